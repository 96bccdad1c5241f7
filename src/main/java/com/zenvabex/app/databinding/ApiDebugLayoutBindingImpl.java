/*
 * Ties the inflated api_debug_layout view tree to typed fields. The static table maps seven view
 * ids to slots 1 to 7. The public constructor has mapBindings fill an eight-slot array, with slot
 * 0 the root LinearLayout, and the private constructor casts each slot into the base class's
 * fields. The layout declares no variables or expressions, so the dirty-flag cycle only ever sets
 * bit 0x1 in invalidateAll and clears it in executeBindings.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import com.lorvinix.view.PaoMianWebView;

/**
 * Binding for api_debug_layout: finds its 7 views by id in the inflated layout.
 */
public class ApiDebugLayoutBindingImpl extends ApiDebugLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's value is its slot in the bindings array and must agree with the casts in the
        // private constructor; the array size 8 passed to mapBindings covers slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.submitButton, 1);
        sViewsWithIds.put(R.id.urlInput, 2);
        sViewsWithIds.put(R.id.requestContainer, 3);
        sViewsWithIds.put(R.id.responseContainer, 4);
        sViewsWithIds.put(R.id.toolbarLayout, 5);
        sViewsWithIds.put(R.id.resultText, 6);
        sViewsWithIds.put(R.id.resultWebView, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ApiDebugLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ApiDebugLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            , (PaoMianWebView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is not in the id table; mapBindings places it in slot 0 itself, and its tag is
        // reset here before setRootTag marks it with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables are declared, so the id is not examined and the value is not stored; the
        // result is true for any id.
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
            // With no expressions to apply, a pass is just a reset of the flags, which makes
            // hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
