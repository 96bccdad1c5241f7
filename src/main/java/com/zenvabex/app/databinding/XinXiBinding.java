/*
 * Binds a layout of title bar, back image, several TextViews and two LinearLayout tables to a
 * VmXinXiActivity, and calls the view model's onLoad when nameText is tapped. The constructor maps
 * nine slots: the root and nameText by binding tag, and the other seven by id. mDirtyFlags uses
 * 0x2 to request attaching the listener and 0x1 to record a new view model, and executeBindings
 * takes and clears both under the lock. The view model is read at click time, so setVm only stores
 * it and asks for a pass.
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
import com.lorvinix.viewmodel.VmXinXiActivity;

public class XinXiBinding extends XinXiLayoutBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 2 to 8. Slot 1 (nameText) is located by tag, and the constructor clears
        // that tag.
        sViewsWithIds.put(R.id.relativeLayoutXinXiTitle, 2);
        sViewsWithIds.put(R.id.imgXinXiBack, 3);
        sViewsWithIds.put(R.id.tvXinXiTitleTop, 4);
        sViewsWithIds.put(R.id.linearLayoutTableAll, 5);
        sViewsWithIds.put(R.id.tvXinXiTitle, 6);
        sViewsWithIds.put(R.id.tvXinXiDes, 7);
        sViewsWithIds.put(R.id.linearLayoutTableLayoutXinXi, 8);

    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public XinXiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 9: root, nameText and the seven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }
    private XinXiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , ((ImageView) bindings[3])
                , ((LinearLayout) bindings[5])
                , ((LinearLayout) bindings[8])
                , ((RelativeLayout) bindings[2])
                , ((TextView) bindings[1])
                , ((TextView) bindings[7])
                , ((TextView) bindings[6])
                , ((TextView) bindings[4])
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending 0x1, so a full invalidation only re-attaches the
            // listener.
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
        // Variable id 46 is routed to setVm. Any other id returns false.
        if (46 == variableId) {
            setVm((VmXinXiActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable VmXinXiActivity Vm) {
        // The view model goes into the viewModel field, which onViewClick reads on each tap.
        this.viewModel = Vm;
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
            // Reading and zeroing in one locked step keeps a flag raised by setVm during the pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The constructor's 0x2 makes the first pass wire nameText. A 0x1 from setVm alone skips
        // this.
        if ((dirtyFlags & 0x2L) != 0) {
            this.nameText.setOnClickListener(mCallback);
        }
    }
    @Nullable
    private final View.OnClickListener mCallback;
    @Override
    public final void onViewClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // vm
        VmXinXiActivity vm = viewModel;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no view model set, the tap does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.onLoad();
        }
    }
}
