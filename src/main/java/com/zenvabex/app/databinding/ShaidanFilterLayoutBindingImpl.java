/*
 * Keeps one view-model variable for the filter screen, whose views include a tab strip, a pager
 * and a scrollable container. No view is updated from that variable. The constructor gathers the
 * views into a slot-indexed array, passes them to the parent and calls invalidateAll. setViewModel
 * and invalidateAll set dirty bits under the object's lock and request a rebind, and
 * executeBindings resets the bits to zero.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.VmShaiDanFilterActivity;
import com.mvc.persionpage.ScrollableLayout;
import com.mvc.v7.PagerSlidingTabStrip;

/**
 * Binding for shaidan_filter_layout: finds its 13 views by id in the inflated layout, and keeps
 * its variable for the code that reads them.
 */
public class ShaidanFilterLayoutBindingImpl extends ShaidanFilterLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 are assigned here, and slot 0 is the root.
        sViewsWithIds.put(R.id.firstImage, 1);
        sViewsWithIds.put(R.id.secondImage, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.tabStrip, 4);
        sViewsWithIds.put(R.id.relativeLayout, 5);
        sViewsWithIds.put(R.id.scrollableLayout, 6);
        sViewsWithIds.put(R.id.firstTextView, 7);
        sViewsWithIds.put(R.id.secondTextView, 8);
        sViewsWithIds.put(R.id.thirdTextView, 9);
        sViewsWithIds.put(R.id.fourthTextView, 10);
        sViewsWithIds.put(R.id.fifthTextView, 11);
        sViewsWithIds.put(R.id.sixthTextView, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShaidanFilterLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the 13 id slots plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShaidanFilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slots: slot 4 is tabStrip, cast to PagerSlidingTabStrip, slot 6 is
        // scrollableLayout, and slot 13 is viewPager, cast to ViewPager. The 0 says no fields are
        // observed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (PagerSlidingTabStrip) bindings[4]
            , (RelativeLayout) bindings[5]
            , (ScrollableLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (ViewPager) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, so a pass is pending from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because this is an assignment, flags of 0x3 become 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids give false. A value that is not a VmShaiDanFilterActivity fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((VmShaiDanFilterActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmShaiDanFilterActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Adds bit 0x1 while keeping any 0x2 already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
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
            // Clears 0x1 and 0x2 alike, so hasPendingBindings returns false afterwards.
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
