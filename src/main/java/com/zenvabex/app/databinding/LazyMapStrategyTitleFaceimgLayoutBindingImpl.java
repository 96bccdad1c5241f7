/*
 * Connects the title-and-cover layout to its model and wires two click actions. The constructor
 * maps twelve slots, keeps slot 0 as the root, passes the rest to the parent, and marks the
 * binding dirty. Dirty bits under the instance lock decide what a pass does. Listeners are
 * attached only when the 0x2 bit set by invalidateAll is present, and each listener looks up the
 * model when clicked, so a later model swap takes effect without re-attaching.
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

import com.lorvinix.viewmodel.LazyMapStrategyTitleFaceimgLayoutViewModel;

/**
 * Binding for lazy_map_strategy_title_faceimg_layout: finds its 11 views by id in the inflated
 * layout, and keeps its variable for the code that reads them.
 */
public class LazyMapStrategyTitleFaceimgLayoutBindingImpl extends LazyMapStrategyTitleFaceimgLayoutBinding {

    /**
     * Null: no included binding layouts, only the id-to-slot map below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 follow the order of the parent constructor's arguments; changing a number
        // here means changing the cast at that index too.
        sViewsWithIds.put(R.id.faceImage, 1);
        sViewsWithIds.put(R.id.arrowImage, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.titleLayout, 4);
        sViewsWithIds.put(R.id.faceLayout, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.subtitleText, 8);
        sViewsWithIds.put(R.id.countText, 9);
        sViewsWithIds.put(R.id.dateText, 10);
        sViewsWithIds.put(R.id.authorText, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LazyMapStrategyTitleFaceimgLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus the eleven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LazyMapStrategyTitleFaceimgLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that marked the root for mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The 0x2 bit set here is what lets the first pass attach the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving exactly the bit that the listener branch
                // tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including 0x1 from a model change alone, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; other ids return false without touching state.
        if (BR.viewModel == variableId) {
            setViewModel((LazyMapStrategyTitleFaceimgLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LazyMapStrategyTitleFaceimgLayoutViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Raises only bit 0; since 0x1 & 0x2 is 0, a pass caused by this alone skips the
            // listener branch.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this returns false for every id.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The code reads the views through the getters; the title (countText) opens the title
        // editor and the cover (arrowImage) the picture picker (the model's openTitleEditor and
        // openFaceImgPicker).
        long dirtyFlags;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so bits set by another thread during the
            // pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: construction leaves 0x2, and setViewModel makes it 0x3; the first pass sees 0x3
        // & 0x2 ≠ 0 and attaches. A later setViewModel leaves 0x1, the test fails, and the
        // existing listeners stay.
        if ((dirtyFlags & 0x2L) != 0L) {
            // The lambdas read the viewModel field at tap time, not bind time, so a tap while the
            // model is null does nothing.
            this.countText.setOnClickListener(v -> { if (viewModel != null) viewModel.openTitleEditor(); });
            this.arrowImage.setOnClickListener(v -> { if (viewModel != null) viewModel.openFaceImgPicker(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
