/*
 * Binds a single TextView that is also the layout's root, with one dirty bit per variable: 0x1
 * presenter, 0x2 info and 0x4 detail. executeBindings refreshes the text when the info bit or the
 * full-rebind bit 0x8 is set, and attaches the one click listener only on a full rebind. The
 * presenter and detail never reach a view while binding; onViewClick reads both afresh on each
 * click.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.app.generated.callback.OnClickListener;

/**
 * Binds a single TextView. Its text comes from info.getSubject(), and a click calls
 * presenter.attachView(detail).
 */
public class TaskBillboardSubjectBinding extends DiscoveryLayoutFragmentSubjectLiveBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView subjectText;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // holder for flag of the views
    private long mDirtyFlags = -1L;

    static {
        // With no includes and no id table, mapBindings fills one slot, index 0, which is the root
        // TextView.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TaskBillboardSubjectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TaskBillboardSubjectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.subjectText = (android.widget.TextView) bindings[0];
        this.subjectText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is chosen above the three variable bits, so it marks only a full rebind.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 24, 15 and 30 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a wrong-typed value fails at its cast.
        if (24 == variableId) {
            setPresenter((com.lorvinix.presenter.BasicDetailPresenter) variable);
        }
        else if (15 == variableId) {
            setInfo((com.mvc.info.Info) variable);
        }
        else if (30 == variableId) {
            setDetail((com.lorvinix.presenter.TaskBillboardDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lorvinix.presenter.BasicDetailPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable com.mvc.info.Info info) {
        super.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable com.lorvinix.presenter.TaskBillboardDetail detail) {
        this.detail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lorvinix.presenter.BasicDetailPresenter presenter = this.presenter;
        com.lorvinix.presenter.TaskBillboardDetail detail = this.detail;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // sourceId is not checked because this binding has only one listener. A null presenter
        // drops the click, and a null detail is passed on unchanged.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.attachView(detail);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.mvc.info.Info info
        com.mvc.info.Info info = super.info;

        java.lang.String infoSubject = null;

        // info != null
        boolean infoJavaLangObjectNull = false;

        infoJavaLangObjectNull = (info) != (null);
        // The mask 0xa is 0x2 | 0x8. After setInfo alone the flags are 0x2, and 0x2 & 0xa = 0x2,
        // so the text is refreshed. After setDetail alone they are 0x4, and 0x4 & 0xa = 0, so the
        // text is left alone. A null info leaves infoSubject null, and that null is passed to
        // setText.
        if ((dirtyFlags & 0xaL) != 0) {

                if (infoJavaLangObjectNull) {
                    // info.getSubject()

                    infoSubject = info.getSubject();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.subjectText, infoSubject);
        }
        // Only the full-rebind bit reattaches the listener, so an info change updates the text
        // without touching the click handling.
        if ((dirtyFlags & 0x8L) != 0) {
            this.subjectText.setOnClickListener(clickCallback);
        }
    }
}
