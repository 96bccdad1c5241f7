/*
 * Collects the layout's id'd views into typed fields and tracks one dirty bit; the layout has no
 * variables. The constructor maps the views and hands them to the superclass in slot order, then
 * queues a first pass. That pass only clears the bit, so hasPendingBindings is true only between
 * invalidateAll and the next pass.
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
import android.widget.TextView;

import com.zenvabex.app.R;

import com.mvc.tag.TagView3;

/**
 * Binding for pl_choose_areas2: finds its 19 views by id in the inflated layout.
 */
public class PlChooseAreas2BindingImpl extends PlChooseAreas2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a slot from 1 upward, and the private constructor casts by the same
        // numbers. Slot 1 is an EditText, slots 7 and 9 are TagView3, and the rest are layouts or
        // TextViews.
        sViewsWithIds.put(R.id.searchInput, 1);
        sViewsWithIds.put(R.id.searchLayout, 2);
        sViewsWithIds.put(R.id.areaLayout, 3);
        sViewsWithIds.put(R.id.cityLayout, 4);
        sViewsWithIds.put(R.id.districtLayout, 5);
        sViewsWithIds.put(R.id.townLayout, 6);
        sViewsWithIds.put(R.id.selectedTags, 7);
        sViewsWithIds.put(R.id.selectedTitle, 8);
        sViewsWithIds.put(R.id.candidateTags, 9);
        sViewsWithIds.put(R.id.confirmText, 10);
        sViewsWithIds.put(R.id.cancelText, 11);
        sViewsWithIds.put(R.id.clearText, 12);
        sViewsWithIds.put(R.id.hintText, 13);
        sViewsWithIds.put(R.id.provinceText, 14);
        sViewsWithIds.put(R.id.cityText, 15);
        sViewsWithIds.put(R.id.districtText, 16);
        sViewsWithIds.put(R.id.townText, 17);
        sViewsWithIds.put(R.id.streetText, 18);
        sViewsWithIds.put(R.id.villageText, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PlChooseAreas2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0 plus the 19 id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PlChooseAreas2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields, and the views follow in slot order. A view
        // whose type differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (TagView3) bindings[7]
            , (TextView) bindings[8]
            , (TagView3) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            );
        // The root LinearLayout in slot 0 is held only by this class.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view after its tag is cleared above.
        setRootTag(root);
        // Queued last, so the pass runs against fully assigned fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so it marks a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock that invalidateAll and the pass write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is no variable. Any id returns true, and the value is not stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
