/*
 * Implements the viewholder_paihangbang binding by locating its fifteen views when constructed.
 * Because the layout has no variables or observed fields, later update cycles only set and clear
 * one dirty bit. The public constructor maps the inflated tree into a sixteen-slot array, with
 * slot 0 for the root LinearLayout and slots 1 to 15 for the views with ids. The private
 * constructor then casts each slot and passes it to the superclass in the order the abstract class
 * declares.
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
 * Binding for viewholder_paihangbang: finds its 15 views by id in the inflated layout.
 */
public class ViewholderPaihangbangBindingImpl extends ViewholderPaihangbangBinding {

    /**
     * The layout has no included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These numbers must match the
        // indices the private constructor reads. For example, R.id.CardCounter goes to slot 12,
        // which is cast to TextView and passed as the twelfth view. R.id.vipTag goes to slot 15
        // and is the last argument, an ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelButton, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.deleteButton, 3);
        sViewsWithIds.put(R.id.backLayout, 4);
        sViewsWithIds.put(R.id.density, 5);
        sViewsWithIds.put(R.id.informLayout, 6);
        sViewsWithIds.put(R.id.userNameText, 7);
        sViewsWithIds.put(R.id.reductionLayout, 8);
        sViewsWithIds.put(R.id.thirdArrow, 9);
        sViewsWithIds.put(R.id.reductionIcon, 10);
        sViewsWithIds.put(R.id.yuGaoText, 11);
        sViewsWithIds.put(R.id.CardCounter, 12);
        sViewsWithIds.put(R.id.loadMoreButton, 13);
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.vipTag, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderPaihangbangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: one root slot plus fifteen id slots. A size of 15 would put slot
        // 15 out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewholderPaihangbangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the view's
        // real type in the layout; for example, slot 4 must really be an ImageView, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping has used it, so the root keeps no layout marker.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Leaves one rebind pending, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, and 0x1 is the only flag the layout defines.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later pass instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from invalidateAll until executeBindings resets the flags. The all-ones
        // initial value also reads as pending before the constructor runs invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, nothing is stored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the pending flag; no view value depends on variables.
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
