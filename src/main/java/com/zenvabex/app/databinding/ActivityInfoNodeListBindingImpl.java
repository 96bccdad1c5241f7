/*
 * Turns the inflated node-list layout into typed view fields. mapBindings fills a 3-slot array
 * with the root and the two ids in the table, and the constructor passes all three to the
 * superclass. With no variables or observed fields, the dirty flag only marks whether a pass is
 * owed.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvabex.app.R;

/**
 * Binding for activity_info_node_list: finds its 3 views by id in the inflated layout.
 */
public class ActivityInfoNodeListBindingImpl extends ActivityInfoNodeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 must match the RecyclerView and SwipeRefreshLayout casts below.
        sViewsWithIds.put(R.id.nodeList, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
    }

    public ActivityInfoNodeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityInfoNodeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root arrives as the first typed argument, so the superclass holds it as rootLayout;
        // the leading 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[2]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set, so a first pass is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so every id returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
