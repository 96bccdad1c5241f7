/*
 * Binds coord_dianping_detail: the root, one FrameLayout and an included coord_dianping_detail_l2
 * layout that gets its own binding object, plus one view-model variable. mapBindings fills a
 * 3-slot array. The constructor then registers the included binding as contained, so the child's
 * rebind requests come back through this binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on detailContent, so parent and child are
 * invalidated, checked, given an owner and run together.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.CoordDianPingDetailViewModel;

/**
 * Binding for coord_dianping_detail: finds its 2 views by id in the inflated layout and binds
 * its included layouts, and keeps its variable for the code that reads them.
 */
public class CoordDianpingDetailBindingImpl extends CoordDianpingDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 3 is the bindings array size: root at slot 0, container at slot 1 and the included
        // binding at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"coord_dianping_detail_l2"},
            new int[] {2},
            new int[] {R.layout.coord_dianping_detail_l2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CoordDianpingDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CoordDianpingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange never matches anything.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (CoordDianpingDetailL2Binding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes detailContent report to this binding. A change in the child then schedules this
        // binding's pass, which runs the child through executeBindingsOn.
        setContainedBinding(this.detailContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the viewModel bit and marks a full rebind rather than a
                // single variable change.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before the rebind request, so the coming pass finds it dirty
        // too.
        detailContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the child still has work, even when the parent's own
        // flags are 0.
        if (detailContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value that is not a CoordDianPingDetailViewModel makes this cast throw
            // ClassCastException. Unknown ids fall through and return false.
            setViewModel((CoordDianPingDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CoordDianPingDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so parent and child observe on one lifecycle.
        detailContent.setLifecycleOwner(lifecycleOwner);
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
        // The child is bound in the same pass, after the parent's flags are cleared.
        executeBindingsOn(detailContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
