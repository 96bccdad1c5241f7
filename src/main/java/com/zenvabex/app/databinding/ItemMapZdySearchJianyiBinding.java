/*
 * Mirrors ItemMapZdySearchBinding field for field: the same five view names and types, bound here
 * to the item_map_zdy_search_jianyi layout. Neither class extends the other, so one cannot be used
 * where the other is expected, even though their fields match. A concrete subclass passes the
 * views to the protected constructor. The static factories bind or inflate with
 * R.layout.item_map_zdy_search_jianyi.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ItemMapZdySearchJianyiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView addressText;

  /**
   * icon and layoutRoot have distinct types, but the three TextView arguments that follow can be
   * swapped without a compile error, which would point each field at the wrong view.
   */
  protected ItemMapZdySearchJianyiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, RelativeLayout layoutRoot, TextView titleText,
      TextView subtitleText, TextView addressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.layoutRoot = layoutRoot;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.addressText = addressText;
  }

  /**
   * Relies on DataBindingUtil's default component, which is null unless one has been set.
   */
  public static ItemMapZdySearchJianyiBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMapZdySearchJianyiBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ItemMapZdySearchJianyiBinding) bind(component, view,
        R.layout.item_map_zdy_search_jianyi);
  }

  @NonNull
  public static ItemMapZdySearchJianyiBinding inflateView(@NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMapZdySearchJianyiBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflating overload ends here or in the one below, each passing the jianyi layout id; the
   * component passed in supplies binding adapters for this inflation only and leaves the default
   * untouched.
   */
  @Deprecated
  @NonNull
  public static ItemMapZdySearchJianyiBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMapZdySearchJianyiBinding) inflateInternal(layoutInf,
        R.layout.item_map_zdy_search_jianyi, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMapZdySearchJianyiBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable Object component) {
    return (ItemMapZdySearchJianyiBinding) inflateInternal(layoutInf,
        R.layout.item_map_zdy_search_jianyi, null, false, component);
  }
}
