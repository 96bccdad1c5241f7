/*
 * Maps the view tree inflated from viewholder_live_head onto the 24 fields its parent declares. An
 * id table assigns each view a slot, mapBindings fills a 25-slot array from the root, and the
 * private constructor passes slots 1 to 24 up in the parent's parameter order while keeping the
 * root LinearLayout in slot 0. After tagging the root it sets the dirty bit, and invalidateAll,
 * hasPendingBindings and executeBindings then share mDirtyFlags under synchronized(this). A pass
 * only clears that value.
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

import com.mvc.tag.TagView7;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binding for viewholder_live_head: finds its 24 views by id in the inflated layout.
 */
public class ViewholderLiveHeadBindingImpl extends ViewholderLiveHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match both the cast list below and the order of the parent
        // constructor's parameters. For example, adBanner is slot 2 and the second parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.adBanner, 2);
        sViewsWithIds.put(R.id.commentCountView, 3);
        sViewsWithIds.put(R.id.commentLayout, 4);
        sViewsWithIds.put(R.id.firstCommentView, 5);
        sViewsWithIds.put(R.id.secondCommentView, 6);
        sViewsWithIds.put(R.id.hotelsSection, 7);
        sViewsWithIds.put(R.id.subjectView, 8);
        sViewsWithIds.put(R.id.moreCommentView, 9);
        sViewsWithIds.put(R.id.hotelLayout, 10);
        sViewsWithIds.put(R.id.hotelStatusView, 11);
        sViewsWithIds.put(R.id.hotelPriceView, 12);
        sViewsWithIds.put(R.id.hotelNameView, 13);
        sViewsWithIds.put(R.id.priceLabelView, 14);
        sViewsWithIds.put(R.id.channelView, 15);
        sViewsWithIds.put(R.id.hotelCommentView, 16);
        sViewsWithIds.put(R.id.timeView, 17);
        sViewsWithIds.put(R.id.contentView, 18);
        sViewsWithIds.put(R.id.viewCountView, 19);
        sViewsWithIds.put(R.id.addressLayout, 20);
        sViewsWithIds.put(R.id.addressView, 21);
        sViewsWithIds.put(R.id.tagView, 22);
        sViewsWithIds.put(R.id.avatarView, 23);
        sViewsWithIds.put(R.id.replyLayout, 24);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderLiveHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0 and the 24 ids at 1 to 24, with replyLayout at the top index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ViewholderLiveHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must hold an XBanner and slot 22 a TagView7, the two non-platform classes. Any
        // mismatch at any slot throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (XBanner) bindings[2]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (RelativeLayout) bindings[20]
            , (TextView) bindings[21]
            , (TagView7) bindings[22]
            , (ImageView) bindings[23]
            , (RelativeLayout) bindings[24]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root LinearLayout's tag is cleared once mapBindings has found it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so bind on the same view can return it.
        setRootTag(root);
        // Runs last so the first scheduled pass sees all 24 fields assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Keeps nothing and returns true for any id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observed fields are registered, so every id falls to default and returns false.
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without setting any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
