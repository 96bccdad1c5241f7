/*
 * Exposes the three TextViews of comment_head_guidance (title, body text and action) and holds a
 * bindable CommentSortViewModel, set through setViewModel. inflate creates the tree and bind wraps
 * a tree already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one.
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
import android.widget.TextView;

import com.lorvinix.viewmodel.CommentSortViewModel;

public abstract class CommentHeadGuidanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView guideAction;

  /**
   * Null until setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected CommentSortViewModel viewModel;

  protected CommentHeadGuidanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guideTitle, TextView guideText, TextView guideAction) {
    // _localFieldCount is the number of observable values ViewDataBinding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideTitle = guideTitle;
    this.guideText = guideText;
    this.guideAction = guideAction;
  }

  public abstract void setViewModel(@Nullable CommentSortViewModel viewModel);

  @Nullable
  public CommentSortViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CommentHeadGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentHeadGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false with a non-null root only supplies the root's
    // layout params.
    return ViewDataBinding.<CommentHeadGuidanceBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.comment_head_guidance, root, attachToRoot, component);
  }

  @NonNull
  public static CommentHeadGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentHeadGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation, so the caller adds getRoot() to a container.
    return ViewDataBinding.<CommentHeadGuidanceBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.comment_head_guidance, null, false, component);
  }

  public static CommentHeadGuidanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentHeadGuidanceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated comment_head_guidance, because the binding is found by
    // this layout id before the cast.
    return (CommentHeadGuidanceBinding)bind(component, view, com.zenvabex.app.R.layout.comment_head_guidance);
  }
}
