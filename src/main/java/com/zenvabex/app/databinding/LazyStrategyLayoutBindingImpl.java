/*
 * Connects the strategy page layout to its activity model and to a nested head binding included
 * inside the collapsing toolbar. The constructor maps fifteen slots, with the included binding at
 * slot 2 rather than a view, and registers that binding as contained. Each step on this binding is
 * forwarded to the head: invalidation, the pending check, the lifecycle owner and execution. Dirty
 * bits guarded by the instance lock track this binding's own state; the head tracks its own.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.web.VmLazyStrategyActivity;
import com.mvc.newrefresh.Saila;
import com.mvc.widget.OptimizeViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for lazy_strategy_layout: finds its 14 views by id in the inflated layout and binds
 * its included layouts, and keeps its variable for the code that reads them.
 */
public class LazyStrategyLayoutBindingImpl extends LazyStrategyLayoutBinding {

    /**
     * Holds the include description; it is non-null here, unlike layouts with no nested binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 15 to match the bindings array; only index 3 gets an include entry.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The included head sits in the collapsing toolbar (tag binding_3), slot 3.
        sIncludes.setIncludes(3,
            new String[] {"include_lazy_stragety_head"},
            new int[] {2},
            new int[] {R.layout.include_lazy_stragety_head});
        // Index 2 has no id entry because mapping fills it with the included head binding, not a
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        // collapsingToolbar is slot 3, the same index given to setIncludes, so the include is
        // resolved while this view's children are walked.
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.coordinatorLayout, 4);
        sViewsWithIds.put(R.id.coverImage, 5);
        sViewsWithIds.put(R.id.tabIndicator, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.titleText, 10);
        sViewsWithIds.put(R.id.subtitleText, 11);
        sViewsWithIds.put(R.id.backText, 12);
        sViewsWithIds.put(R.id.shareText, 13);
        sViewsWithIds.put(R.id.pager, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LazyStrategyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: root at 0, the head binding at 2, and views at 1 and 3 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LazyStrategyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (IncludeLazyStragetyHeadBinding) bindings[2]
            , (CollapsingToolbarLayout) bindings[3]
            , (CoordinatorLayout) bindings[4]
            , (ImageView) bindings[5]
            , (MagicIndicator) bindings[6]
            , (RelativeLayout) bindings[7]
            , (Saila) bindings[8]
            , (Toolbar) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (OptimizeViewPager) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag once it has served for mapping.
        this.mboundView0.setTag(null);
        // Makes this binding the head's container, so the head's own rebind requests are routed
        // through this binding.
        setContainedBinding(this.headBinding);
        setRootTag(root);
        // Queues the first pass; it invalidates the head as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with the single 0x2 bit.
                mDirtyFlags = 0x2L;
        }
        // The head is invalidated too, so a full refresh covers the nested views.
        headBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's bits being zero is not enough: pending work in the head also counts.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Other ids fall through and return false; the head's own variables are not set
            // through here.
            setViewModel((VmLazyStrategyActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmLazyStrategyActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Example: 0x2 after construction OR 0x1 gives 0x3, which the next pass resets to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the head the same lifecycle owner, so both bindings observe the same lifecycle.
        headBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked here, so every id returns false.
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
        // Runs the head's pending bindings in the same pass, after this binding's bits are
        // cleared.
        executeBindingsOn(headBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
