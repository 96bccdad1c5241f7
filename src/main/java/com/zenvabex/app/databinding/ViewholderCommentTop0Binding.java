/*
 * Wraps the viewholder_comment_top0 layout without exposing any of its views or variables. The
 * binding serves only to create the view tree, or to attach to an existing one, and to reach it
 * through getRoot. The inflate overloads create the views, and bind wraps a root already inflated
 * from that layout. The overloads with no component argument pass DataBindingUtil's default
 * component to the deprecated ones.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;

public abstract class ViewholderCommentTop0Binding extends ViewDataBinding {
  protected ViewholderCommentTop0Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // With no view fields, the constructor only forwards the component, the root and the local
    // field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewholderCommentTop0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCommentTop0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCommentTop0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ViewholderCommentTop0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_comment_top0, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCommentTop0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ViewholderCommentTop0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_comment_top0, null, false, _bindingComponent);
  }

  public static ViewholderCommentTop0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCommentTop0Binding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The view passed in must come from viewholder_comment_top0, since that layout id chooses the
    // binding that is cast here.
    return (ViewholderCommentTop0Binding)bind(_bindingComponent, view, R.layout.viewholder_comment_top0);
  }
}
