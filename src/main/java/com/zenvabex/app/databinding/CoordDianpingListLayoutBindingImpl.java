/*
 * Binds coord_dianping_list_layout: the root, six id-bearing views including a
 * RecyclerViewWithLoadmore and a Saila, and an included tooltip_layout binding, plus one
 * view-model variable. mapBindings fills an 8-slot array, and the constructor registers the
 * tooltip binding as contained, so its rebind requests come back through this binding.
 * setViewModel and invalidateAll raise bits in mDirtyFlags under a lock on this. executeBindings
 * clears those bits and then runs the tooltip binding.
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

import com.lorvinix.viewmodel.CoordDianPingListViewModel;
import com.mvc.newrefresh.Saila;
import com.mvc.v7.RecyclerViewWithLoadmore;

/**
 * Binding for coord_dianping_list_layout: finds its 7 views by id in the inflated layout and
 * binds its included layouts, and keeps its variable for the code that reads them.
 */
public class CoordDianpingListLayoutBindingImpl extends CoordDianpingListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 8 slots: the root at 0, ids at 1 to 4 and at 6 to 7, and the tooltip binding at 5, which
        // is why slot 5 is missing from the id list below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"tooltip_layout"},
            new int[] {5},
            new int[] {R.layout.tooltip_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.subtitleText, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CoordDianpingListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 must equal the IncludedLayouts size above, because both describe the same bindings
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CoordDianpingListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange never matches anything.
        // Each cast follows the view's type in the layout and throws ClassCastException if that
        // type changes.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerViewWithLoadmore) bindings[2]
            , (RelativeLayout) bindings[3]
            , (Saila) bindings[4]
            , (TooltipLayoutBinding) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Routes the tooltip binding's rebind requests through this binding, so one pass covers
        // both.
        setContainedBinding(this.tooltipLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the viewModel bit and marks a full rebind. It also
                // overwrites the all-ones starting value during construction.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before the request, so the coming pass finds it dirty.
        tooltipLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending also covers the tooltip binding, even when this binding's own flags are 0.
        if (tooltipLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false. A value that is not a CoordDianPingListViewModel makes the
        // cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((CoordDianPingListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CoordDianPingListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps the invalidate bit if it is still pending, so a full rebind is not
            // downgraded.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about the viewModel change before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The tooltip binding shares this binding's lifecycle owner.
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
        // The tooltip binding is run after this binding's flags are cleared, within the same pass.
        executeBindingsOn(tooltipLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
