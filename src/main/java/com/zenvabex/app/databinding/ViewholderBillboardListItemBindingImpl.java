/*
 * Holds the views of a billboard list row and three variables, info, billboardPresenter and
 * itemPresenter, which other code reads back through the getters. The constructor walks the
 * inflated tree once into an array of 7 slots and hands slots 1 to 6 to the superclass. Each
 * setter stores its value, raises its own bit in mDirtyFlags, notifies observers and schedules a
 * rebind. A binding pass only clears the bits, and hasPendingBindings reports true while any bit
 * is still set.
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

import com.lorvinix.presenter.BillboardTask;
import com.lorvinix.presenter.DetailPresenter;
import com.mvc.info.Info;

/**
 * Binding for viewholder_billboard_list_item: finds its 6 views by id in the inflated layout,
 * and keeps its 3 variables for the code that reads them.
 */
public class ViewholderBillboardListItemBindingImpl extends ViewholderBillboardListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout, so no included binding is built.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids
        // start at 1, and each slot must match the cast at the same index in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(R.id.infoContainer, 3);
        sViewsWithIds.put(R.id.rowContainer, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ViewholderBillboardListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above, filled by one walk of the view tree in
        // mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewholderBillboardListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // The root's tag is cleared after mapping, and setRootTag then stores this binding on the
        // root so it can be found again from that view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones once the superclass constructor
        // returned; this call overwrites that value and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8, the flag tied to no variable, is set, which overwrites any
                // variable bits; a pass clears every bit anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters and executeBindings use, so a bit raised on
            // another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the generated BR id; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.billboardPresenter == variableId) {
            setBillboardPresenter((DetailPresenter) variable);
        }
        else if (BR.itemPresenter == variableId) {
            setItemPresenter((BillboardTask) variable);
        }
        else {
            // An unknown id leaves all three variables as they were and is reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks info, raised under the lock that executeBindings holds while it clears
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that info changed, then schedules the rebind.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setBillboardPresenter(@Nullable DetailPresenter BillboardPresenter) {
        this.mBillboardPresenter = BillboardPresenter;
        synchronized(this) {
            // Bit 0x2 marks billboardPresenter; the order of steps is the same as in setInfo.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.billboardPresenter);
        super.requestRebind();
    }

    @Override
    public void setItemPresenter(@Nullable BillboardTask ItemPresenter) {
        this.mItemPresenter = ItemPresenter;
        synchronized(this) {
            // Bit 0x4 marks itemPresenter, again followed by the notification and the rebind
            // request.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemPresenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered by this binding, so every change callback is reported
        // as unhandled.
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
        flag 1 (0x2L): billboardPresenter
        flag 2 (0x4L): itemPresenter
        flag 3 (0x8L): null
    flag mapping end*/
}
