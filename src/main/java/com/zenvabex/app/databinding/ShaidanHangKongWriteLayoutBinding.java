/*
 * Exposes the views of the shaidan_hang_kong_write_layout resource as final fields and holds a
 * bindable ShaiDanHangKongWriteViewModel. Static factories obtain an instance by binding an
 * existing view or by inflating the layout. Every factory without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload calls
 * ViewDataBinding.bind or inflateInternal with R.layout.shaidan_hang_kong_write_layout and casts
 * the returned binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.ShaiDanHangKongWriteViewModel;

public abstract class ShaidanHangKongWriteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;
  @NonNull
  public final RelativeLayout containerLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView submitView;
  @NonNull
  public final TextView cancelView;
  /**
   * This stays null until the abstract setViewModel is implemented and called, and getViewModel
   * simply returns whatever was last stored.
   */
  @Bindable
  protected ShaiDanHangKongWriteViewModel viewModel;

  /**
   * The three TextView parameters are assigned by position, so their order must match the order
   * the caller passes them in.
   */
  protected ShaidanHangKongWriteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, RelativeLayout containerLayout, TextView titleView, TextView submitView,
      TextView cancelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.submitView = submitView;
    this.cancelView = cancelView;
  }

  public abstract void setViewModel(@Nullable ShaiDanHangKongWriteViewModel viewModel);

  @Nullable
  public ShaiDanHangKongWriteViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The passed view must be the root of an already inflated shaidan_hang_kong_write_layout
   * hierarchy. The return value carries no nullness annotation.
   */
  public static ShaidanHangKongWriteLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanHangKongWriteLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanHangKongWriteLayoutBinding) ViewDataBinding.bind(component, view,
        R.layout.shaidan_hang_kong_write_layout);
  }

  /**
   * This delegates to inflateViewWithComponent with a null parent and attach set to false, so the
   * caller places the returned root.
   */
  @NonNull
  public static ShaidanHangKongWriteLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies layout parameters for the inflated root, and the root is attached to it
   * only when attachToViewGroup is true.
   */
  @NonNull
  public static ShaidanHangKongWriteLayoutBinding inflateViewWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup) {
    return inflateViewWithParentAndComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanHangKongWriteLayoutBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup, @Nullable Object component) {
    return (ShaidanHangKongWriteLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_hang_kong_write_layout, viewGroup, attachToViewGroup, component);
  }

  @Deprecated()
  @NonNull
  public static ShaidanHangKongWriteLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ShaidanHangKongWriteLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_hang_kong_write_layout, null, false, component);
  }
}
