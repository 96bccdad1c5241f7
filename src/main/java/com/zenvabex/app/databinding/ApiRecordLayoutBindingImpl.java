/*
 * Maps the api_record_layout view tree to typed fields and wires its two buttons to an
 * ApiRecordViewModel. The constructor fills four slots, the root LinearLayout plus three id'd
 * views, and then invalidateAll sets bit 0x2. The next executeBindings sees that bit and installs
 * the click listeners. setViewModel only stores the model and sets 0x1, which does not reinstall
 * the listeners, because each listener reads the viewModel field at the moment it is clicked.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.ApiRecordViewModel;

/**
 * Binding for api_record_layout: finds its 3 views by id in the inflated layout, and keeps its
 * variable for the code that reads them.
 */
public class ApiRecordLayoutBindingImpl extends ApiRecordLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.primaryButton, 1);
        sViewsWithIds.put(R.id.secondaryButton, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ApiRecordLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ApiRecordLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (RecyclerViewWithLoadmore2) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass is the one that installs the button listeners, so this call is needed for
        // the buttons to react at all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            // A value of another type under the viewModel id throws ClassCastException at this
            // cast rather than returning false.
            setViewModel((ApiRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ApiRecordViewModel ViewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.viewModel = ViewModel;
        synchronized(this) {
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
        // The first button goes back (the model's onLoad), the second clears the records
        // (clearRecords); the code reads the variables through the getters.
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a setter that runs during this
            // pass set new bits for a later pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x2, so 0x2 & 0x2 is nonzero and both
        // listeners are set; after setViewModel alone they are 0x1, 0x1 & 0x2 is 0, and the
        // existing listeners stay in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // While viewModel is null a click does nothing; the model is read when the button is
            // clicked, not captured when the listener is created.
            this.primaryButton.setOnClickListener(v -> { if (viewModel != null) viewModel.onLoad(); });
            this.secondaryButton.setOnClickListener(v -> { if (viewModel != null) viewModel.clearRecords(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
