/*
 * Binds the single TextView of the viewholder_create_time layout together with an Info variable.
 * The info field is Bindable, setInfo is left to a concrete subclass, and getInfo returns whatever
 * the field holds, which is null until something assigns it. Instances come from the inflate
 * overloads or from bind on a root view of that layout, with each public overload supplying
 * DataBindingUtil's default component.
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

import com.zenvabex.app.R;
import com.mvc.info.Info;

public abstract class ViewholderCreateTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeText;

  @Bindable
  protected Info info;

  protected ViewholderCreateTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
  }

  /**
   * Abstract here. The subclass that implements it is responsible for storing the value in info so
   * that getInfo can return it.
   */
  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return info;
  }

  @NonNull
  public static ViewholderCreateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCreateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCreateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ViewholderCreateTimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_create_time, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCreateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflating with no parent leaves the view detached and drops its root element's layout_
    // attributes. Use the overload that takes a parent to keep them.
    return (ViewholderCreateTimeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_create_time, null, false, _bindingComponent);
  }

  public static ViewholderCreateTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCreateTimeBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ViewholderCreateTimeBinding)bind(_bindingComponent, view, R.layout.viewholder_create_time);
  }
}
