/*
 * Exposes a LinearLayout and three TextViews from viewholder_lazy_map_list, created through static
 * factories. Each factory ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal for that
 * layout id. Overloads without a component argument call DataBindingUtil.getDefaultComponent()
 * each time instead of caching its result.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for R.layout.viewholder_lazy_map_list. It declares no variables, so callers set text
 * directly on mapText, titleText and countText.
 */
public abstract class ViewholderLazyMapListBinding extends ViewDataBinding {
  /**
   * Is an ordinary field. For the binding's outermost view use getRoot(), which comes from the
   * base class and does not depend on this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView mapText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  /**
   * Assigns the four views in the order declared, after the base constructor has taken the root
   * view and local field count.
   */
  protected ViewholderLazyMapListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView mapText, TextView titleText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.mapText = mapText;
    this.titleText = titleText;
    this.countText = countText;
  }

  /**
   * The view must be the root of an inflated viewholder_lazy_map_list layout. With no default
   * installed, the component passed on is null.
   */
  public static ViewholderLazyMapListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLazyMapListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderLazyMapListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_lazy_map_list);
  }

  /**
   * Equivalent to inflate(inflater, null, false) with the default component. The root view's
   * layout_ parameters are then not applied.
   */
  @NonNull
  public static ViewholderLazyMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supply the parent as root with attachToRoot false to keep the layout's size attributes while
   * adding the view yourself.
   */
  @NonNull
  public static ViewholderLazyMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderLazyMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderLazyMapListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lazy_map_list, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderLazyMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderLazyMapListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lazy_map_list, null, false, bindingComponent);
  }
}
