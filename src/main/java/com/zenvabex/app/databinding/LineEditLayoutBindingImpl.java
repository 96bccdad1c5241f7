/*
 * Holds the views of the line-edit layout, which binds no variable. The public constructor maps
 * twenty-eight slots. The private one passes every slot, including the root RelativeLayout at slot
 * 0, to the parent in a fixed order. A single dirty bit, 0x1, guarded by the instance lock, is set
 * by invalidateAll and cleared by executeBindings. No other path sets it.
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

import com.zenvabex.app.R;

/**
 * Binding for line_edit_layout: finds its 28 views by id in the inflated layout.
 */
public class LineEditLayoutBindingImpl extends LineEditLayoutBinding {

    /**
     * Null: nothing is included, so only the id map below drives mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 are the icons, 8 the content container, 9 to 15 the rows and 16 to 27 the
        // texts. Each number must match the cast at that index in the constructor.
        sViewsWithIds.put(R.id.leftIcon, 1);
        sViewsWithIds.put(R.id.rightIcon, 2);
        sViewsWithIds.put(R.id.arrowIcon, 3);
        sViewsWithIds.put(R.id.clearIcon, 4);
        sViewsWithIds.put(R.id.deleteIcon, 5);
        sViewsWithIds.put(R.id.helpIcon, 6);
        sViewsWithIds.put(R.id.moreIcon, 7);
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.addressRow, 9);
        sViewsWithIds.put(R.id.emailRow, 10);
        sViewsWithIds.put(R.id.nameRow, 11);
        sViewsWithIds.put(R.id.passwordRow, 12);
        sViewsWithIds.put(R.id.phoneRow, 13);
        sViewsWithIds.put(R.id.remarkRow, 14);
        sViewsWithIds.put(R.id.titleRow, 15);
        sViewsWithIds.put(R.id.actionText, 16);
        sViewsWithIds.put(R.id.addressText, 17);
        sViewsWithIds.put(R.id.emailText, 18);
        sViewsWithIds.put(R.id.hintText, 19);
        sViewsWithIds.put(R.id.labelText, 20);
        sViewsWithIds.put(R.id.nameText, 21);
        sViewsWithIds.put(R.id.passwordText, 22);
        sViewsWithIds.put(R.id.phoneText, 23);
        sViewsWithIds.put(R.id.remarkText, 24);
        sViewsWithIds.put(R.id.titleText, 25);
        sViewsWithIds.put(R.id.unitText, 26);
        sViewsWithIds.put(R.id.valueText, 27);
    }

    public LineEditLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-eight slots: the root at 0 plus twenty-seven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private LineEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is not held separately here; slot 0 goes to the parent as the ninth argument,
        // between the content container and the rows.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootRow.setTag(null);
        // Lets the binding be looked up later from the root view.
        setRootTag(root);
        // Queues a first pass so the binding starts in a known state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variable there is only one bit; it is assigned, replacing the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next pass, since no setter raises the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so every id returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so a pass consists of clearing the bit under the
            // lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
