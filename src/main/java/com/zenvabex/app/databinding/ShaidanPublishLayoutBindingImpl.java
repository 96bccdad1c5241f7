/*
 * Holds typed references to the publish screen's views and to three variables: a Picker, a
 * PresenterShaiDan and a VmShaiDanPublishActivity. Unlike the other layouts in this document, its
 * root RelativeLayout goes to the parent type as a field instead of being kept privately, so the
 * 15-slot array fills the parent directly from slot 0 to slot 14. Each setter stores its value,
 * sets its own bit in mDirtyFlags, notifies listeners of that property and asks for a rebind;
 * executeBindings then clears the bits.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.shaidan.Picker;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.viewmodel.VmShaiDanPublishActivity;

/**
 * Binding for shaidan_publish_layout: finds its 15 views by id in the inflated layout, and
 * keeps its 3 variables for the code that reads them.
 */
public class ShaidanPublishLayoutBindingImpl extends ShaidanPublishLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 14; slot 0 is the root, which needs no id entry.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.linearLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.bottomLayout, 5);
        sViewsWithIds.put(R.id.titleView, 6);
        sViewsWithIds.put(R.id.subtitleView, 7);
        sViewsWithIds.put(R.id.firstTextView, 8);
        sViewsWithIds.put(R.id.secondTextView, 9);
        sViewsWithIds.put(R.id.thirdTextView, 10);
        sViewsWithIds.put(R.id.fourthTextView, 11);
        sViewsWithIds.put(R.id.fifthTextView, 12);
        sViewsWithIds.put(R.id.sixthTextView, 13);
        sViewsWithIds.put(R.id.seventhTextView, 14);
    }

    public ShaidanPublishLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root slot plus the 14 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ShaidanPublishLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (View) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only the 0x8 bit pending, replacing the all-ones start value, so
        // hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Dispatches by id to the typed setter; an id outside the three branches returns false and
        // changes nothing, and a value of the wrong type fails its cast.
        if (BR.picker == variableId) {
            setPicker((Picker) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((PresenterShaiDan) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((VmShaiDanPublishActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPicker(@Nullable Picker Picker) {
        this.picker = Picker;
        synchronized(this) {
            // Each setter owns one bit, so changes made before a pass merge: setPicker then
            // setViewModel after construction gives 0x8 | 0x1 | 0x4 = 0xD, and one pass clears all
            // of it.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding for BR.picker hear of the change before the rebind
        // is requested.
        notifyPropertyChanged(BR.picker);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable PresenterShaiDan Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 marks the presenter; executeBindings reads no bit, so its only effect is to
            // keep hasPendingBindings true until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VmShaiDanPublishActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 local fields were given to the parent, so no observable can call in here, and every id
        // falls through to false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picker
        flag 1 (0x2L): presenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
