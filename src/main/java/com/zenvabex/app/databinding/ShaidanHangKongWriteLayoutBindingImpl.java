/*
 * Wraps an inflated write layout as a typed binding whose submit and cancel views forward taps to
 * a ShaiDanHangKongWriteViewModel. The constructor maps id-tagged views into a six-slot array,
 * hands slots 1 to 5 to the parent type and marks the binding dirty. Setters record changes as
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock, so setter writes and the rebind pass never interleave on the flag word.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.ShaiDanHangKongWriteViewModel;

/**
 * Binding for shaidan_hang_kong_write_layout: finds its 5 views by id in the inflated layout,
 * and keeps its variable for the code that reads them.
 */
public class ShaidanHangKongWriteLayoutBindingImpl extends ShaidanHangKongWriteLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is kept for the
        // root, so the array holds 6 entries.
        sViewsWithIds.put(R.id.editText, 1);
        sViewsWithIds.put(R.id.containerLayout, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.submitView, 4);
        sViewsWithIds.put(R.id.cancelView, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShaidanHangKongWriteLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShaidanHangKongWriteLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; with none, onFieldChange has no case to
        // handle.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag on the root once it is mapped into slot 0, leaving the view's tag
        // free.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the 0x2 bit so the first pass attaches both click listeners; the all-ones start
        // value of mDirtyFlags is overwritten here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits rather than adding to them, so only the bit that drives
                // listener setup remains; for example, a pending 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value of another type fails the cast with ClassCastException; null passes the cast
            // and clears the model.
            setViewModel((ShaiDanHangKongWriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShaiDanHangKongWriteViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings does not test it, so the listeners stay as
            // they are; they read the viewModel field on each tap and so still reach the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The first pass binds the submit and cancel taps to the model's submit and onLoad (finish).
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step, so a setter that runs during the
            // pass sets bits for the next pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            // A tap before any model is set, or after it is set to null, does nothing.
            this.submitView.setOnClickListener(v -> { if (viewModel != null) viewModel.submit(); });
            this.cancelView.setOnClickListener(v -> { if (viewModel != null) viewModel.onLoad(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
