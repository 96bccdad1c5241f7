/*
 * Wraps the inflated viewholder_shaidan_head0 layout. It reads 61 views by id from a 63-slot
 * bindings array, among them a PaoMianWebView and a TagView6, and it also nests an include_user1
 * layout as the child binding userInclude. The child is bound together with this one:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * userInclude after handling this binding's own single dirty bit. The layout has no variables or
 * observable fields, so a pass does no view work of its own and only runs the child's pending
 * bindings.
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

import com.lorvinix.view.PaoMianWebView;
import com.mvc.tag.TagView6;

/**
 * Binding for viewholder_shaidan_head0: finds its 62 views by id in the inflated layout and
 * binds its included layouts.
 */
public class ViewholderShaidanHead0BindingImpl extends ViewholderShaidanHead0Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 63 slots, one for each bindings index from 0 to 62; only slot 0 carries an include
        // entry.
        sIncludes = new ViewDataBinding.IncludedLayouts(63);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"include_user1"},
            new int[] {24},
            new int[] {R.layout.include_user1});
        // Index 24 is left out of the id map below because the include_user1 entry above claims
        // it.
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 23 and 25 to 62, in the order in which the base constructor takes
        // its arguments; for example, tagView at 27 becomes the TagView6 argument.
        sViewsWithIds.put(R.id.imgVhsdhCommentMyAvatar, 1);
        sViewsWithIds.put(R.id.badge, 2);
        sViewsWithIds.put(R.id.cover, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.thumb, 5);
        sViewsWithIds.put(R.id.headerLayout, 6);
        sViewsWithIds.put(R.id.footerLayout, 7);
        sViewsWithIds.put(R.id.webContent, 8);
        sViewsWithIds.put(R.id.lineTop, 9);
        sViewsWithIds.put(R.id.lineMiddle, 10);
        sViewsWithIds.put(R.id.lineBottom, 11);
        sViewsWithIds.put(R.id.rowUser, 12);
        sViewsWithIds.put(R.id.rowTitle, 13);
        sViewsWithIds.put(R.id.rowContent, 14);
        sViewsWithIds.put(R.id.rowImages, 15);
        sViewsWithIds.put(R.id.rowTags, 16);
        sViewsWithIds.put(R.id.rowFooter, 17);
        sViewsWithIds.put(R.id.rowAction1, 18);
        sViewsWithIds.put(R.id.rowAction2, 19);
        sViewsWithIds.put(R.id.rowAction3, 20);
        sViewsWithIds.put(R.id.rowAction4, 21);
        sViewsWithIds.put(R.id.rowAction5, 22);
        sViewsWithIds.put(R.id.rowAction6, 23);
        // Numbering resumes at 25, after the include's slot 24.
        sViewsWithIds.put(R.id.rowExtra1, 25);
        sViewsWithIds.put(R.id.rowExtra2, 26);
        sViewsWithIds.put(R.id.tagView, 27);
        sViewsWithIds.put(R.id.titleText, 28);
        sViewsWithIds.put(R.id.tvVhsdhDividerGraph, 29);
        sViewsWithIds.put(R.id.timeText, 30);
        sViewsWithIds.put(R.id.contentText, 31);
        sViewsWithIds.put(R.id.likeText, 32);
        sViewsWithIds.put(R.id.commentText, 33);
        sViewsWithIds.put(R.id.shareText, 34);
        sViewsWithIds.put(R.id.viewText, 35);
        sViewsWithIds.put(R.id.sourceText, 36);
        sViewsWithIds.put(R.id.levelText, 37);
        sViewsWithIds.put(R.id.statusText, 38);
        sViewsWithIds.put(R.id.priceText, 39);
        sViewsWithIds.put(R.id.distanceText, 40);
        sViewsWithIds.put(R.id.tipText, 41);
        sViewsWithIds.put(R.id.replyText, 42);
        sViewsWithIds.put(R.id.forwardText, 43);
        sViewsWithIds.put(R.id.dateText, 44);
        sViewsWithIds.put(R.id.addressText, 45);
        sViewsWithIds.put(R.id.summaryText, 46);
        sViewsWithIds.put(R.id.keywordText, 47);
        sViewsWithIds.put(R.id.labelText, 48);
        sViewsWithIds.put(R.id.hintText, 49);
        sViewsWithIds.put(R.id.footnoteText, 50);
        sViewsWithIds.put(R.id.moreText, 51);
        sViewsWithIds.put(R.id.expandText, 52);
        sViewsWithIds.put(R.id.collapseText, 53);
        sViewsWithIds.put(R.id.headlineText, 54);
        sViewsWithIds.put(R.id.subtitleText, 55);
        sViewsWithIds.put(R.id.captionText, 56);
        sViewsWithIds.put(R.id.priceTagText, 57);
        sViewsWithIds.put(R.id.ratingText, 58);
        sViewsWithIds.put(R.id.reviewText, 59);
        sViewsWithIds.put(R.id.voteText, 60);
        sViewsWithIds.put(R.id.badgeText, 61);
        sViewsWithIds.put(R.id.footerText, 62);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderShaidanHead0BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 63 here agrees with the size given to IncludedLayouts and exceeds the highest index,
        // 62, that the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private ViewholderShaidanHead0BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot numbers, so a view whose layout type differs from its cast throws
        // ClassCastException during construction; for example, slot 8 must be a PaoMianWebView.
        // Slot 24 holds a binding object, not a view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (PaoMianWebView) bindings[8]
            , (View) bindings[9]
            , (View) bindings[10]
            , (View) bindings[11]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[13]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[19]
            , (RelativeLayout) bindings[20]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[23]
            , (IncludeUser1Binding) bindings[24]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[26]
            , (TagView6) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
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
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        // Registers the included binding as a child of this one; this comes before invalidateAll,
        // which already calls userInclude.
        setContainedBinding(this.userInclude);
        setRootTag(root);
        // Both this binding and the child are marked dirty, and a first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only this binding's own bit; the child keeps its own flags and is
                // invalidated on the next line.
                mDirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes a full invalidate rebind the nested include_user1
        // views too.
        userInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first; the child is asked only when this binding has nothing
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so callers get one answer for the
        // whole tree.
        if (userInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable is declared on this layout, so the value is dropped and true is returned for
        // any id.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the child under the same lifecycle owner as this binding.
        userInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observable field exists, so field changes are refused.
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Own flags are cleared first; this binding has no view expressions, so the pass's
            // only real work is the child's.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this same pass.
        executeBindingsOn(userInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
