/*
 * Binds coord_dianping_detail_l2: the root, nineteen id-bearing views including a Saila and a
 * PaoMianWebView, and an included tooltip_layout binding. It also holds three variables: a
 * SharePresenter, a TaskShare and a view model. Each setter stores its value, raises its own dirty
 * bit, notifies observers by BR id and requests a rebind, while invalidateAll raises a fourth bit.
 * The tooltip binding is registered as contained, so its requests come through here. Invalidation,
 * the pending check, the lifecycle owner and the binding pass are all forwarded to it.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.CoordDianPingDetailViewModel;
import com.mvc.newrefresh.Saila;

/**
 * Binding for coord_dianping_detail_l2: finds its 20 views by id in the inflated layout and
 * binds its included layouts, and keeps its 3 variables for the code that reads them.
 */
public class CoordDianpingDetailL2BindingImpl extends CoordDianpingDetailL2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 slots: the root at 0, the ids at 1 to 11 and 13 to 20, and the tooltip binding at 12.
        // The gap at 12 in the id list below is that include.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"tooltip_layout"},
            new int[] {12},
            new int[] {R.layout.tooltip_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backIcon, 1);
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.coverImage, 3);
        sViewsWithIds.put(R.id.thumbImage, 4);
        sViewsWithIds.put(R.id.shareIcon, 5);
        sViewsWithIds.put(R.id.bottomBar, 6);
        sViewsWithIds.put(R.id.loadingBar, 7);
        sViewsWithIds.put(R.id.headerLayout, 8);
        sViewsWithIds.put(R.id.contentLayout, 9);
        sViewsWithIds.put(R.id.footerLayout, 10);
        sViewsWithIds.put(R.id.refreshLayout, 11);
        sViewsWithIds.put(R.id.titleText, 13);
        sViewsWithIds.put(R.id.priceText, 14);
        sViewsWithIds.put(R.id.addressText, 15);
        sViewsWithIds.put(R.id.ratingText, 16);
        sViewsWithIds.put(R.id.descriptionText, 17);
        sViewsWithIds.put(R.id.timeText, 18);
        sViewsWithIds.put(R.id.dateText, 19);
        sViewsWithIds.put(R.id.webView, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CoordDianpingDetailL2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 must match the highest slot used plus one, which here is slot 20 for webView. A
        // smaller size would leave later views out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CoordDianpingDetailL2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the view's type in the layout. If a view in the layout changes type,
        // the matching cast throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (ProgressBar) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (Saila) bindings[11]
            , (TooltipLayoutBinding) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (PaoMianWebView) bindings[20]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes tooltipLayout send its rebind requests through this binding, whose pass then runs
        // it through executeBindingsOn.
        setContainedBinding(this.tooltipLayout);
        setRootTag(root);
        // Runs last, after every field is assigned, and replaces the all-ones starting flag word
        // with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit above the three variable bits and marks a full rebind rather than
                // one variable.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated before the rebind request, so one pass covers both bindings.
        tooltipLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Setting taskShare and then viewModel leaves 0x2 | 0x4 = 0x6, so this stays true
            // until a pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true while the tooltip binding has work of its own.
        if (tooltipLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are checked in order: dianpingPresenter, taskShare, viewModel. The first match
        // wins, no match returns false, and a value of the wrong type makes that setter's cast
        // throw ClassCastException.
        if (BR.dianpingPresenter == variableId) {
            setDianpingPresenter((SharePresenter) variable);
        }
        else if (BR.taskShare == variableId) {
            setTaskShare((TaskShare) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CoordDianPingDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDianpingPresenter(@Nullable SharePresenter DianpingPresenter) {
        this.dianpingPresenter = DianpingPresenter;
        synchronized(this) {
            // Bit 0x1 belongs to dianpingPresenter. OR keeps the bits of other variables that are
            // still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dianpingPresenter);
        super.requestRebind();
    }

    @Override
    public void setTaskShare(@Nullable TaskShare TaskShare) {
        this.taskShare = TaskShare;
        synchronized(this) {
            // Bit 0x2 belongs to taskShare.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.taskShare);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CoordDianPingDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 belongs to viewModel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The tooltip binding gets the same owner as this binding.
        tooltipLayout.setLifecycleOwner(lifecycleOwner);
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
        // The tooltip binding is bound inside this same pass, after the parent's flags are
        // cleared.
        executeBindingsOn(tooltipLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dianpingPresenter
        flag 1 (0x2L): taskShare
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
