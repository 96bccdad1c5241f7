/*
 * Binds the include_comment_view layout to a CommentWebViewModel. Static inflate and bind
 * factories produce a binding whose final fields expose the input box, the container and the title
 * view, and the model is held in a bindable field. The overloads that take no component fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads, which call
 * ViewDataBinding with the layout id. setModel is abstract and left to the concrete subclass, so a
 * caller sets the model after inflating.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.base.CommentWebViewModel;

public abstract class IncludeCommentViewBinding extends ViewDataBinding {
    @NonNull
    public final EditText commentInput;
    @NonNull
    public final LinearLayout commentContainer;
    @NonNull
    public final TextView commentTitle;
    @Bindable
    protected CommentWebViewModel model;

    /**
     * Stores the view references that the subclass passes in. The three view fields are final and
     * marked non-null, so each keeps pointing at the same view for the binding's whole life.
     */
    protected IncludeCommentViewBinding(Object _bindingComponent, View root, int _localFieldCount, EditText commentInput, LinearLayout commentContainer, TextView commentTitle) {
        super(_bindingComponent, root, _localFieldCount);
        this.commentInput = commentInput;
        this.commentContainer = commentContainer;
        this.commentTitle = commentTitle;
    }

    public abstract void setModel(@Nullable CommentWebViewModel model);

    @Nullable
    public CommentWebViewModel getModel() {
        return model;
    }

    @NonNull
    public static IncludeCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned view tree has no parent. The
        // caller must add getRoot() to a container before it shows.
        return (IncludeCommentViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_comment_view, null, false, component);
    }

    @NonNull
    public static IncludeCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (IncludeCommentViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_comment_view, root, attachToRoot, component);
    }

    public static IncludeCommentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeCommentViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this binding type, so the view passed in must come from
        // include_comment_view.
        return (IncludeCommentViewBinding)bind(component, view, R.layout.include_comment_view);
    }
}
