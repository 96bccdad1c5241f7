/*
 * Binds one view-model variable for the disclose-detail screen and, on a pass after full
 * invalidation, attaches three click handlers that call the view model's sendComment,
 * clearFirstItemState and updateFirstItem. The constructor maps the views into an array by slot
 * and passes them to the parent, then calls invalidateAll. The setters record changes as bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings takes and clears the
 * bits and acts only on the full-invalidation bit. The handlers look up viewModel at click time,
 * so a later setViewModel takes effect on the next click.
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
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.VmShaiDanDiscloseDetailActivity;
import com.mvc.newrefresh.Saila;

/**
 * Binding for shaidan_disclose_detail: finds its 21 views by id in the inflated layout, and
 * keeps its variable for the code that reads them.
 */
public class ShaidanDiscloseDetailBindingImpl extends ShaidanDiscloseDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 21 are assigned here, and slot 0 is the root. A view's slot decides which
        // index of the bindings array holds it.
        sViewsWithIds.put(R.id.editText, 1);
        sViewsWithIds.put(R.id.firstImage, 2);
        sViewsWithIds.put(R.id.fourthImage, 3);
        sViewsWithIds.put(R.id.secondImage, 4);
        sViewsWithIds.put(R.id.thirdImage, 5);
        sViewsWithIds.put(R.id.fifthImage, 6);
        sViewsWithIds.put(R.id.firstLayout, 7);
        sViewsWithIds.put(R.id.linearLayoutSendSddd, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.firstRelativeLayout, 10);
        sViewsWithIds.put(R.id.secondRelativeLayout, 11);
        sViewsWithIds.put(R.id.refreshLayout, 12);
        sViewsWithIds.put(R.id.firstTextView, 13);
        sViewsWithIds.put(R.id.secondTextView, 14);
        sViewsWithIds.put(R.id.thirdTextView, 15);
        sViewsWithIds.put(R.id.fourthTextView, 16);
        sViewsWithIds.put(R.id.fifthTextView, 17);
        sViewsWithIds.put(R.id.sixthTextView, 18);
        sViewsWithIds.put(R.id.tvSdddSend, 19);
        sViewsWithIds.put(R.id.eighthTextView, 20);
        sViewsWithIds.put(R.id.ninthTextView, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ShaidanDiscloseDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers the 21 id slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ShaidanDiscloseDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must track the slot numbers. For example, slot 12 is refreshLayout, cast
        // to Saila, and slot 9 is recyclerView, cast to RecyclerViewWithLoadmore2. The 0 says no
        // fields are observed.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (RecyclerViewWithLoadmore2) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (Saila) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag puts this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2 so the first pass attaches the handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, so any earlier 0x1 is overwritten. executeBindings never
                // tests 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Synchronized with the setters, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A wrong type under BR.viewModel fails the cast, and null is
        // allowed.
        if (BR.viewModel == variableId) {
            setViewModel((VmShaiDanDiscloseDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VmShaiDanDiscloseDetailActivity ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // This adds only 0x1, so a pass run for this change alone skips the block that sets
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so the result is always false.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The code reads the views through the getters; the send word (which the view model
        // colours as the text fills) sends the comment, the bar's like and collect icons (which
        // updateBottomViews sets from the first item) like and collect it, as the head row's do.
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change made during the
            // pass stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the first pass after construction or after invalidateAll sees 0x2. Example: flags
        // of 0x1 alone leave the existing listeners in place.
        if ((dirtyFlags & 0x2L) != 0L) {
            // Clicking before a view model is set does nothing, because the field is null.
            this.seventhTextView.setOnClickListener(v -> { if (viewModel != null) viewModel.sendComment(); });
            // setOnClickListener replaces any earlier listener on the view, so repeated full
            // passes do not stack handlers.
            this.thirdImage.setOnClickListener(v -> { if (viewModel != null) viewModel.clearFirstItemState(); });
            this.firstImage.setOnClickListener(v -> { if (viewModel != null) viewModel.updateFirstItem(); });
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
