/*
 * Holds the 18 views of a card with two horizontal scroll rows and a set of labels, found by id in
 * one walk of the inflated tree; the layout declares no variables. The constructor hands slots 1
 * to 18 to the superclass in the order of the id map, keeps the root LinearLayout from slot 0 and
 * schedules the first pass. mDirtyFlags carries one bit, raised by invalidateAll and cleared by
 * executeBindings, and hasPendingBindings reports whether it is set.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for viewholder_card2: finds its 18 views by id in the inflated layout.
 */
public class ViewholderCard2BindingImpl extends ViewholderCard2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so no child binding exists.
        sIncludes = null;
        // Slots run from 1 to 18 in the order below, and slot 0 is kept for the root. The casts in
        // the private constructor read the same indices, so an id moved here has to move there
        // too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollTop, 1);
        sViewsWithIds.put(R.id.scrollBottom, 2);
        sViewsWithIds.put(R.id.rowTop, 3);
        sViewsWithIds.put(R.id.rowBottom, 4);
        sViewsWithIds.put(R.id.panelTop, 5);
        sViewsWithIds.put(R.id.panelBottom, 6);
        sViewsWithIds.put(R.id.headerText, 7);
        sViewsWithIds.put(R.id.subheaderText, 8);
        sViewsWithIds.put(R.id.labelC, 9);
        sViewsWithIds.put(R.id.labelD, 10);
        sViewsWithIds.put(R.id.labelE, 11);
        sViewsWithIds.put(R.id.labelF, 12);
        sViewsWithIds.put(R.id.labelG, 13);
        sViewsWithIds.put(R.id.labelH, 14);
        sViewsWithIds.put(R.id.labelI, 15);
        sViewsWithIds.put(R.id.labelJ, 16);
        sViewsWithIds.put(R.id.labelK, 17);
        sViewsWithIds.put(R.id.labelL, 18);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderCard2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root plus the 18 ids. For example scrollTop fills slot 1 and is cast to
        // HorizontalScrollView, while labelL fills slot 18 and is cast to TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ViewholderCard2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HorizontalScrollView) bindings[1]
            , (HorizontalScrollView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            );
        // The root's tag is cleared after mapping, and setRootTag stores this binding on the root
        // so the binding can be fetched from that view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags was all ones after the field initializer ran; this call replaces it with bit
        // 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single flag; no variable has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock shared with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, any id is accepted, nothing is stored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so every change callback is reported as unhandled.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression is bound to any view, so a pass just clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
