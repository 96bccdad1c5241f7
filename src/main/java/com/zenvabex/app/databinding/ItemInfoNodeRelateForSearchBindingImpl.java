/*
 * Gives code direct access to the views of one inflated item layout. The public constructor has
 * mapBindings walk the tree once into a two-slot array. The private one casts those slots into the
 * superclass fields, tags the root with this binding and schedules a first pass. With no variables
 * and no observed fields, the dirty flag only records whether a pass is pending, and each pass
 * clears it without touching a view.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;

import com.mvc.widget.EasyHorScrollListView;

/**
 * Binding for item_info_node_relate_for_search: finds its 2 views by id in the inflated layout.
 */
public class ItemInfoNodeRelateForSearchBindingImpl extends ItemInfoNodeRelateForSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root, so this one id brings the array that mapBindings fills to the
        // size 2 used below.
        sViewsWithIds.put(R.id.scrollList, 1);
    }

    public ItemInfoNodeRelateForSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemInfoNodeRelateForSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EasyHorScrollListView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the layout's only flag and means rebind everything; it replaces the
                // all-ones start value.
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
        // The layout declares no variables, so nothing is kept and every id gets true.
        boolean variableSet = true;
        return variableSet;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
