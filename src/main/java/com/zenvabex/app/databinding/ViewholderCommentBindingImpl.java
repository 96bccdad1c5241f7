/*
 * Holds a comment row: a divider and a content text found by id, plus an included layout whose
 * binding lives in slot 2 and is kept as zanContainer. The constructor registers that child
 * binding with this one, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass on to the child as well as handling this binding's own single dirty
 * bit. The layout declares no variables.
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

import com.zenvabex.app.R;

/**
 * Binding for viewholder_comment: finds its 3 views by id in the inflated layout and binds its
 * included layouts.
 */
public class ViewholderCommentBindingImpl extends ViewholderCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 4 slots of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"include_zan_right0"},
            new int[] {2},
            new int[] {R.layout.include_zan_right0});
        // Slot 2 is missing from this map because the included layout is placed in that slot by
        // sIncludes instead of by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dividerView, 1);
        sViewsWithIds.put(R.id.contentText, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, dividerView in slot 1, the included binding in slot 2 and
        // contentText in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewholderCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (IncludeZanRight0Binding) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers zanContainer as contained in this binding, so its rebind requests go through
        // this binding.
        setContainedBinding(this.zanContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so its views are bound again on the next pass.
        zanContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child counts as pending here, even when this binding's own bit is
        // clear.
        if (zanContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout follows the same lifecycle owner.
        zanContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so every callback returns false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pass after clearing this binding's flag, so both are bound in the same
        // pass.
        executeBindingsOn(zanContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
