/*
 * Binds the logs layout to a LazyStrategyLogsPresenter through one click listener on titleText.
 * The listener is built once in the constructor and attached only when invalidateAll's bit 0x2 is
 * set. It reads the current presenter from mViewModel at click time, so replacing the presenter
 * needs no rebind of the listener. setViewModel's bit 0x1 has no branch in executeBindings and
 * only marks the binding pending.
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

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.LazyStrategyLogsPresenter;

/**
 * Binding for the logs screen. A click on titleText (slot 1, the bar's 返回) calls onLoad on the presenter.
 */
public class LazyStrategyLogsBindingImpl extends LazyStrategyLogsLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 2 to 6, leaving slots 0 and 1 for the root and the one
        // tagged view; 7 slots in all.
        sViewsWithIds.put(R.id.relativeLayoutLsllTitle, 2);
        sViewsWithIds.put(R.id.imgLsllBack, 3);
        sViewsWithIds.put(R.id.tvLsllTitle, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayoutLsll, 5);
        sViewsWithIds.put(R.id.recyclerViewLsll, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public LazyStrategyLogsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LazyStrategyLogsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the presenter is a plain variable, not observed, and onFieldChange
        // returns false for every id.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RecyclerViewLoadMore0) bindings[6]
            , (RelativeLayout) bindings[2]
            , (Saila) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Root is slot 0. Its tag and titleText's tag are cleared after mapping.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // invalidateAll comes after mCallback1 is assigned, so the first executeBindings attaches
        // a non-null listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x2 is what gets the click listener attached; a later setViewModel
                // alone, at 0x1, does not reattach it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 46 is the same id passed to notifyPropertyChanged; any other id returns false.
            if (46 == variableId) {
                setViewModel((LazyStrategyLogsPresenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LazyStrategyLogsPresenter ViewModel) {
        // The new presenter reaches the next click right away, because onViewClick reads this
        // field directly.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags 0x1 after setViewModel give 0x1 & 0x2 == 0, so nothing is set; flags 0x2
        // from invalidateAll attach the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // viewModel
        LazyStrategyLogsPresenter viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId and the clicked view are ignored; mCallback1 is the only listener and carries
        // id 1. With a null presenter the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onLoad();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
