/*
 * Wires the video player layout into a binding object. A static table gives each id'd view a slot,
 * and the constructor casts those slots into the typed fields of the parent binding. A 64-bit
 * dirty mask, guarded by the object's lock, records what needs rebinding. Setting the view model
 * or calling invalidateAll marks a bit and asks for a rebind, and the rebind pass clears the mask
 * without touching any view. The constructor calls invalidateAll last, so hasPendingBindings
 * reports work until the first pass has run.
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

import com.lorvinix.viewmodel.video.VideoPlayerViewModel;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding for video_layout: finds its 13 views by id in the inflated layout, and keeps its
 * variable for the code that reads them.
 */
public class VideoLayoutBindingImpl extends VideoLayoutBinding {

    /**
     * No included layouts are used, so mapBindings receives null for included-layout info.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take 1 through 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerCover, 1);
        sViewsWithIds.put(R.id.pauseIcon, 2);
        sViewsWithIds.put(R.id.fullscreenIcon, 3);
        sViewsWithIds.put(R.id.controlsLayout, 4);
        sViewsWithIds.put(R.id.loadingWheel, 5);
        sViewsWithIds.put(R.id.positionText, 6);
        sViewsWithIds.put(R.id.videoView, 7);
        sViewsWithIds.put(R.id.relativeLayoutLoadingView, 8);
        sViewsWithIds.put(R.id.bottomLayout, 9);
        sViewsWithIds.put(R.id.seekLayout, 10);
        sViewsWithIds.put(R.id.errorLayout, 11);
        sViewsWithIds.put(R.id.durationText, 12);
        sViewsWithIds.put(R.id.titleText, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public VideoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the root slot plus the 13 entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private VideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is why onFieldChange has no cases. Slots
        // are passed in table order, and each cast must fit the view's class in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (ProgressWheel) bindings[5]
            , (TextView) bindings[6]
            , (PLVideoTextureView) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the layout gave the root, so that setRootTag can then store this binding
        // on the root view for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the catch-all bit from the flag map. Any nonzero mask keeps
                // hasPendingBindings true until executeBindings clears it.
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
        // Only BR.viewModel is accepted. Any other id returns false and stores nothing, so callers
        // can tell the variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((VideoPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoPlayerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in bit 0x1 without clearing the others, so a pending full rebind (0x2) stays
            // pending; together they give 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.viewModel are told of the change before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so every change notification lands here and
        // returns false.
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
