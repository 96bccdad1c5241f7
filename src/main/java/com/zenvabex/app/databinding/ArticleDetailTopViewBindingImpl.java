/*
 * Binds the article_detail_top_view tree: ten id'd views plus one included layout, whose binding
 * lands in slot 7 and becomes the userInfo field. The parent passes its lifecycle calls on to that
 * child, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each reach
 * userInfo as well. The two variables, share and presenter, are only stored and flagged with 0x1
 * and 0x2, each followed by a property-change notice and a rebind request.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;

/**
 * Binding for article_detail_top_view: finds its 11 views by id in the inflated layout and
 * binds its included layouts, and keeps its 2 variables for the code that reads them.
 */
public class ArticleDetailTopViewBindingImpl extends ArticleDetailTopViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 12 matches the bindings array passed to mapBindings: slot 0 holds the root and
        // slots 1 to 11 hold the rest.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"include_user0"},
            new int[] {7},
            new int[] {R.layout.include_user0});
        // Slot 7 is left out of the id table because the include claims it; putting a plain view
        // id at 7 would clash with the IncludeUser0Binding cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarImage, 1);
        sViewsWithIds.put(R.id.badgeImage, 2);
        sViewsWithIds.put(R.id.shareImage, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.headerLayout, 5);
        sViewsWithIds.put(R.id.footerLayout, 6);
        sViewsWithIds.put(R.id.titleText, 8);
        sViewsWithIds.put(R.id.authorText, 9);
        sViewsWithIds.put(R.id.dateText, 10);
        sViewsWithIds.put(R.id.countText, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ArticleDetailTopViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ArticleDetailTopViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (IncludeUser0Binding) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers userInfo as a child of this binding; it must come after super has assigned the
        // field, or a null would be passed.
        setContainedBinding(this.userInfo);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child too means a full rebind of this layout also redoes the included
        // one.
        userInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for the whole binding, even when this
        // binding's own flags are 0.
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.share == variableId) {
            // Variable ids are compared one at a time; an id matching neither returns false, and a
            // value of the wrong type throws ClassCastException at the cast.
            setShare((TaskShare) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((SharePresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShare(@Nullable TaskShare Share) {
        this.share = Share;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.share);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable SharePresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to userInfo as well, so parent and include always share one
        // lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        userInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // The child's pending bindings run at the end of this pass, after this binding's own flags
        // are reset.
        executeBindingsOn(userInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): share
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
