/*
 * Connects the live-list item layout to its item model. The constructor maps nine slots, keeps
 * slot 0 as the root and passes slots 1 to 8 to the parent. Dirty bits in one long, guarded by the
 * instance lock, are raised by setViewModel and invalidateAll. executeBindings only clears them,
 * so no view is changed by a pass.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.LiveItemViewModel;

/**
 * Binding for live_add_live_item: finds its 8 views by id in the inflated layout, and keeps its
 * variable for the code that reads them.
 */
public class LiveAddLiveItemBindingImpl extends LiveAddLiveItemBinding {

    /**
     * Null: the item nests no binding layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers fix the cast in the constructor: 1 to 3 ImageViews, 4 the item container, 5
        // to 8 TextViews.
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.imgFail, 2);
        sViewsWithIds.put(R.id.statusImage, 3);
        sViewsWithIds.put(R.id.itemContainer, 4);
        sViewsWithIds.put(R.id.tvReload, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.sendStatus, 7);
        sViewsWithIds.put(R.id.countText, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LiveAddLiveItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root at 0 plus eight id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LiveAddLiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures a pass is queued before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment leaves exactly 0x2, discarding the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending work.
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
            // A non-matching id returns false and leaves the model untouched.
            setViewModel((LiveItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveItemViewModel ViewModel) {
        // Stored in mViewModel, the field the parent exposes for this layout.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: 0x2 OR 0x1 gives 0x3, which the next pass resets to 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this returns false for any id.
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
