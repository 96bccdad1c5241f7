/*
 * Turns an inflated viewholder_live_list view tree into typed view references and keeps the small
 * amount of rebind state the binding base class expects. The public constructor calls mapBindings
 * with the id table from the static block, which fills a 26-slot array. The private constructor
 * then casts slots 1 to 25 into the superclass fields, in the superclass parameter order. The
 * layout has no variables and no observed fields, so the dirty flag only records that a rebind was
 * requested, and executeBindings just clears it.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.widget.CustomLinearLayoutForLiveViewTime;

/**
 * Binding for viewholder_live_list: finds its 25 views by id in the inflated layout.
 */
public class ViewholderLiveListBindingImpl extends ViewholderLiveListBinding {

    /**
     * There are no included layouts, so mapBindings finds views using only the id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * slots run from 1 to 25.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the private constructor reads. If two are
        // swapped, a view lands in the wrong field, or the constructor throws ClassCastException
        // when the cast type differs.
        sViewsWithIds.put(R.id.liveImage, 1);
        sViewsWithIds.put(R.id.badgeView, 2);
        sViewsWithIds.put(R.id.thumbView, 3);
        sViewsWithIds.put(R.id.tvLiveItemDiv1, 4);
        sViewsWithIds.put(R.id.plClickAdress, 5);
        sViewsWithIds.put(R.id.tvLiveItemDiv2, 6);
        sViewsWithIds.put(R.id.liveContentClick, 7);
        sViewsWithIds.put(R.id.liveDivider, 8);
        sViewsWithIds.put(R.id.liveLayout, 9);
        sViewsWithIds.put(R.id.llImage, 10);
        sViewsWithIds.put(R.id.llLive, 11);
        sViewsWithIds.put(R.id.llZan, 12);
        sViewsWithIds.put(R.id.timeLayout, 13);
        sViewsWithIds.put(R.id.llCollect, 14);
        sViewsWithIds.put(R.id.llComment, 15);
        sViewsWithIds.put(R.id.rvLiveRelateCoordHotel, 16);
        sViewsWithIds.put(R.id.tvAddress, 17);
        sViewsWithIds.put(R.id.ivSort, 18);
        sViewsWithIds.put(R.id.tvUser, 19);
        sViewsWithIds.put(R.id.tvLiveContent, 20);
        sViewsWithIds.put(R.id.tvComment, 21);
        sViewsWithIds.put(R.id.tvTime, 22);
        sViewsWithIds.put(R.id.tvZan, 23);
        sViewsWithIds.put(R.id.liveTagText, 24);
        sViewsWithIds.put(R.id.viewerText, 25);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderLiveListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must cover the highest slot, 25, so it is 25 plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ViewholderLiveListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing is observed. Each cast must match the
        // widget type used in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[8]
            , (LiveTextRelativeLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (CustomLinearLayoutForLiveViewTime) bindings[11]
            , (LinearLayout) bindings[12]
            , (CustomLinearLayoutForLiveViewTime) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (LiveTextRelativeLayout) bindings[24]
            , (TextView) bindings[25]
            );
        // The root LinearLayout has no entry in the id table and is found as slot 0. Its tag is
        // set to null before setRootTag stores this binding on the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with bindings pending and a rebind queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any flags already set, including the all-ones starting value, with bit 0, which
        // is the only flag this binding defines.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so a
        // rebind on another thread is seen consistently.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing, and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is ignored.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions depend on data, so a bind pass only clears the flag, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
