/*
 * Ties the lazy_map_strategy_list_fragment0512 layout to a MapStrategyListFragment variable and
 * exposes its fourteen id'd views as typed references. The constructor has mapBindings fill a
 * 15-slot array, hands slots 1 to 14 to the superclass and keeps slot 0 as the root. It then calls
 * invalidateAll to schedule a first pass. Setting the variable only records a dirty bit and
 * requests a rebind, and executeBindings just clears the bits. The flags are touched inside
 * synchronized(this) so a set from another thread and a pass cannot interleave.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.fragment.MapStrategyListFragment;

/**
 * Binding for lazy_map_strategy_list_fragment0512: finds its 14 views by id in the inflated
 * layout, and keeps its variable for the code that reads them.
 */
public class LazyMapStrategyListFragment0512BindingImpl extends LazyMapStrategyListFragment0512Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with its slot. For example, the view with id
        // recyclerViewLoadMoreA24 lands in bindings[4] and is cast to RecyclerViewLoadMore0 below.
        sViewsWithIds.put(R.id.editTextA22, 1);
        sViewsWithIds.put(R.id.imageViewA23, 2);
        sViewsWithIds.put(R.id.imageViewB5, 3);
        sViewsWithIds.put(R.id.recyclerViewLoadMoreA24, 4);
        sViewsWithIds.put(R.id.relativeLayoutA25, 5);
        sViewsWithIds.put(R.id.relativeLayoutB6, 6);
        sViewsWithIds.put(R.id.relativeLayoutC, 7);
        sViewsWithIds.put(R.id.relativeLayoutD, 8);
        sViewsWithIds.put(R.id.relativeLayoutE, 9);
        sViewsWithIds.put(R.id.textViewA26, 10);
        sViewsWithIds.put(R.id.textViewB7, 11);
        sViewsWithIds.put(R.id.textViewC7, 12);
        sViewsWithIds.put(R.id.textViewD7, 13);
        sViewsWithIds.put(R.id.textViewE4, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LazyMapStrategyListFragment0512BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus the fourteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LazyMapStrategyListFragment0512BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order of sViewsWithIds. A view whose type in the layout
        // differs from its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RecyclerViewLoadMore0) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Sets flag 1 and requests a rebind, so the first pass runs even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever flags were set, including the initial all-ones value, with the
                // refresh flag alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due. For example, 0x2 after construction, or 0x3
            // once a view model is also set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches only the viewModel id; the cast accepts null but throws for a value that is not
        // a MapStrategyListFragment.
        if (BR.viewModel == variableId) {
            setViewModel((MapStrategyListFragment) variable);
        }
        else {
            // Any other id is ignored and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MapStrategyListFragment ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0 marks the view model as changed; it is ORed so a pending refresh bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the binding hear about the change at once, even though the views are only
        // rebound later.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                // The superclass was told 0 observable fields, so no id ever reaches a case here.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings false until the next set or invalidateAll.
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
