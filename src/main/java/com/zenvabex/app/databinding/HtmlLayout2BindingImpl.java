/*
 * Wires the html_layout2 screen to its views and its two included comment layouts. The public
 * constructor has mapBindings walk the inflated tree into an 11-slot array. The private
 * constructor casts each slot into the base class's fields, registers the two included bindings as
 * children and queues the first pass. Setting the view model marks bit 0x1, and invalidateAll
 * marks bit 0x2 and passes the invalidation down to both children. A pass clears the flags and
 * then runs each child's pending bindings, so the children refresh within the parent's pass;
 * mDirtyFlags is read and written only under this object's monitor.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.BR;
import com.zenvabex.app.R;

import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.web.RouteHtmlPresenter;
import com.mvc.newrefresh.Saila;

/**
 * Binding for html_layout2: finds its 11 views by id in the inflated layout and binds its
 * included layouts, and keeps its variable for the code that reads them.
 */
public class HtmlLayout2BindingImpl extends HtmlLayout2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 11 is the root (slot 0), eight views found by id and the two include slots 3
        // and 9, and it must equal the size given to mapBindings below. A mismatch would put an
        // include or a view in the wrong slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The included layouts sit directly under the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"include_comment_view", "include_comment_black_alpha"},
            new int[] {3, 9},
            new int[] {R.layout.include_comment_view, R.layout.include_comment_black_alpha});
        // Keys are view ids and values are the slot each view lands in. Slots 0, 3 and 9 are
        // absent here because the root and the two includes are placed through the tag and the
        // include table instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backImage, 1);
        sViewsWithIds.put(R.id.shareImage, 2);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.actionText, 7);
        sViewsWithIds.put(R.id.footerText, 8);
        sViewsWithIds.put(R.id.webView, 10);
    }

    public HtmlLayout2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled array that the private constructor below unpacks slot by
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HtmlLayout2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the number of observable fields this binding listens to, which
        // is why onFieldChange has no cases. Each cast must match the class of the view in the
        // layout, or construction throws ClassCastException; the argument order must match the
        // base constructor's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (IncludeCommentViewBinding) bindings[3]
            , (RelativeLayout) bindings[0]
            , (Saila) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (IncludeCommentBlackAlphaBinding) bindings[9]
            , (PaoMianWebView) bindings[10]
            );
        // The root is slot 0, found by its layout tag; the tag is cleared once mapped.
        this.rootLayout.setTag(null);
        // As contained bindings, the two includes route their own rebind requests up to this
        // binding instead of scheduling separately.
        setContainedBinding(this.commentView);
        setContainedBinding(this.commentBlackAlpha);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single invalidate bit and
        // queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending viewModel bit is dropped; bit 0x2
                // on its own already marks the whole binding stale.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated here too, so a full refresh of this screen also reaches
        // both included layouts.
        commentView.invalidateAll();
        commentBlackAlpha.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's own flags are set or either child still has work queued.
        // Only the first check needs the lock, because the children guard their own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentView.hasPendingBindings()) {
            return true;
        }
        if (commentBlackAlpha.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false without storing anything.
        // A value of the wrong type throws ClassCastException from the cast.
        if (BR.viewModel == variableId) {
            setViewModel((RouteHtmlPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RouteHtmlPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 0x1 is set. The field is written before the lock is taken, so a pass that
            // runs after this sees the new model.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding's viewModel property are notified before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both includes so they follow the same lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        commentView.setLifecycleOwner(lifecycleOwner);
        commentBlackAlpha.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no local field id is ever delivered, so every call returns
        // false.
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
        // The children run only after the parent's flags are cleared. On a full invalidate, each
        // child's own 0x2 bit makes it reattach its click listener in this same pass.
        executeBindingsOn(commentView);
        executeBindingsOn(commentBlackAlpha);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
