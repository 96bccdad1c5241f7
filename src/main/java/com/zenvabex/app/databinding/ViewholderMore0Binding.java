/*
 * Provides the entry points that inflate or bind viewholder_more0, a layout with no bound child
 * views. Each inflate overload either calls inflateInternal with R.layout.viewholder_more0 or
 * forwards to one that does, adding the default component. bind passes that same layout id to the
 * library. The library returns the concrete subclass, whose constructor calls the protected
 * constructor here.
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

/**
 * Binding for viewholder_more0, a layout with only a root view. No variables, ids or includes.
 */
public abstract class ViewholderMore0Binding extends ViewDataBinding {
  /**
   * There are no view fields to store, so only the component, root and observed-field count reach
   * ViewDataBinding.
   */
  protected ViewholderMore0Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewholderMore0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderMore0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only uses root for layout
    // params.
    return ViewDataBinding.<ViewholderMore0Binding>inflateInternal(inflater, R.layout.viewholder_more0, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderMore0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderMore0Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller adds getRoot() to a container.
    return ViewDataBinding.<ViewholderMore0Binding>inflateInternal(inflater, R.layout.viewholder_more0, null, false, component);
  }

  public static ViewholderMore0Binding bind(@NonNull View view) {
    // view must be the root of an inflated viewholder_more0 tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderMore0Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderMore0Binding)bind(component, view, R.layout.viewholder_more0);
  }
}
