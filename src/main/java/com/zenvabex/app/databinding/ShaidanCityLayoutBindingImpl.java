/*
 * Ties the city search screen's layout to one view-model variable and wires two click listeners to
 * it on the first pass after a full invalidation. The public constructor collects the views with
 * mapBindings and hands them to the parent, then marks the binding fully dirty. setViewModel and
 * invalidateAll set bits in mDirtyFlags under the object's lock and ask for a rebind, and
 * executeBindings later takes those bits and clears them. The listeners read the viewModel field
 * when clicked, not when attached, so swapping the view model needs no rewiring.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.VmShaiDanCityActivity;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for shaidan_city_layout: finds its 14 views by id in the inflated layout, and keeps
 * its variable for the code that reads them.
 */
public class ShaidanCityLayoutBindingImpl extends ShaidanCityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a slot in the array that mapBindings fills. Slot 0 is kept for the root, so
        // these 14 ids take slots 1 to 14.
        sViewsWithIds.put(R.id.shaidanSearchInput, 1);
        sViewsWithIds.put(R.id.shaidanImageA, 2);
        sViewsWithIds.put(R.id.shaidanImageB, 3);
        sViewsWithIds.put(R.id.shaidanLayoutA, 4);
        sViewsWithIds.put(R.id.shaidanLayoutB, 5);
        sViewsWithIds.put(R.id.shaidanIndicator, 6);
        sViewsWithIds.put(R.id.shaidanListA, 7);
        sViewsWithIds.put(R.id.shaidanListB, 8);
        sViewsWithIds.put(R.id.shaidanRelativeA, 9);
        sViewsWithIds.put(R.id.shaidanRelativeB, 10);
        sViewsWithIds.put(R.id.shaidanDivider, 11);
        sViewsWithIds.put(R.id.shaidanTextA, 12);
        sViewsWithIds.put(R.id.shaidanTextB, 13);
        sViewsWithIds.put(R.id.shaidanTextC, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShaidanCityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 15 is one more than the highest slot. With a smaller value, reading
        // bindings[14] in the next constructor would throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ShaidanCityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers from the static block, so an id's slot and its place
        // in this argument list must change together. The leading 0 is the number of observed
        // fields, which matches onFieldChange handling none.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (MagicIndicator) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (View) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit, which executeBindings needs before it attaches the listeners. The
        // field's all-ones start value is assigned before this body runs, so it is replaced here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 from setViewModel is dropped.
                // That loses nothing, because executeBindings only tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing. A value of another type passed with
        // BR.viewModel throws ClassCastException at the cast, while null is accepted.
        if (BR.viewModel == variableId) {
            setViewModel((VmShaiDanCityActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmShaiDanCityActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only 0x1 is added, so flags that go from 0x0 to 0x1 do not reattach the listeners.
            // No reattachment is needed, since the listeners read the field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every call returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // 取消 (shown while the box holds text) clears the search (clearSearch), the back picture
        // leaves (onLoad); the code reads the variables through the getters.
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a bit set while the pass
            // runs is kept for the next pass. Example: after the constructor and a setViewModel
            // the flags are 0x3, dirtyFlags becomes 0x3 and the 0x2 test passes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Each setOnClickListener call replaces the view's previous listener. The null check
            // makes a click before any view model is set do nothing.
            this.shaidanTextA.setOnClickListener(v -> { if (viewModel != null) viewModel.clearSearch(); });
            this.shaidanImageA.setOnClickListener(v -> { if (viewModel != null) viewModel.onLoad(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
