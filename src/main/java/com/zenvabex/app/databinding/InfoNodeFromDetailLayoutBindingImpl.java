/*
 * Binds the info_node_from_detail_layout screen. mapBindings fills a 17-slot array with the root
 * and sixteen views found by id, and the base class keeps the sixteen as typed fields. Two
 * variables are stored, each with its own bit: pageTitle uses 0x1, viewModel uses 0x2, and
 * invalidateAll uses 0x4. No value or listener is applied to the views, so a pass only clears the
 * flags, and the variables reach the screen only through code that reads them back.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.VmInfoNodeFromDetailActivity;
import com.mvc.newrefresh.Saila;
import com.mvc.tag.TagView3;
import com.mvc.v7.PagerSlidingTabStrip;

/**
 * Binding for info_node_from_detail_layout: finds its 16 views by id in the inflated layout,
 * and keeps its 2 variables for the code that reads them.
 */
public class InfoNodeFromDetailLayoutBindingImpl extends InfoNodeFromDetailLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no nested includes, so mapBindings receives null for them.
        sIncludes = null;
        // Each value is the slot a view lands in and must match the position of the matching
        // argument in the constructor below; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.coverImage, 3);
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.tabStrip, 6);
        sViewsWithIds.put(R.id.toolbarLayout, 7);
        sViewsWithIds.put(R.id.bottomLayout, 8);
        sViewsWithIds.put(R.id.swipeRefreshLayoutFromDetail, 9);
        sViewsWithIds.put(R.id.tagView, 10);
        sViewsWithIds.put(R.id.titleText, 11);
        sViewsWithIds.put(R.id.subtitleText, 12);
        sViewsWithIds.put(R.id.dateText, 13);
        sViewsWithIds.put(R.id.countText, 14);
        sViewsWithIds.put(R.id.statusText, 15);
        sViewsWithIds.put(R.id.pager, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public InfoNodeFromDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 is the root slot plus the sixteen id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private InfoNodeFromDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is an AppBarLayout, 2 a CoordinatorLayout, 3 an ImageView, 4 and 5 LinearLayouts,
        // 6 a PagerSlidingTabStrip, 7 and 8 RelativeLayouts, 9 a Saila, 10 a TagView3, 11 to 15
        // TextViews and 16 a ViewPager. A cast that does not match the layout throws
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (CoordinatorLayout) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (PagerSlidingTabStrip) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (Saila) bindings[9]
            , (TagView3) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (ViewPager) bindings[16]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was found through its binding tag, and clearing the tag after mapping leaves
        // the view untagged.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit is 0x4 because the two variables hold bits 0x1 and 0x2. The
                // assignment drops any pending variable bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true after any setter call or invalidateAll until the next pass sets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.pageTitle expects a String and BR.viewModel a VmInfoNodeFromDetailActivity, while any
        // other id returns false. A value of the wrong type throws ClassCastException.
        if (BR.pageTitle == variableId) {
            setPageTitle((String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((VmInfoNodeFromDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPageTitle(@Nullable String PageTitle) {
        this.pageTitle = PageTitle;
        synchronized(this) {
            // Only bit 0x1 is set, and a null title is stored as is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pageTitle);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable VmInfoNodeFromDetailActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x2 is set, so setting both variables before a pass leaves the flags at
            // 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the 0 passed to super), so every call returns
        // false.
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
        flag 0 (0x1L): pageTitle
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
