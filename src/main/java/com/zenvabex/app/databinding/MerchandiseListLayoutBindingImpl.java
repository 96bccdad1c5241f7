/*
 * Binds the inflated merchandise_list_layout: mapBindings returns seven slots, the root
 * LinearLayout and six views (cover ImageView, header RelativeLayout, Saila, two TextViews,
 * PaoMianWebView) passed to the superclass in slot order. Six variables enter through setVariable
 * or their own setters; each setter stores the value, ORs its own bit from the flag map at the
 * end, notifies listeners and requests a rebind. executeBindings writes no view and only clears
 * the bits.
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

import com.lorvinix.data.MerchandiseData;
import com.lorvinix.presenter.ActivityTask;
import com.lorvinix.presenter.TaskPresenter;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.MerchandiseListViewModel;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;

/**
 * Binding for merchandise_list_layout: finds its 6 views by id in the inflated layout, and
 * keeps its 6 variables for the code that reads them.
 */
public class MerchandiseListLayoutBindingImpl extends MerchandiseListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.swipeRefreshLayoutMerchandiseListActivity, 3);
        sViewsWithIds.put(R.id.priceText, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        // Six ids in slots 1 to 6 plus the root in slot 0 make the array size 7 passed below.
        sViewsWithIds.put(R.id.webView, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public MerchandiseListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MerchandiseListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (Saila) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (PaoMianWebView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag after mapping and then registers this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran after the super call, so this overwrites the all-ones start with
        // 0x40 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is one past the six variable bits; the assignment drops any of them
                // still set, which is harmless since no pass reads them.
                mDirtyFlags = 0x40L;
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
        // Ids are compared in a fixed order and the first match wins; BR ids are distinct
        // constants, so the order does not change the result.
        if (BR.info == variableId) {
            setInfo((Info) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((TaskPresenter) variable);
        }
        else if (BR.secondaryPresenter == variableId) {
            setSecondaryPresenter((ActivityTask) variable);
        }
        else if (BR.dataSource == variableId) {
            setDataSource((MerchandiseData) variable);
        }
        else if (BR.description == variableId) {
            // A description id with a non-String value fails this cast; null is accepted for every
            // variable.
            setDescription((String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MerchandiseListViewModel) variable);
        }
        else {
            // Unrecognised ids leave all fields and flags untouched and return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable Info Info) {
        this.info = Info;
        synchronized(this) {
            // Example: from 0, setInfo then setDescription give 0x1 | 0x10 = 0x11, and
            // hasPendingBindings stays true until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Runs after the lock is released, so listeners are not called while this binding's
        // monitor is held.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable TaskPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setSecondaryPresenter(@Nullable ActivityTask SecondaryPresenter) {
        this.secondaryPresenter = SecondaryPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.secondaryPresenter);
        super.requestRebind();
    }

    @Override
    public void setDataSource(@Nullable MerchandiseData DataSource) {
        this.dataSource = DataSource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.dataSource);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MerchandiseListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is bit 5, the last variable bit before the catch-all 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                // Local field count 0 means no observable is registered, so this always reports no
                // change.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expression to its views: the code reads the variables through the
        // getters, so a pass only clears the flags.
        synchronized(this) {
            // The lock pairs with the setters' locked OR, so a bit set concurrently is either
            // cleared here or set after this clear.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): presenter
        flag 2 (0x4L): secondaryPresenter
        flag 3 (0x8L): dataSource
        flag 4 (0x10L): description
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
