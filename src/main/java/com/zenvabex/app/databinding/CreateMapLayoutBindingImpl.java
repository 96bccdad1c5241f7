/*
 * Gives code typed references to the views of an inflated layout and binds no data to them. The
 * public constructor has mapBindings walk the view tree once and fill a 17-slot array: slot 0 is
 * the root, and slots 1 to 16 come from the id table in the static block. The private constructor
 * casts each slot and hands it to the parent class. The dirty-flag methods only schedule a pass
 * and clear it again, because no variable or expression is bound.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for create_map_layout: finds its 17 views by id in the inflated layout.
 */
public class CreateMapLayoutBindingImpl extends CreateMapLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so each slot number must be unique and
     * below 17, the array size given to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so every slot is resolved from the id table or, for
        // slot 0, from the root's layout tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.publicSwitch, 2);
        sViewsWithIds.put(R.id.titleLabel, 3);
        sViewsWithIds.put(R.id.addressLabel, 4);
        sViewsWithIds.put(R.id.priceLabel, 5);
        sViewsWithIds.put(R.id.timeLabel, 6);
        sViewsWithIds.put(R.id.visibilityLabel, 7);
        sViewsWithIds.put(R.id.hintText, 8);
        sViewsWithIds.put(R.id.descriptionLabel, 9);
        sViewsWithIds.put(R.id.categoryLabel, 10);
        sViewsWithIds.put(R.id.tagLabel, 11);
        sViewsWithIds.put(R.id.durationLabel, 12);
        sViewsWithIds.put(R.id.capacityLabel, 13);
        sViewsWithIds.put(R.id.levelLabel, 14);
        sViewsWithIds.put(R.id.rangeLabel, 15);
        sViewsWithIds.put(R.id.unitLabel, 16);
    }

    public CreateMapLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root plus the 16 ids in sViewsWithIds. Adding an id to the
        // table means raising this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CreateMapLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget found at that slot. Slot 1 is a RelativeLayout, slot 2 a
        // Switch and slots 3 to 16 TextViews; any mismatch fails construction with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            , (Switch) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can later find it from the view.
        setRootTag(root);
        // A new binding has never run a pass, so it is marked dirty and one is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. Bit 0x1 is the only flag in this class, and any
                // nonzero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now; the library folds repeated requests
        // made before the pass into one.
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
        // Stores nothing and reports true for any id, because this class keeps no variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every change notification is declined.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pending state that invalidateAll set; no view is
            // written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
