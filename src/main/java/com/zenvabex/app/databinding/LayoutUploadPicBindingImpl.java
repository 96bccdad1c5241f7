/*
 * Exposes nine views of one inflated layout as fields and wires four of them to commands of a
 * CoordDianPingViewModel. setViewModel stores the model and sets flag 0x1, invalidateAll sets 0x2,
 * and either one requests a pass. executeBindings takes and clears the flags under the lock, then
 * binds the clicks when either bit is set and a model is present. A pass that runs while the model
 * is null binds nothing; a later setViewModel sets 0x1 and brings a pass that does.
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

import com.lorvinix.viewmodel.CoordDianPingViewModel;

/**
 * Binding for layout_upload_pic: finds its 9 views by id in the inflated layout, and keeps its
 * variable for the code that reads them and for the row's clicks.
 */
public class LayoutUploadPicBindingImpl extends LayoutUploadPicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addPhotoButton, 1);
        sViewsWithIds.put(R.id.cameraButton, 2);
        sViewsWithIds.put(R.id.picContainer, 3);
        sViewsWithIds.put(R.id.uploadTipText, 4);
        sViewsWithIds.put(R.id.retryText, 5);
        sViewsWithIds.put(R.id.choosePicButton, 6);
        sViewsWithIds.put(R.id.progressView, 7);
        sViewsWithIds.put(R.id.retryButton, 8);
        // Ten slots in all, the root at 0 plus these nine ids, matching the count given to
        // mapBindings.
        sViewsWithIds.put(R.id.submitText, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutUploadPicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutUploadPicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        // The root has no id, so it is kept here rather than in a public field.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under
            // BR.viewModel; any other id returns false.
            setViewModel((CoordDianPingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CoordDianPingViewModel ViewModel) {
        // The field is written before the flag is set, so a pass that sees 0x1 reads the new
        // model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that the variable changed, then asks for a pass.
        notifyPropertyChanged(BR.viewModel);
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
            // Copied and cleared in one locked step, so a set that arrives mid-pass leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all four bindings use the same model even if the field changes
        // during the pass.
        CoordDianPingViewModel viewModel = this.viewModel;
        // The editor's binding hands its view model on: the picture and its word start mode 4
        // (clickInsertPic), 重试 mode 6 (clickRetryUpload), 取消 mode 7 (clickStopUpload).
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
                // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero,
                // so the clicks bind here as soon as a model is set.
                this.mBindingComponent.getCompanion().bindOptionalThrottledClick(this.addPhotoButton, viewModel.actionSubscriber, false, viewModel.clickInsertPic);
                this.mBindingComponent.getCompanion().bindOptionalThrottledClick(this.choosePicButton, viewModel.actionSubscriber, false, viewModel.clickInsertPic);
                this.mBindingComponent.getCompanion().bindOptionalThrottledClick(this.retryText, viewModel.actionSubscriber, false, viewModel.clickRetryUpload);
                this.mBindingComponent.getCompanion().bindOptionalThrottledClick(this.retryButton, viewModel.actionSubscriber, false, viewModel.clickStopUpload);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
