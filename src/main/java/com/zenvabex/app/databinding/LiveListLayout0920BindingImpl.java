/*
 * Binds the inflated live_list_layout0920 screen: mapBindings returns fourteen slots, where slots
 * 4 and 8 hold child bindings for the included head and tooltip layouts and the rest hold views,
 * all handed to the superclass in slot order. Three variables (TaskShare, SharePresenter,
 * VmLiveListActivity) are stored by their setters, each setting its own dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to both child
 * bindings, so the included layouts stay in step with the parent.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.viewmodel.VmLiveListActivity;
import com.mvc.newrefresh.Saila;
import com.mvc.v7.PagerSlidingTabStrip;

/**
 * Binding for live_list_layout0920: finds its 13 views by id in the inflated layout and binds
 * its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class LiveListLayout0920BindingImpl extends LiveListLayout0920Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to match the 14-slot bindings array passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"live_list_activity_head", "tooltip_layout"},
            new int[] {4, 8},
            new int[] {R.layout.live_list_activity_head, R.layout.tooltip_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.imageBanner, 2);
        sViewsWithIds.put(R.id.imageShare, 3);
        sViewsWithIds.put(R.id.tabStrip, 5);
        sViewsWithIds.put(R.id.toolbarContainer, 6);
        sViewsWithIds.put(R.id.refreshLayout, 7);
        sViewsWithIds.put(R.id.titleText, 9);
        sViewsWithIds.put(R.id.subtitleText, 10);
        sViewsWithIds.put(R.id.followText, 11);
        sViewsWithIds.put(R.id.countText, 12);
        // Slots 4 and 8 are absent from this map because the includes above claim them;
        // mapBindings puts a child binding there instead of a view.
        sViewsWithIds.put(R.id.viewPager, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LiveListLayout0920BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LiveListLayout0920BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers, so the include slots are cast to their binding types, not to
        // views; changing the id map without this list breaks the casts.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LiveListActivityHeadBinding) bindings[4]
            , (PagerSlidingTabStrip) bindings[5]
            , (RelativeLayout) bindings[6]
            , (Saila) bindings[7]
            , (TooltipLayoutBinding) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (ViewPager) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers each child binding with this parent, so a rebind requested by an included
        // layout is routed through this parent.
        setContainedBinding(this.headBinding);
        setContainedBinding(this.tooltipBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x8, dropping any variable bits, then invalidates
                // both includes so the next pass refreshes them too.
                mDirtyFlags = 0x8L;
        }
        headBinding.invalidateAll();
        tooltipBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while either include still is, even with its own flags at
        // 0.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        if (tooltipBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.taskShare == variableId) {
            // Each branch casts before storing; null passes every cast and is stored as is.
            setTaskShare((TaskShare) variable);
        }
        else if (BR.listPresenter == variableId) {
            setListPresenter((SharePresenter) variable);
        }
        else if (BR.activityViewModel == variableId) {
            setActivityViewModel((VmLiveListActivity) variable);
        }
        else {
            // Ids other than the three variables return false; a known id with a value of the
            // wrong type fails the cast.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTaskShare(@Nullable TaskShare TaskShare) {
        this.taskShare = TaskShare;
        synchronized(this) {
            // Example: from 0, setTaskShare then setActivityViewModel leave 0x1 | 0x4 = 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskShare);
        super.requestRebind();
    }

    @Override
    public void setListPresenter(@Nullable SharePresenter ListPresenter) {
        this.listPresenter = ListPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listPresenter);
        super.requestRebind();
    }

    @Override
    public void setActivityViewModel(@Nullable VmLiveListActivity ActivityViewModel) {
        this.activityViewModel = ActivityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activityViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner, so anything they observe follows this screen's
        // lifecycle.
        headBinding.setLifecycleOwner(lifecycleOwner);
        tooltipBinding.setLifecycleOwner(lifecycleOwner);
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
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's pending pass inside this one, head before tooltip,
        // so one frame refreshes the whole tree.
        executeBindingsOn(headBinding);
        executeBindingsOn(tooltipBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskShare
        flag 1 (0x2L): listPresenter
        flag 2 (0x4L): activityViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
