/*
 * Binds a layout holding a Baidu TextureMapView, a back ImageView and a container RelativeLayout
 * to a BaiduMapViewModel, and calls the view model's onLoad when the container is tapped. The
 * constructor maps the view tree into a four-slot array, passes the typed views to the superclass,
 * creates one click listener and schedules a first pass. Pending work is kept as bits in
 * mDirtyFlags: 0x2 asks for the listener to be attached, and 0x1 records a new view model. The
 * view model is read only when a click arrives, so replacing it needs no change to the views.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.zenvabex.app.R;
import com.zenvabex.app.generated.callback.OnClickListener;
import com.lorvinix.viewmodel.BaiduMapViewModel;

public class BaiduMapBinding extends BaiduMapLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 and 3 are found by view id. Slot 0 (root) and slot 1 (container) are found by
        // their binding tags instead.
        sViewsWithIds.put(R.id.textureMapViewBdml, 2);
        sViewsWithIds.put(R.id.imgBdmlBack, 3);

    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public BaiduMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 4: root, container, map view and back image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }
    private BaiduMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((ImageView) bindings[3])
                , ((RelativeLayout) bindings[1])
                , ((TextureMapView) bindings[2])
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tags used to locate the root and the container are cleared once those views are
        // mapped.
        this.rootLayout.setTag(null);
        this.mapContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 rather than OR-ing it drops any pending 0x1 bit, so a full
            // invalidation only re-attaches the listener.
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
        // 46 is the only id this binding answers to. Any other id leaves the view model unchanged
        // and returns false.
        if (46 == variableId) {
            setViewModel((BaiduMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaiduMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from an earlier invalidateAll intact.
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
            // Copying and clearing under the lock means a flag raised after this point survives
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation attaches the listener. A view-model change alone (0x1) needs no
        // view update.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mapContainer.setOnClickListener(mCallback);
        }
    }
    @Nullable
    private final View.OnClickListener mCallback;
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        BaiduMapViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A tap before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onLoad();
        }
    }
}
