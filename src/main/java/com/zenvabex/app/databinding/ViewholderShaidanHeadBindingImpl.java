/*
 * Builds the binding for a row layout whose root LinearLayout holds 22 id-tagged views and one
 * included user layout, and keeps that included binding in step with this one. The static tables
 * tell mapBindings which array slot each view and the include land in. The public constructor runs
 * mapBindings, and the private one casts each slot into a typed field of the parent class. A
 * single dirty bit drives rebinding: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and each of these steps is also passed to the included binding.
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

/**
 * Binding for viewholder_shaidan_head: finds its 23 views by id in the inflated layout and
 * binds its included layouts.
 */
public class ViewholderShaidanHeadBindingImpl extends ViewholderShaidanHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 24 to match the bindings array, slots 0 to 23; the include named include_user0
        // fills slot 11 with a binding object rather than a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"include_user0"},
            new int[] {11},
            new int[] {R.layout.include_user0});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgVhsdhCommentMyAvatar, 1);
        sViewsWithIds.put(R.id.tipsMore, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.footerLayout, 5);
        sViewsWithIds.put(R.id.lineTop, 6);
        sViewsWithIds.put(R.id.lineBottom, 7);
        sViewsWithIds.put(R.id.rowTitle, 8);
        sViewsWithIds.put(R.id.rowContent, 9);
        sViewsWithIds.put(R.id.rowImages, 10);
        // Slot 11 is left out of the id table because the include already fills it, which is why
        // rowImages at 10 jumps to rowFooter at 12.
        sViewsWithIds.put(R.id.rowFooter, 12);
        sViewsWithIds.put(R.id.lineExtra, 13);
        sViewsWithIds.put(R.id.browseText, 14);
        sViewsWithIds.put(R.id.commentText2, 15);
        sViewsWithIds.put(R.id.tvVhsdhTime, 16);
        sViewsWithIds.put(R.id.contentText, 17);
        sViewsWithIds.put(R.id.likeText, 18);
        sViewsWithIds.put(R.id.commentText1, 19);
        sViewsWithIds.put(R.id.shareText, 20);
        sViewsWithIds.put(R.id.viewText, 21);
        sViewsWithIds.put(R.id.sourceText, 22);
        sViewsWithIds.put(R.id.levelText, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderShaidanHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 passed here must equal the IncludedLayouts size and cover the highest slot,
        // 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the slot numbers in the static block. For example, bindings[12] is
     * rowFooter, a RelativeLayout, passed right after the include at 11; a view whose type differs
     * from its cast throws ClassCastException.
     */
    private ViewholderShaidanHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (IncludeUser0Binding) bindings[11]
            , (RelativeLayout) bindings[12]
            , (View) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root view after mapping; setRootTag below then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        // Registers the include as a child of this binding before the first invalidateAll, which
        // already calls into userInclude.
        setContainedBinding(this.userInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables are bound; it replaces the all-ones start
                // value of the field.
                mDirtyFlags = 0x1L;
        }
        // The include is marked dirty too, so a single call here refreshes both layouts.
        userInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own bit is
        // clear.
        if (userInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is kept, so nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout gets the same owner as this one.
        userInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report is ignored.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bit is cleared under the lock before the include runs, so an invalidateAll that
            // arrives during the pass sets it again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings as part of this pass, since this layout writes
        // nothing itself.
        executeBindingsOn(userInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
