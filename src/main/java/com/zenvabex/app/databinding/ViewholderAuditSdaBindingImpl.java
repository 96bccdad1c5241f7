/*
 * Binds the audit row, which holds nine buttons, an action bar, dividers, containers and three
 * texts: 19 id'd views in all, found through the static id table and passed to the parent as typed
 * fields. No variables, expressions or listeners are set up, so the binding's own state is just
 * the dirty mask. invalidateAll at the end of construction sets it, executeBindings clears it, and
 * hasPendingBindings reads it under the object's lock.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for viewholder_audit_sda: finds its 19 views by id in the inflated layout.
 */
public class ViewholderAuditSdaBindingImpl extends ViewholderAuditSdaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Buttons take slots 1 to 9, layout and divider views 10 to 16, and texts 17 to 19. Slot 0
        // is the root, so the array has 20 slots.
        sViewsWithIds.put(R.id.approveButton, 1);
        sViewsWithIds.put(R.id.rejectButton, 2);
        sViewsWithIds.put(R.id.submitButton, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
        sViewsWithIds.put(R.id.saveButton, 5);
        sViewsWithIds.put(R.id.deleteButton, 6);
        sViewsWithIds.put(R.id.editButton, 7);
        sViewsWithIds.put(R.id.previewButton, 8);
        sViewsWithIds.put(R.id.resetButton, 9);
        sViewsWithIds.put(R.id.actionBar, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.secondDivider, 12);
        sViewsWithIds.put(R.id.headerContainer, 13);
        sViewsWithIds.put(R.id.footerContainer, 14);
        sViewsWithIds.put(R.id.bodyContainer, 15);
        sViewsWithIds.put(R.id.statusView, 16);
        sViewsWithIds.put(R.id.titleText, 17);
        sViewsWithIds.put(R.id.reasonText, 18);
        sViewsWithIds.put(R.id.remarkText, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderAuditSdaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 is the highest slot, 19, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ViewholderAuditSdaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // divider, secondDivider and statusView are typed as plain View, so any view class fits
        // those slots. Every other view must be the named class or a subclass of it, or the cast
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (LinearLayout) bindings[10]
            , (View) bindings[11]
            , (View) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (View) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared and the binding is stored on it with setRootTag, so it can be
        // fetched from the row view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L, the only flag, marks a full rebind.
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
        boolean variableSet = true;
        // There are no variables to match, so the id and value are ignored and true is returned.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so every notification returns false and starts no
        // rebind.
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
