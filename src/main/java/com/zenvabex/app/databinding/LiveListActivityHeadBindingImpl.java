/*
 * Connects the live list page header layout to its activity model. The constructor maps nine
 * slots, keeps slot 0 as the root and passes slots 1 to 8 to the parent. setViewModel and
 * invalidateAll raise bits in one long, guarded by the instance lock, and queue a rebind.
 * executeBindings clears the bits without touching any view.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.VmLiveListActivity;
import com.mvc.util.MyGridView;
import com.mvc.view.MyViewPager;

/**
 * Binding for live_list_activity_head: finds its 8 views by id in the inflated layout, and
 * keeps its variable for the code that reads them.
 */
public class LiveListActivityHeadBindingImpl extends LiveListActivityHeadBinding {

    /**
     * Null: the header nests no binding layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot cast in the constructor: LinearLayouts at 1, 2, 3 and 5, the
        // grid at 4, the texts at 6 and 7, and the pager at 8.
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.menuLayout, 2);
        sViewsWithIds.put(R.id.bannerLayout, 3);
        sViewsWithIds.put(R.id.iconGrid, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.moreText, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.bannerPager, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LiveListActivityHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root at 0 plus eight id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LiveListActivityHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (MyGridView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (MyViewPager) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag once the root has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues one pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment leaves only 0x2, discarding the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast requires a VmLiveListActivity; a non-matching id returns false instead.
        if (BR.viewModel == variableId) {
            setViewModel((VmLiveListActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmLiveListActivity ViewModel) {
        // The model is kept in mViewModel for the code that reads it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: 0x2 OR 0x1 gives 0x3, reset to 0 by the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this returns false for every id.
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
