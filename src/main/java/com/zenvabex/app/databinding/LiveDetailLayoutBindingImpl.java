/*
 * Connects the live detail page layout to its activity model. The public constructor maps
 * twenty-six slots. The private one passes all of them to the parent, with the root RelativeLayout
 * at slot 0 given as the eighteenth argument, just before the refresh layout at slot 18. Dirty
 * bits guarded by the instance lock are raised by setViewModel and invalidateAll and cleared by
 * each pass, which binds nothing to the views.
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
import com.lorvinix.viewmodel.VmLiveDetailActivity;
import com.mvc.newrefresh.Saila;

/**
 * Binding for live_detail_layout: finds its 26 views by id in the inflated layout, and keeps
 * its variable for the code that reads them.
 */
public class LiveDetailLayoutBindingImpl extends LiveDetailLayoutBinding {

    /**
     * Null: no nested binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 25 are in the order the constructor casts them; for example inputEdit at 3
        // must be an EditText and listView at 11 the load-more list.
        sViewsWithIds.put(R.id.emptyLayout, 1);
        sViewsWithIds.put(R.id.errorLayout, 2);
        sViewsWithIds.put(R.id.inputEdit, 3);
        sViewsWithIds.put(R.id.backImage, 4);
        sViewsWithIds.put(R.id.favImage, 5);
        sViewsWithIds.put(R.id.moreImage, 6);
        sViewsWithIds.put(R.id.sendImage, 7);
        sViewsWithIds.put(R.id.shareImage, 8);
        sViewsWithIds.put(R.id.bottomBar, 9);
        sViewsWithIds.put(R.id.toolbarLayout, 10);
        sViewsWithIds.put(R.id.listView, 11);
        sViewsWithIds.put(R.id.dividerTop, 12);
        sViewsWithIds.put(R.id.dividerBottom, 13);
        sViewsWithIds.put(R.id.headerLayout, 14);
        sViewsWithIds.put(R.id.loadingLayout, 15);
        sViewsWithIds.put(R.id.dividerMiddle, 16);
        sViewsWithIds.put(R.id.panelLayout, 17);
        sViewsWithIds.put(R.id.refreshLayout, 18);
        sViewsWithIds.put(R.id.statusText, 19);
        sViewsWithIds.put(R.id.subtitleText, 20);
        sViewsWithIds.put(R.id.timeText, 21);
        sViewsWithIds.put(R.id.titleText, 22);
        sViewsWithIds.put(R.id.countText, 23);
        sViewsWithIds.put(R.id.descText, 24);
        sViewsWithIds.put(R.id.tipText, 25);
    }

    public LiveDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six slots: the root at 0 plus twenty-five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LiveDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from slot order: slot 0 sits between slot 17 and slot 18, so
        // reordering the ids means reordering these casts too.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (RecyclerViewLoadMore0) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (View) bindings[16]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[0]
            , (Saila) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootLayout.setTag(null);
        // Lets the binding be found later from the root view.
        setRootTag(root);
        // Queues a first pass with the 0x2 bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single 0x2 bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; the lock keeps this read consistent with the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((VmLiveDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmLiveDetailActivity ViewModel) {
        // The model goes into mViewModel, the field the parent exposes.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: 0x2 from the constructor OR 0x1 gives 0x3 until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the new model before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every id returns false and model changes do not
        // schedule passes.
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
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
