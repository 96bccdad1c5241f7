/*
 * Maps viewholder_item_more's five ids onto typed fields and holds three variables, info,
 * itemPresenter and morePresenter, each with its own dirty bit. setVariable routes a BR id to the
 * matching setter. Each setter stores the value, ORs its bit into mDirtyFlags under the lock,
 * notifies listeners of that property and schedules a rebind. invalidateAll uses a fourth bit of
 * its own, and executeBindings clears all bits without touching any view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailTask;
import com.mvc.info.Info;

/**
 * Binding for viewholder_item_more: finds its 5 views by id in the inflated layout, and keeps
 * its 3 variables for the code that reads them.
 */
public class ViewholderItemMoreBindingImpl extends ViewholderItemMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 follow the order of the cast arguments passed to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.typeView, 1);
        sViewsWithIds.put(R.id.itemLayout, 2);
        sViewsWithIds.put(R.id.moreLayout, 3);
        sViewsWithIds.put(R.id.summaryText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderItemMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewholderItemMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class at that id, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after the root is tagged, so the first pass runs on a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, the full-rebind bit, apart from the variable bits 0x1, 0x2 and
                // 0x4. The assignment drops any variable bits already set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a variable or from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id is compared with the three BR constants in turn. The matching setter casts the
        // value, so an object of the wrong type throws ClassCastException.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.itemPresenter == variableId) {
            setItemPresenter((BasicDetailPresenter) variable);
        }
        else if (BR.morePresenter == variableId) {
            setMorePresenter((DetailTask) variable);
        }
        else {
            // An unknown id changes no field or flag and reports false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        this.mInfo = Info;
        synchronized(this) {
            // OR keeps the bits of other pending variables. For example, setInfo then
            // setMorePresenter leaves 0x1 | 0x4 = 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear of the info change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setItemPresenter(@Nullable BasicDetailPresenter ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // Bit 0x2 belongs to itemPresenter alone, per the flag mapping below.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemPresenter);
        super.requestRebind();
    }

    @Override
    public void setMorePresenter(@Nullable DetailTask MorePresenter) {
        this.mMorePresenter = MorePresenter;
        synchronized(this) {
            // Bit 0x4 marks morePresenter, so the three setters never overwrite each other's bits.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.morePresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With an observed-field count of 0, the default branch is the only one reached.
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
        flag 1 (0x2L): itemPresenter
        flag 2 (0x4L): morePresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
