/*
 * Keeps one view-model variable for the filter-detail screen and tracks its changes through dirty
 * bits, with no values written into the views. The public constructor fills a slot-indexed array
 * with mapBindings and passes the views to the parent. It then calls invalidateAll, which marks a
 * pass as pending. setViewModel ORs in its bit under the object's lock and requests a rebind, and
 * executeBindings clears every bit.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.FilterDetailViewModel;

/**
 * Binding for shaidan_filter_detail: finds its 18 views by id in the inflated layout, and keeps
 * its variable for the code that reads them.
 */
public class ShaidanFilterDetailBindingImpl extends ShaidanFilterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The 18 ids take slots 1 to 18, and slot 0 is the root. The slot number is the index the
        // constructor reads.
        sViewsWithIds.put(R.id.frameLayout, 1);
        sViewsWithIds.put(R.id.firstImage, 2);
        sViewsWithIds.put(R.id.secondImage, 3);
        sViewsWithIds.put(R.id.thirdImage, 4);
        sViewsWithIds.put(R.id.fourthImage, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.firstRelativeLayout, 8);
        sViewsWithIds.put(R.id.secondRelativeLayout, 9);
        sViewsWithIds.put(R.id.thirdRelativeLayout, 10);
        sViewsWithIds.put(R.id.firstTextView, 11);
        sViewsWithIds.put(R.id.secondTextView, 12);
        sViewsWithIds.put(R.id.thirdTextView, 13);
        sViewsWithIds.put(R.id.fourthTextView, 14);
        sViewsWithIds.put(R.id.fifthTextView, 15);
        sViewsWithIds.put(R.id.sixthTextView, 16);
        sViewsWithIds.put(R.id.seventhTextView, 17);
        sViewsWithIds.put(R.id.eighthTextView, 18);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShaidanFilterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the 18 id slots plus the root's slot 0. A smaller value would make bindings[18]
        // throw ArrayIndexOutOfBoundsException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ShaidanFilterDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts match the slot numbers. For example, slot 1 is frameLayout, cast to
        // FrameLayout, and slot 6 is divider, kept as a plain View. The leading 0 is the count of
        // observed fields.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[6]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, replacing the all-ones initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which drops any pending 0x1. executeBindings clears both in the
                // same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read holds the lock the setters take, so their updates are visible here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id. A wrong type with BR.viewModel throws
        // ClassCastException, and null is accepted.
        if (BR.viewModel == variableId) {
            setViewModel((FilterDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FilterDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1. Example: flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before the rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this always returns false.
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
            // Zeroes the bits without reading them. After this, hasPendingBindings is false until
            // the next change.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
