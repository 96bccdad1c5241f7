/*
 * Binds a layout of title bar, progress bar, push row with a Switch and several TextViews to a
 * VmGxhActivity, and calls the view model's onResume when titleText is tapped. The constructor
 * maps eight slots, passes the typed views to the superclass, creates one click listener and
 * requests a first pass. Dirty bits in mDirtyFlags drive the passes: 0x2 means attach the
 * listener, and 0x1 means a new view model was stored. Clicks read the view model when they fire,
 * so setViewModel only needs to record it.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.lorvinix.viewmodel.VmGxhActivity;

public class GxhBinding extends GxhLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 7 are looked up by id. Slot 0 (the LinearLayout root) and slot 1 (titleText)
        // carry binding tags instead, and the constructor clears those tags after mapping.
        sViewsWithIds.put(R.id.relativeLayout_gxh_title, 2);
        sViewsWithIds.put(R.id.tv_gxh_title, 3);
        sViewsWithIds.put(R.id.progressBar_gxh, 4);
        sViewsWithIds.put(R.id.relativeLayoutPush0903, 5);
        sViewsWithIds.put(R.id.mSwitch817, 6);
        sViewsWithIds.put(R.id.tvGxhShadow, 7);

    }
    // views
    @NonNull
    private final LinearLayout rootLayout3;

    // runtime
    private long mDirtyFlags = -1L;

    public GxhBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 8: root, titleText and the six views in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }
    private GxhBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Each typed view comes from the slot given in
        // sViewsWithIds, for example the Switch from slot 6 and the ProgressBar from slot 4.
        super(bindingComponent, root, 0
                , ((Switch) bindings[6])
                , ((ProgressBar) bindings[4])
                , ((RelativeLayout) bindings[2])
                , ((RelativeLayout) bindings[5])
                , ((TextView) bindings[1])
                , ((TextView) bindings[7])
                , ((TextView) bindings[3])
        );
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, which executeBindings would only
            // have cleared.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 46 returns false and leaves the stored view model as it was.
        if (46 == variableId) {
            setViewModel((VmGxhActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmGxhActivity ViewModel) {
        // The view model is stored before the flag is raised and the rebind is requested, so the
        // pass and any later click see the new value.
        this.mViewModel = ViewModel;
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


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen together under the lock, so a flag raised while the
            // pass runs is kept for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x2, so the first pass attaches the listener. A later
        // setViewModel leaves only 0x1, which attaches nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback);
        }
    }
    @Nullable
    private final View.OnClickListener mCallback;
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        VmGxhActivity viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A tap before any view model is set, or after it is set to null, is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onResume();
        }
    }
}
