/*
 * Binds the "load failed" layout: once the first binding pass has run, tapping titleText calls
 * DetailPresenter.attachView with the current page presenter. Callers set the two presenters
 * through setVariable or the setters. The constructor's invalidateAll sets bit 0x4,
 * executeBindings attaches the single listener when it sees that bit, and onViewClick reads both
 * fields at click time.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutLoadFailedBindingImpl extends LayoutLoadFailedBinding implements com.zenvabex.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts; sViewsWithIds gives the id-only view
        // slot 2.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvabex.app.R.id.tv_plList_loadFailed, 2);
    }
    // click listener
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public LayoutLoadFailedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the three views (root, titleText and the view at slot 2) into a 3-entry array
        // before casting them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutLoadFailedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, so onFieldChange is never asked about any child binding.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.layoutRoot.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.zenvabex.app.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so that the first executeBindings call attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the only bit executeBindings acts on; the presenter bits 0x1 and 0x2
                // only cause a pass that changes no view.
                mDirtyFlags = 0x4L;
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

    /**
     * Variable id 30 goes to setPagePresenter and 25 to setPresenter; any other id is rejected
     * with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setPagePresenter((com.lorvinix.presenter.ArticleFragmentPresenter) variable);
        }
        else if (25 == variableId) {
            setPresenter((com.lorvinix.presenter.DetailPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter and schedules a rebind. Clicks read the field directly, so the new
     * value takes effect on the next tap even without a rebind.
     */
    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.DetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setPagePresenter(@Nullable com.lorvinix.presenter.ArticleFragmentPresenter PagePresenter) {
        this.pagePresenter = PagePresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Always false, because no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listener is attached only on the full bind triggered by invalidateAll; after that,
        // later passes leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {
            // Update view
            this.titleText.setOnClickListener(mCallback);
        }

    }
    // callback impls
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pagePresenter
        com.lorvinix.presenter.ArticleFragmentPresenter pagePresenter = this.pagePresenter;
        // presenter
        com.lorvinix.presenter.DetailPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNotNull = false;



        // presenter != null
        presenterJavaLangObjectNotNull = (presenter) != (null);
        // Without a presenter the click does nothing; pagePresenter may still be null and is
        // passed through as-is.
        if (presenterJavaLangObjectNotNull) {



            presenter.attachView(pagePresenter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pagePresenter
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
