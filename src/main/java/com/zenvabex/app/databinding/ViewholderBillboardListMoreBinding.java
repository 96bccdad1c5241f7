/*
 * Binds the viewholder_billboard_list_more layout to one title TextView and an Info variable held
 * in the bindable info field. An instance comes from one of the inflate overloads, which inflate
 * the layout, or from bind, which wraps a root view already inflated from it. Each public overload
 * without a component argument passes DataBindingUtil's default component on to a deprecated
 * overload that calls into ViewDataBinding. setInfo is abstract here, and getInfo returns whatever
 * the info field holds.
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

public abstract class ViewholderBillboardListMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * Marked Bindable, so the binding library gives it a property id. getInfo reads the field
   * directly and returns null until something assigns it.
   */
  @Bindable
  protected Info info;

  protected ViewholderBillboardListMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * A concrete subclass implements this and is responsible for storing the value in info so that
   * getInfo can return it.
   */
  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return info;
  }

  @NonNull
  public static ViewholderBillboardListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderBillboardListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderBillboardListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ViewholderBillboardListMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_billboard_list_more, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderBillboardListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent with attachToRoot false returns the view detached, and LayoutInflater drops
    // the root element's layout_ attributes because there is no parent to resolve them against.
    return (ViewholderBillboardListMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_billboard_list_more, null, false, _bindingComponent);
  }

  public static ViewholderBillboardListMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderBillboardListMoreBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The lookup is keyed by viewholder_billboard_list_more, so the cast holds only for a view
    // inflated from that layout.
    return (ViewholderBillboardListMoreBinding)bind(_bindingComponent, view, R.layout.viewholder_billboard_list_more);
  }
}
