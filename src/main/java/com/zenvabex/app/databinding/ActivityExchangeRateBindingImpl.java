/*
 * Turns the inflated exchange-rate layout into typed view fields. The public constructor walks the
 * view tree once through mapBindings, which fills a 32-slot array with the root and each view
 * whose id is in the static table. The private constructor then hands those slots to the
 * superclass in slot order. No variable or observed field is bound, so the dirty flag only records
 * whether a pass is owed, and executeBindings just clears it.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import com.mvc.widget.CursorEditText;

/**
 * Binding for activity_exchange_rate: finds its 31 views by id in the inflated layout.
 */
public class ActivityExchangeRateBindingImpl extends ActivityExchangeRateBinding {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value is the slot the view lands in, and slot 0 belongs to the root, so the table
        // runs 1 to 31. Each slot must line up with the superclass argument and cast that read it;
        // otherwise the wrong view reaches a field or the cast throws.
        sViewsWithIds.put(R.id.et_input_down, 1);
        sViewsWithIds.put(R.id.et_input_up, 2);
        sViewsWithIds.put(R.id.iv_country_up, 3);
        sViewsWithIds.put(R.id.iv_country_down, 4);
        sViewsWithIds.put(R.id.ll_back, 5);
        sViewsWithIds.put(R.id.iv_in_delete_up, 6);
        sViewsWithIds.put(R.id.fromContainer, 7);
        sViewsWithIds.put(R.id.footerContainer, 8);
        sViewsWithIds.put(R.id.toContainer, 9);
        sViewsWithIds.put(R.id.rateContainer, 10);
        sViewsWithIds.put(R.id.bottomLayout, 11);
        sViewsWithIds.put(R.id.containerLayout, 12);
        sViewsWithIds.put(R.id.ll_exchange, 13);
        sViewsWithIds.put(R.id.headerLayout, 14);
        sViewsWithIds.put(R.id.listLayout, 15);
        sViewsWithIds.put(R.id.emptyLayout, 16);
        sViewsWithIds.put(R.id.loadingLayout, 17);
        sViewsWithIds.put(R.id.iv_in_delete_down, 18);
        sViewsWithIds.put(R.id.toolbarLayout, 19);
        sViewsWithIds.put(R.id.refreshLayout, 20);
        sViewsWithIds.put(R.id.tv_input_center_bank_down, 21);
        sViewsWithIds.put(R.id.hintText, 22);
        sViewsWithIds.put(R.id.noteText, 23);
        sViewsWithIds.put(R.id.tv_input_wx_up, 24);
        sViewsWithIds.put(R.id.timeText, 25);
        sViewsWithIds.put(R.id.tv_input_wx_down, 26);
        sViewsWithIds.put(R.id.unitText, 27);
        sViewsWithIds.put(R.id.tv_input_center_bank_up, 28);
        sViewsWithIds.put(R.id.tv_country_name_up, 29);
        sViewsWithIds.put(R.id.symbolText, 30);
        sViewsWithIds.put(R.id.tv_country_name_down, 31);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityExchangeRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array size: one more than the highest slot, so the root and all 31 ids fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityExchangeRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that this binding observes no fields, which is why
        // onFieldChange handles no field id.
        super(bindingComponent, root, 0
            , (CursorEditText) bindings[1]
            , (CursorEditText) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[19]
            , (SwipeRefreshLayout) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            );
        // The root sits in slot 0 and must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the root was found by; setRootTag then records this binding on the root
        // view so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a full pass pending, so hasPendingBindings is true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not ORed: 0x1, named null in the mapping, is the only flag
                // and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable exists here, yet every id is answered true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every id reaches default and a field change never requests a
        // rebind.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no expression writes to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
