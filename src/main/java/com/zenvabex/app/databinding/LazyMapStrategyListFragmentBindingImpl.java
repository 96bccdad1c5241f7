/*
 * Connects the lazy_map_strategy_list_fragment layout to a LazyMapStrategyListViewModel and gives
 * its code typed references to fifteen id'd views. The constructor asks mapBindings for a 16-slot
 * array, passes slots 1 to 15 in order to the superclass and keeps slot 0 as the root
 * LinearLayout. It then calls invalidateAll to queue a first pass. setVariable and setViewModel
 * store the variable, OR in dirty bit 0 and request a rebind; executeBindings only resets the
 * flags. Every method touches mDirtyFlags inside synchronized(this).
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
import com.lorvinix.viewmodel.fragment.LazyMapStrategyListViewModel;
import com.mvc.newrefresh.Saila;

/**
 * Binding for lazy_map_strategy_list_fragment: finds its 15 views by id in the inflated layout,
 * and keeps its variable for the code that reads them.
 */
public class LazyMapStrategyListFragmentBindingImpl extends LazyMapStrategyListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there are no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here fix the index each view has in the array built by mapBindings.
        sViewsWithIds.put(R.id.searchInput, 1);
        sViewsWithIds.put(R.id.searchIcon, 2);
        sViewsWithIds.put(R.id.clearIcon, 3);
        sViewsWithIds.put(R.id.listView, 4);
        sViewsWithIds.put(R.id.headerLayout, 5);
        sViewsWithIds.put(R.id.filterLayout, 6);
        sViewsWithIds.put(R.id.sortLayout, 7);
        sViewsWithIds.put(R.id.mapLayout, 8);
        sViewsWithIds.put(R.id.emptyLayout, 9);
        // refreshLayout goes to slot 10, which the constructor casts to Saila rather than a
        // platform view type.
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.titleText, 11);
        sViewsWithIds.put(R.id.subtitleText, 12);
        sViewsWithIds.put(R.id.countText, 13);
        sViewsWithIds.put(R.id.priceText, 14);
        sViewsWithIds.put(R.id.emptyText, 15);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LazyMapStrategyListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: index 0 for the root and 1 to 15 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LazyMapStrategyListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to track. The casts must match
        // the view types in the layout, or construction fails with ClassCastException.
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
            , (Saila) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Keeps this binding in the root view's tag so later lookups from that view return it.
        setRootTag(root);
        // Called last, after every field is assigned, so the queued pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 alone marks a full refresh. For example, after construction the flags
                // read 0x2, and setting a view model makes them 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; there are no nested bindings whose state would also need
            // checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled. A null value is stored as null, and a value of the
        // wrong type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((LazyMapStrategyListViewModel) variable);
        }
        else {
            // Returning false lets the caller see that this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LazyMapStrategyListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the change for BR.viewModel to listeners on this binding before any view is
        // rebound.
        notifyPropertyChanged(BR.viewModel);
        // Schedules a pass rather than running one, so several sets before the next frame lead to
        // one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                // With no tracked fields, every call returns false and causes no rebind.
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
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
