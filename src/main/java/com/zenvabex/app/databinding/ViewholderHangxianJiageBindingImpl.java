/*
 * Maps the view tree inflated from viewholder_hangxian_jiage onto typed fields. The public
 * constructor runs mapBindings over the root, and the private one hands slots 1 to 21 to the
 * parent constructor, keeps slot 0 as the root LinearLayout, then marks the binding dirty. One
 * long of dirty flags, read and written under synchronized(this), ties invalidateAll,
 * hasPendingBindings and executeBindings together. Because executeBindings only clears that long,
 * a rebind pass changes no view, and the views keep whatever the holder code sets on them.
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
 * Binding for viewholder_hangxian_jiage: finds its 21 views by id in the inflated layout.
 */
public class ViewholderHangxianJiageBindingImpl extends ViewholderHangxianJiageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id is keyed to its slot in the array mapBindings returns. Slot 0 is kept for
        // the root, so the 21 ids fill slots 1 to 21, and that order must match the order of the
        // cast arguments below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.rowOne, 2);
        sViewsWithIds.put(R.id.rowTwo, 3);
        sViewsWithIds.put(R.id.rowThree, 4);
        sViewsWithIds.put(R.id.rowFour, 5);
        sViewsWithIds.put(R.id.rowFive, 6);
        sViewsWithIds.put(R.id.labelOne, 7);
        sViewsWithIds.put(R.id.valueOne, 8);
        sViewsWithIds.put(R.id.labelTwo, 9);
        sViewsWithIds.put(R.id.valueTwo, 10);
        sViewsWithIds.put(R.id.labelThree, 11);
        sViewsWithIds.put(R.id.valueThree, 12);
        sViewsWithIds.put(R.id.labelFour, 13);
        sViewsWithIds.put(R.id.valueFour, 14);
        sViewsWithIds.put(R.id.labelFive, 15);
        sViewsWithIds.put(R.id.valueFive, 16);
        sViewsWithIds.put(R.id.labelSix, 17);
        sViewsWithIds.put(R.id.valueSix, 18);
        sViewsWithIds.put(R.id.labelSeven, 19);
        sViewsWithIds.put(R.id.valueSeven, 20);
        sViewsWithIds.put(R.id.labelEight, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderHangxianJiageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: one root slot plus the 21 id slots. For example, R.id.labelEight
        // lands in bindings[21], the last index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ViewholderHangxianJiageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has no case to
        // handle. Each cast has to match the view class in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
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
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on the same root returns it.
        setRootTag(root);
        // Runs after every field is set, so the first scheduled pass sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value with the single bit this
                // class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the start value and 0x1, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has only a default branch, so every field change returns false and requests
        // no rebind.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false once the pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
