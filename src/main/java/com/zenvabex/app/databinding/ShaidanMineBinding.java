/*
 * Wires two header text views to a ShaiDanMineViewModel: a tap on titleView calls onLoad, and a
 * tap on subtitleView calls scrollToTop. setViewModel stores the view model, and it is read only
 * when a tap arrives, so a replacement takes effect on the next tap. executeBindings attaches both
 * listeners when bit 0x2 is set, which the constructor's invalidateAll ensures for the first pass.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenvabex.app.R;

public class ShaidanMineBinding extends ShaidanMineLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title bar, refresh layout and list have no binding tag and are placed by id into
        // slots 3 to 5. Slots 1 and 2 are the tagged text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayoutSdmlTitle, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayoutSdml, 4);
        sViewsWithIds.put(R.id.recyclerViewSdml, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ShaidanMineBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShaidanMineBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no nested fields are watched, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.lorvinix.view.RecyclerViewWithLoadmore2) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.mvc.newrefresh.Saila) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.zenvabex.app.generated.callback.OnClickListener(this, 2);
        // mCallback33 reports source id 1 and mCallback34 reports source id 2 to onViewClick.
        mCallback33 = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only bit 0x2 and drops any pending 0x1, which forces the listeners to be attached again
     * on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 46 is accepted. Its value must be a ShaiDanMineViewModel, or the cast fails.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            setViewModel((com.lorvinix.viewmodel.ShaiDanMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is never tested in executeBindings. Setting a view model only notifies observers and
     * schedules a pass that changes no view.
     */
    @Override
    public void setViewModel(@Nullable com.lorvinix.viewmodel.ShaiDanMineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each case reads viewModel at tap time. If it is null, the tap is ignored.
     */
    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lorvinix.viewmodel.ShaiDanMineViewModel viewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;



        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {


                    viewModel.onLoad();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = this.viewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.scrollToTop();
                }
                break;
            }
        }
    }
    /**
     * The flags are taken and cleared under the lock. Only bit 0x2 leads to work here, so a pass
     * triggered by setViewModel alone leaves the listeners as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.subtitleView.setOnClickListener(mCallback34);
            this.titleView.setOnClickListener(mCallback33);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
