/*
 * Holds three variables for a small layout, which the user layout includes, and gives typed
 * references to its two id-tagged views. mapBindings fills three slots: root 0, labelView 1 and
 * avatarView 2. The root is kept as a plain View in mboundView0. Each setter stores its value, ORs
 * its bit (info 0x1, presenter 0x2, detail 0x4), notifies observers and schedules a pass, while
 * invalidateAll assigns 0x8.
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
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.mvc.info.Info;

/**
 * Binding for discovery_layout_display_type: finds its 2 views by id in the inflated layout,
 * and keeps its 3 variables for the code that reads them.
 */
public class DiscoveryLayoutDisplayTypeBindingImpl extends DiscoveryLayoutDisplayTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes of its own.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelView, 1);
        sViewsWithIds.put(R.id.avatarView, 2);
    }
    // views
    @NonNull
    private final View mboundView0;

    public DiscoveryLayoutDisplayTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DiscoveryLayoutDisplayTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        // The root is cast only to View, so whatever view sits at the top of the layout fits here.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so pending variable bits are replaced by 0x8. No code
                // here reads single bits, so a pass still follows.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending: after setDetail alone the flags are 0x4 and this
            // returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value whose class does not match the id's type fails with ClassCastException; here
        // presenter must be a BasicDetailPresenter.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((BasicDetailPresenter) variable);
        }
        else if (BR.detail == variableId) {
            setDetail((TaskBillboardDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        // The field is set first, then the flag under the lock, then observers are notified and a
        // pass is scheduled; the pass sees whatever the field holds when it runs.
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable BasicDetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setDetail(@Nullable TaskBillboardDetail Detail) {
        this.detail = Detail;
        synchronized(this) {
            // Bit 0x4 belongs to detail; together with info set earlier the flags read 0x5.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every change notification is declined.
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
            // Here hasPendingBindings turns false until the next setter or invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): presenter
        flag 2 (0x4L): detail
        flag 3 (0x8L): null
    flag mapping end*/
}
