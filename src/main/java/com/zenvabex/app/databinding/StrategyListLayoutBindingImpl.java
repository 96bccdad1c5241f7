/*
 * Holds references to the strategy list screen's six id-tagged views, among them a Saila, a
 * PaoMianWebView and two text views, and stores a String title and a StrategyListViewModel. A
 * seven-slot array is filled by id at construction; slots 1 to 6 go to the parent type and the
 * LinearLayout root in slot 0 is kept here. Each of the two setters sets one bit in mDirtyFlags,
 * notifies property listeners and requests a rebind. invalidateAll sets the 0x4 bit, and a pass
 * only clears the bits.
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

import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.StrategyListViewModel;
import com.mvc.newrefresh.Saila;

/**
 * Binding for strategy_list_layout: finds its 6 views by id in the inflated layout, and keeps
 * its 2 variables for the code that reads them.
 */
public class StrategyListLayoutBindingImpl extends StrategyListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerImage, 1);
        sViewsWithIds.put(R.id.toolbarLayout, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.emptyText, 5);
        sViewsWithIds.put(R.id.webView, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public StrategyListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root and the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StrategyListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (Saila) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (PaoMianWebView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag on the root once it is mapped into slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits instead of adding to them: after setTitle (0x1), a call
                // here leaves 0x4, not 0x5.
                mDirtyFlags = 0x4L;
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
        if (BR.title == variableId) {
            // A null variable is stored as a null title; a non-String value fails the cast.
            setTitle((String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((StrategyListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // The title owns bit 0x1 and the viewModel owns bit 0x2; setting both when no pass has
            // run since construction gives 0x4 | 0x1 | 0x2 = 0x7, and one pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StrategyListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered with the parent, so every call returns false.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
