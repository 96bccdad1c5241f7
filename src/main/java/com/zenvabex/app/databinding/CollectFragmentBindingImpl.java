/*
 * Maps the collect screen's root RelativeLayout and eight child views into fields of the parent
 * binding, with no variables and no observed data. The constructor maps the view tree once and
 * passes the children to the superclass. It then calls invalidateAll, which sets a single dirty
 * bit and schedules a rebind. executeBindings only clears that bit, so hasPendingBindings turns
 * false after the first pass.
 */
package com.zenvabex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class CollectFragmentBindingImpl extends com.zenvabex.app.databinding.CollectFragmentLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array. Slot 0 holds the root, so these
        // eight fill slots 1 to 8, which matches the array size of 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflLeft, 1);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflLive, 2);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflMap, 3);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflArticle, 4);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflYueban, 5);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflShaidan, 6);
        sViewsWithIds.put(com.zenvabex.app.R.id.tvCflDisclose, 7);
        sViewsWithIds.put(com.zenvabex.app.R.id.FrameLayoutCflContainer, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CollectFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CollectFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed objects. The children are passed in the parent's parameter
        // order, not slot order, and a cast fails if a view's type stops matching its parameter.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The root is read from slot 0 and kept here because the parent's parameters do not
        // include it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag here and means a full rebind; executeBindings resets it
                // to 0.
                mDirtyFlags = 0x1L;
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
        // No variables are held, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound. Clearing the flag under the same lock that invalidateAll uses is what
        // makes hasPendingBindings report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
