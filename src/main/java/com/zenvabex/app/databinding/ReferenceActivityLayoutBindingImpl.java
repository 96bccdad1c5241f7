/*
 * Connects the inflated reference activity layout to its fields and wires four click handlers to
 * the view model. The public constructor has mapBindings fill a 57-slot array from the id map. The
 * private constructor casts slots 1 to 56 into the base class in order and keeps slot 0 as the
 * root. setViewModel stores the model and marks bit 0x1, while invalidateAll marks bit 0x2, the
 * only bit executeBindings tests before attaching the listeners. Each listener reads the viewModel
 * field when tapped, so a model set after binding is still used.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.ReferenceViewModel;

/**
 * Binding for reference_activity_layout: finds its 56 views by id in the inflated layout, and
 * keeps its variable for the code that reads them.
 */
public class ReferenceActivityLayoutBindingImpl extends ReferenceActivityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to one slot, numbered 1 to 56 with no gaps. The casts in the private
        // constructor use the same order, so adding a view means renumbering both places to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnRaAllow, 1);
        sViewsWithIds.put(R.id.btnRaCurrentG, 2);
        sViewsWithIds.put(R.id.referenceButtonC, 3);
        sViewsWithIds.put(R.id.referenceButtonD, 4);
        sViewsWithIds.put(R.id.etRaPingImg, 5);
        sViewsWithIds.put(R.id.etRaPingWww, 6);
        sViewsWithIds.put(R.id.referenceLayoutA, 7);
        sViewsWithIds.put(R.id.referenceLayoutB, 8);
        sViewsWithIds.put(R.id.referenceLayoutC, 9);
        sViewsWithIds.put(R.id.referenceLayoutD, 10);
        sViewsWithIds.put(R.id.progressBarRa, 11);
        sViewsWithIds.put(R.id.relativeLayoutRaTitle, 12);
        sViewsWithIds.put(R.id.referenceRelativeB, 13);
        sViewsWithIds.put(R.id.referenceRelativeC, 14);
        sViewsWithIds.put(R.id.referenceRelativeD, 15);
        sViewsWithIds.put(R.id.referenceRelativeE, 16);
        sViewsWithIds.put(R.id.referenceRelativeF, 17);
        sViewsWithIds.put(R.id.referenceLayoutE, 18);
        sViewsWithIds.put(R.id.referenceScroll, 19);
        sViewsWithIds.put(R.id.tvRaPushToken, 20);
        sViewsWithIds.put(R.id.tvRaDeviceInfo, 21);
        sViewsWithIds.put(R.id.tvRaPushType, 22);
        sViewsWithIds.put(R.id.tvRaUuid, 23);
        sViewsWithIds.put(R.id.tvRaLineSample, 24);
        sViewsWithIds.put(R.id.tvRaLineInfo, 25);
        sViewsWithIds.put(R.id.tvRaApiRecord, 26);
        sViewsWithIds.put(R.id.tvRaInfoFlow, 27);
        sViewsWithIds.put(R.id.tvRaVcSend, 28);
        sViewsWithIds.put(R.id.tvRaIp, 29);
        sViewsWithIds.put(R.id.referenceTextK, 30);
        sViewsWithIds.put(R.id.referenceTextL, 31);
        sViewsWithIds.put(R.id.referenceTextM, 32);
        sViewsWithIds.put(R.id.referenceTextN, 33);
        sViewsWithIds.put(R.id.referenceTextO, 34);
        sViewsWithIds.put(R.id.referenceTextP, 35);
        sViewsWithIds.put(R.id.referenceTextQ, 36);
        sViewsWithIds.put(R.id.etRaPingCustom, 37);
        sViewsWithIds.put(R.id.etRaPingPrimary, 38);
        sViewsWithIds.put(R.id.referenceButtonE, 39);
        sViewsWithIds.put(R.id.referenceButtonF, 40);
        sViewsWithIds.put(R.id.referenceButtonG, 41);
        sViewsWithIds.put(R.id.referenceButtonH, 42);
        sViewsWithIds.put(R.id.referenceButtonI, 43);
        sViewsWithIds.put(R.id.etRaPingSecondary, 44);
        sViewsWithIds.put(R.id.etRaCustomHost, 45);
        sViewsWithIds.put(R.id.etRaUsergroup, 46);
        sViewsWithIds.put(R.id.referenceTextR, 47);
        sViewsWithIds.put(R.id.referenceInputH, 48);
        sViewsWithIds.put(R.id.referenceTextS, 49);
        sViewsWithIds.put(R.id.referenceTextT, 50);
        sViewsWithIds.put(R.id.referenceTextU, 51);
        sViewsWithIds.put(R.id.referenceTextV, 52);
        sViewsWithIds.put(R.id.referenceTextW, 53);
        sViewsWithIds.put(R.id.referenceTextX, 54);
        sViewsWithIds.put(R.id.referenceTextY, 55);
        sViewsWithIds.put(R.id.referenceTextZ, 56);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ReferenceActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 57 slots: the root at slot 0 plus the 56 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    private ReferenceActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base class constructor's parameters. A slot cast to
        // the wrong widget type fails with ClassCastException during construction.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (ProgressBar) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (ScrollView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (EditText) bindings[37]
            , (EditText) bindings[38]
            , (Button) bindings[39]
            , (Button) bindings[40]
            , (Button) bindings[41]
            , (Button) bindings[42]
            , (Button) bindings[43]
            , (EditText) bindings[44]
            , (EditText) bindings[45]
            , (EditText) bindings[46]
            , (TextView) bindings[47]
            , (EditText) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (TextView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            );
        // The root LinearLayout is found through its layout tag. That tag is cleared here before
        // setRootTag stores this binding on the root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, which drops bit 0x1. executeBindings acts only on 0x2, so
                // no work is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 alone from setViewModel, even though
            // that bit leads to no view change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and leaves the state unchanged. A matching id with a value
        // of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ReferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReferenceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model. The listeners need no rebinding for a new model
            // because they read the field when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is declined.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The first pass binds the taps on the four switches to the model's toggles; each view
        // shows the state its toggle writes.
        long dirtyFlags;
        // Reads and clears the flags together under the lock, so bits set during the pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a pass that follows invalidateAll reattaches the listeners, and that includes the
        // pass the constructor schedules. A pass caused only by setViewModel carries bit 0x1 and
        // skips this block.
        if ((dirtyFlags & 0x2L) != 0L) {
            // The null test runs at tap time: with no view model the tap is ignored, and with one
            // the current instance's toggle is called. Each time this block runs it creates new
            // lambdas that replace the earlier listeners.
            this.btnRaAllow.setOnClickListener(v -> { if (viewModel != null) viewModel.toggleAllow(); });
            this.tvRaApiRecord.setOnClickListener(v -> { if (viewModel != null) viewModel.toggleApiRecord(); });
            this.tvRaInfoFlow.setOnClickListener(v -> { if (viewModel != null) viewModel.toggleInfoFlow(); });
            this.tvRaVcSend.setOnClickListener(v -> { if (viewModel != null) viewModel.toggleVcSend(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
