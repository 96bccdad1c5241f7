/*
 * Binds create_map_activity_layout: the root LinearLayout and thirty id-bearing views, among them
 * a ScrollView, an EditText, a Switch, a plain View and nineteen TextViews, plus one view-model
 * variable. There are no includes, so mapBindings fills a 31-slot array from the id table alone.
 * The constructor casts each slot to its typed field, tags the root and marks the binding dirty.
 * setViewModel and invalidateAll raise bits in mDirtyFlags under a lock on this and request a
 * rebind, and executeBindings later clears those bits.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.viewmodel.CreateMapViewModel;

/**
 * Binding for create_map_activity_layout: finds its 30 views by id in the inflated layout, and
 * keeps its variable for the code that reads them.
 */
public class CreateMapActivityLayoutBindingImpl extends CreateMapActivityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets null and only walks views by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 30 in a row, with slot 0 left for the root.
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.addressLayout, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.nameInput, 5);
        sViewsWithIds.put(R.id.coverImage, 6);
        sViewsWithIds.put(R.id.priceLayout, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.timeLayout, 9);
        sViewsWithIds.put(R.id.visibilityLayout, 10);
        sViewsWithIds.put(R.id.publicSwitch, 11);
        sViewsWithIds.put(R.id.titleLabel, 12);
        sViewsWithIds.put(R.id.addressLabel, 13);
        sViewsWithIds.put(R.id.priceLabel, 14);
        sViewsWithIds.put(R.id.timeLabel, 15);
        sViewsWithIds.put(R.id.visibilityLabel, 16);
        sViewsWithIds.put(R.id.hintText, 17);
        sViewsWithIds.put(R.id.descriptionLabel, 18);
        sViewsWithIds.put(R.id.categoryLabel, 19);
        sViewsWithIds.put(R.id.tagLabel, 20);
        sViewsWithIds.put(R.id.durationLabel, 21);
        sViewsWithIds.put(R.id.capacityLabel, 22);
        sViewsWithIds.put(R.id.levelLabel, 23);
        sViewsWithIds.put(R.id.rangeLabel, 24);
        sViewsWithIds.put(R.id.unitLabel, 25);
        sViewsWithIds.put(R.id.noteLabel, 26);
        sViewsWithIds.put(R.id.statusLabel, 27);
        sViewsWithIds.put(R.id.counterLabel, 28);
        sViewsWithIds.put(R.id.footerLabel, 29);
        sViewsWithIds.put(R.id.helperLabel, 30);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CreateMapActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array length: the root plus thirty ids. A smaller size would leave the later
        // views out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private CreateMapActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow each view's type in the layout. Slot 8 is taken as a plain View, so any
        // view type there passes, while the other slots throw ClassCastException if their view
        // type changes.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (ScrollView) bindings[4]
            , (EditText) bindings[5]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[7]
            , (View) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (Switch) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag, which mapBindings has already read. setRootTag then
        // attaches this binding under its own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set and replaces the all-ones starting flag word with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the viewModel bit and marks a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first pass, and again after each setViewModel
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false. A value that is not a CreateMapViewModel makes the cast
        // throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((CreateMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CreateMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so a full rebind already requested is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        // Observers learn of the new viewModel before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, as the 0 in the base constructor call shows, so no
        // field change is ever handled here.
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
            // Clearing the word under the lock makes hasPendingBindings return false until the
            // next setter or invalidateAll.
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
