/*
 * Binds a list item layout made of a RelativeLayout root and one title TextView, with no
 * variables, listeners or observed fields, so a binding pass only clears the dirty flag.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public class NormalItemBinding extends ViewholderNormalItem0619Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title is found by id in slot 1. Slot 0 is the root.
        sViewsWithIds.put(R.id.tvVhni0619Title, 1);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // runtime
    private long mDirtyFlags = -1L;

    public NormalItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 2: root and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                sIncludes, sViewsWithIds));
    }
    private NormalItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , ((TextView) bindings[1])
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that was used to locate the root, once the root is mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 keeps hasPendingBindings true from construction until the first
            // pass.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // With no expressions to apply, the lock only guards the flag reset against a concurrent
        // invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
