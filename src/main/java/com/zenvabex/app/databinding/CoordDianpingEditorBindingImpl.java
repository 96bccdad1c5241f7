/*
 * Wires the dianping editor layout to a CoordDianPingViewModel and a content string, and drives
 * two included bindings: the upload-picture row and the tooltip. Setters and the upload row's
 * change callback OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, and updates only the views
 * whose inputs changed. Bit 0x8 is set only by invalidateAll and is part of every mask, so a full
 * invalidation refreshes everything. Both included bindings are invalidated, checked for pending
 * work and executed in the same pass as this one.
 */
package com.zenvabex.app.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.editor.RichEditor;
import com.lorvinix.viewmodel.CoordDianPingViewModel;

import unnamed.ConditionalAction;
import unnamed.ViewBindingAdapters;

public class CoordDianpingEditorBindingImpl extends CoordDianpingEditorLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Slot 0, the root, includes two layouts whose bindings land at indices 5 and 6 of the
        // 10-slot array; the first is passed to the base class as the upload-picture binding, the
        // second becomes includedLayoutTooltip.
        sIncludes.setIncludes(0, new String[]{"layout_upload_pic", "tooltip_layout"}, new int[]{5, 6}, new int[]{R.layout.layout_upload_pic, R.layout.tooltip_layout});
        // Views found by id rather than by binding tag take indices 7 to 9, after the tagged views
        // at 1 to 4 and the two includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_cdpea_back, 7);
        sViewsWithIds.put(R.id.richEditor_cdpea, 8);
        sViewsWithIds.put(R.id.tv_cdpea_contentSize, 9);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final TooltipLayoutBinding includedLayoutTooltip;

    public CoordDianpingEditorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 10 slots that the private constructor
        // unpacks by fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CoordDianpingEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, local field 0, which onFieldChange
        // casts to the upload-picture binding.
        super(bindingComponent, root, 1
            , (ImageView) bindings[7]
            , (LayoutUploadPicBinding) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RichEditor) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Fails at construction when no binding component is given, since executeBindings calls
        // mBindingComponent.getCompanion().
        ensureBindingComponentIsNotNull(ViewBindingAdapters.Companion.class);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root and the four bound views have their tags set to null once the array holds their
        // references; setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.includedLayoutTooltip = (TooltipLayoutBinding) bindings[6];
        // Registering the tooltip as a contained binding links it to this binding as its parent.
        setContainedBinding(this.includedLayoutTooltip);
        this.editorLayout.setTag(null);
        this.submitText.setTag(null);
        this.countText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // invalidateAll has to run after every field is assigned, because it calls invalidateAll
        // on both included bindings and would hit a null tooltip reference any earlier.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock, and the included bindings are asked outside it, so
        // pending work in either child also counts as pending here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (uploadPicLayout.hasPendingBindings()) {
            return true;
        }
        if (includedLayoutTooltip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x8 alone matches both 0xa and 0xc in executeBindings,
                // so any earlier bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        uploadPicLayout.invalidateAll();
        includedLayoutTooltip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ids 46 and 41 are the same ids passed to notifyPropertyChanged for viewModel and
            // content; any other id returns false, and a value of the wrong type throws
            // ClassCastException at the cast.
            if (46 == variableId) {
                setViewModel((CoordDianPingViewModel) variable);
            }
            else if (41 == variableId) {
                setContent((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CoordDianPingViewModel ViewModel) {
        // Only the dirty bit is guarded by the lock; the field itself is written outside it. Bit
        // 0x2 feeds the 0xa mask, so the click handlers and the upload row are rebound.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setContent(@Nullable String Content) {
        // Bit 0x4 feeds only the 0xc mask, so a content change rewrites hintText without rebinding
        // the click handlers.
        this.content = Content;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to both included bindings as well as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.uploadPicLayout.setLifecycleOwner(lifecycleOwner);
        this.includedLayoutTooltip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutUploadPic((LayoutUploadPicBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the upload binding sets bit 0x1 and returns true; other field ids are
     * ignored and return false.
     */
    private boolean onChangeLayoutUploadPic(LayoutUploadPicBinding LayoutUploadPic, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a change made during the rest
            // of the pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConditionalAction viewModelActionSubscriber = null;
        CoordDianPingViewModel viewModel = this.viewModel;
        String content = this.content;
        int backClickMode = 0;
        int submitClickMode = 0;

        // Example: after setViewModel alone the flags are 0x2; 0x2 & 0xa is nonzero so this runs,
        // while 0x2 & 0xc is zero and hintText is left alone. With a null view model the
        // subscriber stays null and both modes stay 0.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    viewModelActionSubscriber = viewModel.actionSubscriber;
                    backClickMode = 1;
                    submitClickMode = 3;
                }
        }
        // Mode 1 (the view model's clickBack) applies to the 返回 box and mode 3 (clickPublish) to
        // submit. Both share one subscriber.
        if ((dirtyFlags & 0xaL) != 0) {
                // a() returns the component's ViewBindingAdapters.Companion instance
                this.mBindingComponent.getCompanion().bindOptionalThrottledClick(this.editorLayout, viewModelActionSubscriber, false, backClickMode);
                this.mBindingComponent.getCompanion().bindOptionalThrottledClick(this.submitText, viewModelActionSubscriber, false, submitClickMode);
                // the pictures row's clicks go to the same view model
                this.uploadPicLayout.setViewModel(viewModel);
        }
        // Reached on bit 0x4 or 0x8; content may be null and is passed to the adapter as is.
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.hintText, content);
        }
        // Both children are executed on every pass, whichever bits were set.
        executeBindingsOn(uploadPicLayout);
        executeBindingsOn(includedLayoutTooltip);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uploadPic
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): content
        flag 3 (0x8L): null
    flag mapping end*/
}
