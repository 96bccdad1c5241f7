/*
 * Keeps typed references to an edit panel's fourteen id-tagged views: an EditText, an ImageView,
 * four RelativeLayouts and eight TextViews, found under a LinearLayout root when the binding is
 * built. The layout has no variables and registers no observed fields, so its state is one dirty
 * bit: invalidateAll sets 0x1, hasPendingBindings reports it and executeBindings clears it under
 * the object lock. The views get no values or listeners here; only the parent's fields expose
 * them.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for tu_shang_bei_zhu_edit_layout: finds its 14 views by id in the inflated layout.
 */
public class TuShangBeiZhuEditLayoutBindingImpl extends TuShangBeiZhuEditLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 14 in the order the parent constructor lists its views; the casts
        // there assume each id names a view of that class.
        sViewsWithIds.put(R.id.inputEdit, 1);
        sViewsWithIds.put(R.id.closeImage, 2);
        sViewsWithIds.put(R.id.inputContainer, 3);
        sViewsWithIds.put(R.id.sendContainer, 4);
        sViewsWithIds.put(R.id.rewardContainer, 5);
        sViewsWithIds.put(R.id.panelContainer, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.hintText, 8);
        sViewsWithIds.put(R.id.amountText, 9);
        sViewsWithIds.put(R.id.unitText, 10);
        sViewsWithIds.put(R.id.confirmButton, 11);
        sViewsWithIds.put(R.id.cancelButton, 12);
        sViewsWithIds.put(R.id.submitText, 13);
        sViewsWithIds.put(R.id.tipText, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public TuShangBeiZhuEditLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root in slot 0 and the fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TuShangBeiZhuEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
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
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's marker tag is cleared after the root lands in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value, leaving only 0x1 pending.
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
            // No expression is bound, so the pass's only work is to zero the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
