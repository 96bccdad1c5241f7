/*
 * Maps the ranking header layout's root RelativeLayout and twenty-one child views into fields of
 * the parent binding, and binds no data to them afterwards. No variables or observed objects
 * exist, so setVariable and onFieldChange do no work. invalidateAll sets the single 0x1 bit and
 * schedules a rebind, and executeBindings only clears it. After that first pass,
 * hasPendingBindings reports false until invalidateAll is called again.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PaihangbangHeadBindingImpl extends com.zenvabex.app.databinding.ViewholderPaihangbangHeadBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot. Slots 1 to 21, plus the root at slot 0, give the 22 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbTitle, 1);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbTitleSub, 2);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbTime, 3);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbDes, 4);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbDesAll, 5);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutVhphbTab, 6);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutVhphbCity, 7);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbCity, 8);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgVhphbCity, 9);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutVhphbHangXian, 10);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbHangXian, 11);
        sViewsWithIds.put(com.zenvabex.app.R.id.imgVhphbHangXian, 12);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbShadow, 13);
        sViewsWithIds.put(com.zenvabex.app.R.id.linearLayoutVhphbLeiXing, 14);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbFilterJiangFu, 15);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbFilterShiDi, 16);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbFilterTuJiang, 17);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbFilterDiJia, 18);
        sViewsWithIds.put(com.zenvabex.app.R.id.relativeLayoutVhphbName, 19);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphb30tian, 20);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvVhphbJinRi, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PaihangbangHeadBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PaihangbangHeadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed objects. Views are passed in the parent's parameter order rather
        // than slot order, starting with slot 9. A cast throws ClassCastException if a layout
        // view's type no longer matches its parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root comes from slot 0, not from sViewsWithIds. It is kept in its own field because
        // the parent's parameters do not include it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Runs last, after every field is set, so the first pass sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings, since nothing else
            // sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, nothing is stored and any id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever reported.
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound. Clearing the flag under the same lock that invalidateAll uses is what
        // lets hasPendingBindings return false.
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
