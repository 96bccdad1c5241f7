/*
 * Exposes the views of comment_activity as final fields: a FrameLayout container, a back icon, a
 * RelativeLayout and a title TextView. It also holds a bindable CommentActivityViewModel, set
 * through setViewModel. Instances come from the inflate overloads or from bind over an existing
 * tree. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * overloads that take one.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinix.viewmodel.CommentActivityViewModel;

public abstract class CommentActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView titleText;

  /**
   * Null until setViewModel assigns it; getViewModel returns it as is.
   */
  @Bindable
  protected CommentActivityViewModel viewModel;

  protected CommentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView backIcon, RelativeLayout layoutRoot, TextView titleText) {
    // _localFieldCount is the number of observable values ViewDataBinding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.backIcon = backIcon;
    this.layoutRoot = layoutRoot;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable CommentActivityViewModel viewModel);

  @Nullable
  public CommentActivityViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false with a non-null root only borrows the root's
    // layout params.
    return ViewDataBinding.<CommentActivityBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.comment_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to a container.
    return ViewDataBinding.<CommentActivityBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.comment_activity, null, false, component);
  }

  public static CommentActivityBinding bind(@NonNull View view) {
    // Uses the default component, which is null when none has been registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated comment_activity, because the lookup is keyed by this
    // layout id before the cast.
    return (CommentActivityBinding)bind(component, view, com.zenvabex.app.R.layout.comment_activity);
  }
}
