/*
 * Holds the one view-model variable of the disclose-history screen and keeps the dirty-bit
 * bookkeeping of the binding, without pushing anything into the views. The constructor maps the
 * views by slot, hands them to the parent and calls invalidateAll. The setter and invalidateAll
 * set bits under the object's lock and request a rebind, and the rebind pass then zeroes the bits.
 * As a result, hasPendingBindings is true between a change and the next pass, and false after it.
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

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.DiscloseHistoryViewModel;
import com.mvc.newrefresh.Saila;

/**
 * Binding for shaidan_disclose_history: finds its 12 views by id in the inflated layout, and
 * keeps its variable for the code that reads them.
 */
public class ShaidanDiscloseHistoryBindingImpl extends ShaidanDiscloseHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 go to these ids, and slot 0 is the root. The constructor below indexes the
        // bindings array by these numbers.
        sViewsWithIds.put(R.id.firstImage, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.firstRelativeLayout, 3);
        sViewsWithIds.put(R.id.secondRelativeLayout, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.firstTextView, 6);
        sViewsWithIds.put(R.id.secondTextView, 7);
        sViewsWithIds.put(R.id.thirdTextView, 8);
        sViewsWithIds.put(R.id.fourthTextView, 9);
        sViewsWithIds.put(R.id.fifthTextView, 10);
        sViewsWithIds.put(R.id.sixthTextView, 11);
        sViewsWithIds.put(R.id.seventhTextView, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShaidanDiscloseHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length is 13: twelve id slots plus the root's slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ShaidanDiscloseHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot numbers. For example, slot 5 is refreshLayout, cast to
        // Saila. The leading 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerViewWithLoadmore2) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (Saila) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the field's all-ones start value with 0x2, so a pass is pending right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, which drops any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, whether 0x1, 0x2 or both.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id. A value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DiscloseHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DiscloseHistoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks bit 0x1, so hasPendingBindings returns true until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this always returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            // Whatever bits were set, the result is 0. hasPendingBindings then stays false until
            // the next setter call or invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
