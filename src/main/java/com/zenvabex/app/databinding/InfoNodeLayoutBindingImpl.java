/*
 * Binds the info_node_layout screen, the largest layout here. mapBindings walks the inflated tree
 * and fills a 71-slot array: the root goes in slot 0 and each of seventy views found by id goes in
 * the slot given by sViewsWithIds. The private constructor then hands slots 1 to 70 to the base
 * class as typed fields. There are no variables, so the only flag is the invalidate bit 0x1. It is
 * set at construction and cleared by a pass that applies nothing to the views, so every view on
 * this screen is driven by code that reads the fields.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

import com.mvc.tag.TagView5;
import com.mvc.widget.OptimizeViewPager;

/**
 * Binding for info_node_layout: finds its 70 views by id in the inflated layout.
 */
public class InfoNodeLayoutBindingImpl extends InfoNodeLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no nested includes, so mapBindings receives null for them.
        sIncludes = null;
        // Ids map to consecutive slots 1 to 70. A new view needs a new slot here, a larger array
        // size in the public constructor and a matching argument in the base constructor call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        // Slots 2 to 11 are the ten ImageView fields cast below.
        sViewsWithIds.put(R.id.imageBack, 2);
        sViewsWithIds.put(R.id.imageShare, 3);
        sViewsWithIds.put(R.id.imageFollow, 4);
        sViewsWithIds.put(R.id.imageAvatar, 5);
        sViewsWithIds.put(R.id.imageCover, 6);
        sViewsWithIds.put(R.id.imageLike, 7);
        sViewsWithIds.put(R.id.imageComment, 8);
        sViewsWithIds.put(R.id.imageCollect, 9);
        sViewsWithIds.put(R.id.imageMore, 10);
        sViewsWithIds.put(R.id.imageClose, 11);
        // Slots 12 and 13 are LinearLayouts, 14 a RecyclerView and 15 a TagView5.
        sViewsWithIds.put(R.id.layoutHeader, 12);
        sViewsWithIds.put(R.id.layoutFooter, 13);
        sViewsWithIds.put(R.id.recyclerRelated, 14);
        sViewsWithIds.put(R.id.tagView, 15);
        // Slots 16 to 22 are RelativeLayouts, 23 is a LinearLayout, and 24 to 34 return to
        // RelativeLayouts, so each block of casts below must keep this order.
        sViewsWithIds.put(R.id.layoutTop, 16);
        sViewsWithIds.put(R.id.layoutPhoto, 17);
        sViewsWithIds.put(R.id.relativeLayoutAinodeMap, 18);
        sViewsWithIds.put(R.id.layoutDistance, 19);
        sViewsWithIds.put(R.id.relativeLayoutAinodeSearch, 20);
        sViewsWithIds.put(R.id.layoutTime, 21);
        sViewsWithIds.put(R.id.layoutTag, 22);
        sViewsWithIds.put(R.id.layoutBottom, 23);
        sViewsWithIds.put(R.id.relativeLayoutMap2, 24);
        sViewsWithIds.put(R.id.layoutAuthor, 25);
        sViewsWithIds.put(R.id.layoutPrice, 26);
        sViewsWithIds.put(R.id.layoutExtra, 27);
        sViewsWithIds.put(R.id.layoutPhone, 28);
        sViewsWithIds.put(R.id.layoutWebsite, 29);
        sViewsWithIds.put(R.id.layoutOpen, 30);
        sViewsWithIds.put(R.id.relativeLayoutNodeMap0801, 31);
        sViewsWithIds.put(R.id.layoutGuide, 32);
        sViewsWithIds.put(R.id.layoutMap, 33);
        sViewsWithIds.put(R.id.layoutShare, 34);
        // Slot 35 is cast to SwipeRefreshLayout, which also lets the base class hold it as that
        // type.
        sViewsWithIds.put(R.id.refreshLayout, 35);
        // Slots 36 to 69 are all cast to TextView, which makes thirty-four text fields.
        sViewsWithIds.put(R.id.titleText, 36);
        sViewsWithIds.put(R.id.tvAinodeBack, 37);
        sViewsWithIds.put(R.id.addressText, 38);
        sViewsWithIds.put(R.id.distanceText, 39);
        sViewsWithIds.put(R.id.rateText, 40);
        sViewsWithIds.put(R.id.timeText, 41);
        sViewsWithIds.put(R.id.tagText, 42);
        sViewsWithIds.put(R.id.authorText, 43);
        sViewsWithIds.put(R.id.priceText, 44);
        sViewsWithIds.put(R.id.phoneText, 45);
        sViewsWithIds.put(R.id.websiteText, 46);
        sViewsWithIds.put(R.id.openText, 47);
        sViewsWithIds.put(R.id.ticketText, 48);
        sViewsWithIds.put(R.id.guideText, 49);
        sViewsWithIds.put(R.id.mapText, 50);
        sViewsWithIds.put(R.id.tvAinodeShare, 51);
        sViewsWithIds.put(R.id.likeText, 52);
        sViewsWithIds.put(R.id.collectText, 53);
        sViewsWithIds.put(R.id.commentText, 54);
        sViewsWithIds.put(R.id.countText, 55);
        sViewsWithIds.put(R.id.viewCountText, 56);
        sViewsWithIds.put(R.id.replyText, 57);
        sViewsWithIds.put(R.id.followText, 58);
        sViewsWithIds.put(R.id.fansText, 59);
        sViewsWithIds.put(R.id.ratingText, 60);
        sViewsWithIds.put(R.id.scoreText, 61);
        sViewsWithIds.put(R.id.summaryText, 62);
        sViewsWithIds.put(R.id.descriptionText, 63);
        sViewsWithIds.put(R.id.noteText, 64);
        sViewsWithIds.put(R.id.remarkText, 65);
        sViewsWithIds.put(R.id.hintText, 66);
        sViewsWithIds.put(R.id.footerText, 67);
        sViewsWithIds.put(R.id.moreText, 68);
        sViewsWithIds.put(R.id.closeText, 69);
        // Slot 70 is the last, cast to OptimizeViewPager, so the array needs 71 entries.
        sViewsWithIds.put(R.id.viewPager, 70);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public InfoNodeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 71 is the root slot plus the seventy id slots; a smaller number would leave the
        // higher slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    private InfoNodeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields, which is why onFieldChange has no cases. Each
        // of the seventy casts must match the view's class in the layout and its position in the
        // base constructor's parameter list, or construction throws ClassCastException or fills
        // the wrong field.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (RecyclerView) bindings[14]
            , (TagView5) bindings[15]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[22]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[26]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[28]
            , (RelativeLayout) bindings[29]
            , (RelativeLayout) bindings[30]
            , (RelativeLayout) bindings[31]
            , (RelativeLayout) bindings[32]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[34]
            , (SwipeRefreshLayout) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (TextView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[57]
            , (TextView) bindings[58]
            , (TextView) bindings[59]
            , (TextView) bindings[60]
            , (TextView) bindings[61]
            , (TextView) bindings[62]
            , (TextView) bindings[63]
            , (TextView) bindings[64]
            , (TextView) bindings[65]
            , (TextView) bindings[66]
            , (TextView) bindings[67]
            , (TextView) bindings[68]
            , (TextView) bindings[69]
            , (OptimizeViewPager) bindings[70]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was found through its binding tag, and clearing the tag after mapping leaves
        // the view untagged.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with the single bit 0x1 and queues the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the invalidate bit because no variable bits come before it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true only between an invalidateAll and the pass that follows.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every call returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass changes no view and only resets the flags, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
