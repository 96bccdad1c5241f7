/*
 * Binds the comment input layout. mapBindings fills a 4-slot array with the root (0), commentInput
 * (1), commentContainer (2) and commentTitle (3), and the base class keeps the last three as typed
 * fields. setModel stores the model and marks bit 0x1, and invalidateAll marks bit 0x2. A pass
 * reads and clears the flags together and, when bit 0x2 was set, attaches to commentTitle a
 * listener that looks up the stored model only when clicked.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.base.CommentWebViewModel;

/**
 * Binding for include_comment_view: finds its 3 views by id in the inflated layout, and keeps
 * its variable for the code that reads them.
 */
public class IncludeCommentViewBindingImpl extends IncludeCommentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no nested includes, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentInput, 1);
        sViewsWithIds.put(R.id.commentContainer, 2);
        sViewsWithIds.put(R.id.commentTitle, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeCommentViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root slot plus the three slots filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeCommentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was found through its binding tag, and clearing the tag after mapping leaves
        // the view untagged.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending model bit, because 0x2 by itself already
                // triggers the listener setup.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This binding's variable id is BR.model, not BR.viewModel, so passing the viewModel id
        // here returns false.
        if (BR.model == variableId) {
            setModel((CommentWebViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CommentWebViewModel Model) {
        this.model = Model;
        synchronized(this) {
            // Only bit 0x1 is set, so the listener is not reattached. It does not need to be,
            // because the listener reads the model field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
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
        // The code reads the views through the getters; the send word (commentTitle, which the
        // model colours as the text fills) sends the comment (the model's submitComment).
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps a concurrent setModel from
            // losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            // When the model is null, the click is ignored. A model set after the listener was
            // attached still receives submitComment.
            this.commentTitle.setOnClickListener(v -> { if (model != null) model.submitComment(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
