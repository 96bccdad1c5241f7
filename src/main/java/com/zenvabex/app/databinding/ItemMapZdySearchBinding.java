/*
 * Holds typed references to five views of the item_map_zdy_search layout: an ImageView icon, a
 * RelativeLayout layoutRoot and three TextViews. The protected constructor stores the views that a
 * concrete subclass passes in. The static factories bind an existing view or inflate the layout,
 * using R.layout.item_map_zdy_search and DataBindingUtil's default component unless a component is
 * given. No binding variables are declared, so text and images are set through these fields.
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

public abstract class ItemMapZdySearchBinding extends ViewDataBinding {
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
   * titleText, subtitleText and addressText are all TextView, so their order in this argument list
   * is the only thing tying each field to the right view.
   */
  protected ItemMapZdySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout layoutRoot, TextView titleText, TextView subtitleText,
      TextView addressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.layoutRoot = layoutRoot;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.addressText = addressText;
  }

  public static ItemMapZdySearchBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMapZdySearchBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding already attached to the view if one exists; otherwise it creates
    // one for item_map_zdy_search.
    return (ItemMapZdySearchBinding) bind(component, view, R.layout.item_map_zdy_search);
  }

  @NonNull
  public static ItemMapZdySearchBinding inflateView(@NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root the attachToRoot flag is ignored and the view comes back detached; with a
   * non-null root and true, the view is added to root.
   */
  @NonNull
  public static ItemMapZdySearchBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMapZdySearchBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMapZdySearchBinding) inflateInternal(layoutInf, R.layout.item_map_zdy_search,
        root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMapZdySearchBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable Object component) {
    return (ItemMapZdySearchBinding) inflateInternal(layoutInf, R.layout.item_map_zdy_search,
        null, false, component);
  }
}
