/*
 * Binds the viewholder_comment layout, which holds a divider view, a content TextView and an
 * included layout represented by its own IncludeZanRight0Binding. The constructor registers that
 * included binding as contained, which ties its pending binding work to this one. Instances come
 * from inflating the layout or from bind on an existing root, with the component-less overloads
 * supplying DataBindingUtil's default component.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderCommentBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  /**
   * The included layout's views are reached through this nested binding rather than as fields of
   * this class.
   */
  @NonNull
  public final IncludeZanRight0Binding zanContainer;

  @NonNull
  public final TextView contentText;

  protected ViewholderCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, IncludeZanRight0Binding zanContainer, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.zanContainer = zanContainer;
    // setContainedBinding makes this binding the parent of the included one, so executing this
    // binding's pending bindings also reaches the included binding.
    setContainedBinding(this.zanContainer);
    this.contentText = contentText;
  }

  @NonNull
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ViewholderCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_comment, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ViewholderCommentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_comment, null, false, _bindingComponent);
  }

  public static ViewholderCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCommentBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ViewholderCommentBinding)bind(_bindingComponent, view, R.layout.viewholder_comment);
  }
}
