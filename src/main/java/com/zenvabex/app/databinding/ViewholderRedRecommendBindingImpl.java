/*
 * Holds the viewholder_red_recommend layout's root and titleText view, together with three
 * variables: an Info, a BasicDetailPresenter and a DetailTask. Callers set these either through
 * the typed setters or through setVariable, which dispatches on the BR id. Each setter stores the
 * value, raises its own dirty bit, notifies property listeners and requests a pass.
 * executeBindings then clears all four bits at once.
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

import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailTask;
import com.mvc.info.Info;

/**
 * Binding for viewholder_red_recommend: finds its 1 view by id in the inflated layout, and
 * keeps its 3 variables for the code that reads them.
 */
public class ViewholderRedRecommendBindingImpl extends ViewholderRedRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleText takes slot 1, so mapBindings below needs a 2-slot array.
        sViewsWithIds.put(R.id.titleText, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderRedRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewholderRedRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit kept for a full invalidate, above the three variable bits 0x1,
                // 0x2 and 0x4.
                mDirtyFlags = 0x8L;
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
        // Matching is by BR id, and the value is cast to the setter's type. Passing the wrong
        // object type for a known id therefore throws ClassCastException, while an unknown id only
        // returns false.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((BasicDetailPresenter) variable);
        }
        else if (BR.controller == variableId) {
            setController((DetailTask) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        this.mInfo = Info;
        synchronized(this) {
            // OR keeps bits already set: after setInfo and then setController the flags read 0x1 |
            // 0x4 = 0x5, and they stay nonzero until executeBindings resets them.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that info changed, before the pass is scheduled.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BasicDetailPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Presenter owns bit 0x2, independent of the other variables' bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setController(@Nullable DetailTask Controller) {
        this.mController = Controller;
        synchronized(this) {
            // Controller owns bit 0x4; setting the same object again still marks it dirty, since
            // no equality check is made.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.controller);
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
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): presenter
        flag 2 (0x4L): controller
        flag 3 (0x8L): null
    flag mapping end*/
}
