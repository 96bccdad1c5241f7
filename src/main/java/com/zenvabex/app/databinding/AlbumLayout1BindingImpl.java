/*
 * Turns the inflated album-list layout into typed view fields and holds two variables, a
 * TaskUploadPic0 and an AlbumListViewModel. mapBindings fills an 8-slot array from the root and
 * the table, and the constructor passes slots 1 to 7 to the superclass. Each setter, reached
 * directly or through setVariable, stores its value, marks its own flag bit, notifies listeners
 * with the matching BR id and asks for a pass. The pass writes nothing to the views and only
 * clears the flags.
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

import com.lorvinix.presenter.upload.TaskUploadPic0;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.AlbumListViewModel;
import com.mvc.newrefresh.Saila;

/**
 * Binding for album_layout1: finds its 7 views by id in the inflated layout, and keeps its 2
 * variables for the code that reads them.
 */
public class AlbumLayout1BindingImpl extends AlbumLayout1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers line up with the casts below: photoList at 2 must be a
        // RecyclerViewLoadMore0, and refreshLayout at 4 a Saila.
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.photoList, 2);
        sViewsWithIds.put(R.id.headerLayout, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.countText, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.titleText, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AlbumLayout1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AlbumLayout1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerViewLoadMore0) bindings[2]
            , (RelativeLayout) bindings[3]
            , (Saila) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves flag 0x4 set, so a first pass is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above uploadTask's 0x1 and viewModel's 0x2 and stands for a full
                // rebind. Assigning it replaces any pending variable bits, which it covers.
                mDirtyFlags = 0x4L;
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
        // The ids are distinct (65 and 46), so at most one branch runs. A value of the wrong type
        // makes its cast throw ClassCastException, and null is stored as is.
        if (BR.uploadTask == variableId) {
            setUploadTask((TaskUploadPic0) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AlbumListViewModel) variable);
        }
        else {
            // Any other id returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUploadTask(@Nullable TaskUploadPic0 UploadTask) {
        // Stored before the flag and the rebind request so the pass reads the new task. For
        // example, flags of 0x4 after construction become 0x5 here.
        this.mUploadTask = UploadTask;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uploadTask);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AlbumListViewModel ViewModel) {
        // Flag 0x2 is this variable's own bit, so setting both variables after construction gives
        // 0x4 | 0x1 | 0x2 = 0x7; executeBindings clears it to 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so no field id is handled.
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
        flag 0 (0x1L): uploadTask
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
