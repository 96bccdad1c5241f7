/*
 * Exposes an EditText, a LinearLayout, a divider View, a RecyclerView, a SwipeRefreshLayout and a
 * TextView of one inflated layout as fields. One mapBindings walk fills a seven-slot array. The
 * private constructor passes slots 1 to 6 to the superclass and keeps the root itself, then tags
 * the root with this binding and requests a first pass. Nothing in the layout is bound to data, so
 * each pass only clears the dirty flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvabex.app.R;

import com.rey.material.widget.TextView;

/**
 * Binding for layout_live_comment_list: finds its 6 views by id in the inflated layout.
 */
public class LayoutLiveCommentListBindingImpl extends LayoutLiveCommentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputEdit, 1);
        sViewsWithIds.put(R.id.layoutInput, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.recyclerComments, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        // Slot 6 is cast to com.rey.material.widget.TextView, not android.widget.TextView, so the
        // view with id tv_send must be of that class.
        sViewsWithIds.put(R.id.tv_send, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutLiveCommentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutLiveCommentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (LinearLayout) bindings[2]
            , (View) bindings[3]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[5]
            , (TextView) bindings[6]
            );
        // The root has no id, so it gets no public field; it is kept here, and its layout tag is
        // cleared once it has been mapped.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 replaces the all-ones start value with the layout's single flag.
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
        // There are no variables: nothing is stored and the result is true for any id.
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
