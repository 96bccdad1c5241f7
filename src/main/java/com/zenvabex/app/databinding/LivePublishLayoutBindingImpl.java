/*
 * Binds the inflated live_publish_layout: mapBindings returns ten slots, the root LinearLayout in
 * slot 0 and nine views (two EditText inputs, an image RecyclerView, a bottom RelativeLayout and
 * five TextViews) passed to the superclass in slot order. One VmLivePublishActivity variable is
 * stored through setVariable or setViewModel; the dirty bits only tell hasPendingBindings that a
 * pass is due, and executeBindings clears them without writing any view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.VmLivePublishActivity;

/**
 * Binding for live_publish_layout: finds its 9 views by id in the inflated layout, and keeps
 * its variable for the code that reads them.
 */
public class LivePublishLayoutBindingImpl extends LivePublishLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleInput, 1);
        sViewsWithIds.put(R.id.contentInput, 2);
        sViewsWithIds.put(R.id.imageList, 3);
        sViewsWithIds.put(R.id.bottomBar, 4);
        sViewsWithIds.put(R.id.hintText, 5);
        sViewsWithIds.put(R.id.counterText, 6);
        sViewsWithIds.put(R.id.topicText, 7);
        sViewsWithIds.put(R.id.locationText, 8);
        // Slots 1 to 9, with slot 0 reserved for the root, give the array size of 10 below; a new
        // id needs both a slot here and a matching cast in the constructor.
        sViewsWithIds.put(R.id.visibilityText, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LivePublishLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LivePublishLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (RecyclerView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag mapBindings used to recognise the root, then setRootTag stores this
        // binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty-flag initializer has run by now, so this replaces all ones with 0x2 and
        // requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all entry of the flag map; assigning it clears a pending
                // viewModel bit 0x1, which no pass reads.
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
            setViewModel((VmLivePublishActivity) variable);
        }
        else {
            // Unknown ids return false; null for the known id is stored as is.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmLivePublishActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of BR.viewModel, then schedules the pass that clears
        // bit 0x1.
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
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
