/*
 * Binds the dimming cover that lies under the open comment box. mapBindings places the root in
 * slot 0 and the single id-found text view in slot 1 of a 2-slot array. Setting the view model
 * stores it and marks bit 0x1, and invalidateAll marks bit 0x2. A pass reads and clears the flags
 * in one locked step and, only when bit 0x2 was set, attaches a click listener to the text view
 * that looks up the stored model at click time.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.base.BaseCommentViewModel;

/**
 * Binding for include_comment_black_alpha: finds its 1 view by id in the inflated layout, and
 * keeps its variable for the code that reads them.
 */
public class IncludeCommentBlackAlphaBindingImpl extends IncludeCommentBlackAlphaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no nested includes, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blackAlphaText, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeCommentBlackAlphaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 is the root slot plus the slot for blackAlphaText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeCommentBlackAlphaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root was located through its binding tag, and clearing the tag after mapping leaves
        // the view untagged.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending 0x1 bit. The single 0x2 bit is enough to
                // make the next pass attach the listener.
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
        // Only BR.viewModel is accepted, and any other id returns false; a value that is not a
        // BaseCommentViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((BaseCommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseCommentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set, so the pass does not reattach the listener. None is needed,
            // because the listener reads mViewModel when the view is tapped and so already uses
            // the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        // A tap on the cover (the page dimmed under the open comment box) cancels the comment
        // (the model's clearComment, which takes the keyboard down).
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under one lock means a setter that runs during the pass sets
            // its bit afterwards and queues another pass, instead of having that bit wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // At construction the flags are left at 0x2, so the listener is attached in the first pass
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0L) {
            // When the model is null, the tap does nothing.
            this.blackAlphaText.setOnClickListener(v -> { if (mViewModel != null) mViewModel.clearComment(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
