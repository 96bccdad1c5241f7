/*
 * Binds the load-failure layout. mapBindings fills a 4-slot array with the root and three id-found
 * views (failedLayout, failedMessage, failedAction), and the base class keeps those three. Two
 * variables are stored, each with its own flag bit: taskReload uses 0x1 and reloadState uses 0x2,
 * while invalidateAll uses 0x4. No listener or value is applied to the views here and a pass only
 * clears the flags, so anything shown on those views depends on code that reads the stored
 * variables.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.reload.ReloadDispatcher;
import com.lorvinix.presenter.reload.TaskReload;

/**
 * Binding for include_failed: finds its 3 views by id in the inflated layout, and keeps its 2
 * variables for the code that reads them.
 */
public class IncludeFailedBindingImpl extends IncludeFailedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no nested includes, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.failedLayout, 1);
        sViewsWithIds.put(R.id.failedMessage, 2);
        sViewsWithIds.put(R.id.failedAction, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeFailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root slot plus failedLayout, failedMessage and failedAction in slots 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeFailedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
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
                // The invalidate bit is 0x4 because bits 0x1 and 0x2 belong to the two variables.
                // The assignment drops any pending variable bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter call or invalidateAll until the next pass sets the
            // flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are tested in turn: taskReload, then reloadState, and any other id returns
        // false. A value of the wrong type for the matched id throws ClassCastException.
        if (BR.taskReload == variableId) {
            setTaskReload((TaskReload) variable);
        }
        else if (BR.reloadState == variableId) {
            setReloadState((ReloadDispatcher) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTaskReload(@Nullable TaskReload TaskReload) {
        this.taskReload = TaskReload;
        synchronized(this) {
            // Each setter ORs in only its own bit, so calling both setters before a pass leaves
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskReload);
        super.requestRebind();
    }

    @Override
    public void setReloadState(@Nullable ReloadDispatcher ReloadState) {
        this.reloadState = ReloadState;
        synchronized(this) {
            // This follows the same pattern as setTaskReload, using bit 0x2, and null is accepted
            // and stored as is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.reloadState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the 0 passed to super), so no case exists and every
        // call returns false.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskReload
        flag 1 (0x2L): reloadState
        flag 2 (0x4L): null
    flag mapping end*/
}
