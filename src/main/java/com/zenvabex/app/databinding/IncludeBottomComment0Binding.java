/*
 * Gives typed access to the include_bottom_comment0 resource and to a PresenterComment0 bound to
 * it. The layout is an input row with an EditText, three ImageViews, two LinearLayouts and three
 * TextViews. Unlike the view-model bindings beside it, the bindable value here is a presenter, set
 * through setPresenter and read through getPresenter. The static factories inflate the layout or
 * attach to an existing tree, all under the R.layout.include_bottom_comment0 id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.presenter.comment.PresenterComment0;

public abstract class IncludeBottomComment0Binding extends ViewDataBinding {

    @NonNull
    public final EditText commentInput;
    @NonNull
    public final ImageView emojiButton;
    @NonNull
    public final ImageView imageButton;
    @NonNull
    public final ImageView sendButton;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final LinearLayout linearLayoutInclZanCollectComment;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView tvInclSend;
    /**
     * Null until the subclass's setPresenter assigns it; getPresenter returns the stored reference
     * as is.
     */
    @Bindable
    protected PresenterComment0 mPresenter;

    /**
     * The nine views are stored by position. The three ImageViews share a type, as do the three
     * TextViews, so swapping two of them compiles but wires the wrong field.
     */
    protected IncludeBottomComment0Binding(Object _bindingComponent, View _root, int _localFieldCount, EditText commentInput, ImageView emojiButton, ImageView imageButton, ImageView sendButton, LinearLayout bottomBar, LinearLayout linearLayoutInclZanCollectComment, TextView hintText, TextView countText, TextView tvInclSend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentInput = commentInput;
        this.emojiButton = emojiButton;
        this.imageButton = imageButton;
        this.sendButton = sendButton;
        this.bottomBar = bottomBar;
        this.linearLayoutInclZanCollectComment = linearLayoutInclZanCollectComment;
        this.hintText = hintText;
        this.countText = countText;
        this.tvInclSend = tvInclSend;
    }

    /**
     * Abstract: the subclass decides how the presenter is stored and how the views that use it
     * refresh.
     */
    public abstract void setPresenter(@Nullable PresenterComment0 presenter);

    @Nullable
    public PresenterComment0 getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static IncludeBottomComment0Binding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root is used only
        // for layout parameters.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeBottomComment0Binding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent container.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeBottomComment0Binding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast relies on inflateInternal building the binding registered for
        // R.layout.include_bottom_comment0.
        return (IncludeBottomComment0Binding) ViewDataBinding.inflateInternal(inflater, R.layout.include_bottom_comment0, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static IncludeBottomComment0Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (IncludeBottomComment0Binding) ViewDataBinding.inflateInternal(inflater, R.layout.include_bottom_comment0, null, false, $component$$);
    }

    public static IncludeBottomComment0Binding bindView(@NonNull View root) {
        // Attaches to a tree already inflated from include_bottom_comment0, using the default
        // component.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeBottomComment0Binding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (IncludeBottomComment0Binding) ViewDataBinding.bind($component$$, root, R.layout.include_bottom_comment0);
    }
}
