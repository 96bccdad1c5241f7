/*
 * Gives typed access to the views of the R.layout.viewholder_ad_node layout, either by inflating
 * that layout or by attaching to a root already inflated from it. The public bind and inflate
 * methods fill in DataBindingUtil.getDefaultComponent() and hand off to the deprecated variants
 * that take a component. Those variants call the ViewDataBinding helpers with this layout id and
 * cast the result to this abstract type. The object that comes back holds one ImageView, two
 * RelativeLayouts and seven TextViews in final fields, all set by the protected constructor.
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

public abstract class ViewholderAdNodeBinding extends ViewDataBinding {

  /**
   * The root must have been inflated from R.layout.viewholder_ad_node, because that id is what
   * bindWithComponent passes to the lookup.
   */
  public static ViewholderAdNodeBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderAdNodeBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The cast expects the binder for this layout id to return a ViewholderAdNodeBinding subtype;
    // any other result throws ClassCastException here.
    return (ViewholderAdNodeBinding)bind(component, root, R.layout.viewholder_ad_node);
  }

  @NonNull
  public static ViewholderAdNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, attachToRoot true adds the new view to root, while false only uses
   * root to resolve the layout's own layout parameters.
   */
  @NonNull
  public static ViewholderAdNodeBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAdNodeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, no parent resolves the layout root's XML layout parameters, so
    // the caller sets them when adding the view.
    return (ViewholderAdNodeBinding)inflateInternal(inflater, R.layout.viewholder_ad_node, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderAdNodeBinding inflateWithComponentAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewholderAdNodeBinding)inflateInternal(inflater, R.layout.viewholder_ad_node, root, attachToRoot, component);
  }

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout relativeLayoutNodeAd420;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextView tvNodeAdPriceReserve;

  @NonNull
  public final TextView tvNodeAdName;

  @NonNull
  public final TextView tvNodeAdPrice;

  @NonNull
  public final TextView tvNodeAdTitleLeft;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  /**
   * Only subclasses can call this. localFieldCount, rootView and imageView pass unchanged to
   * ViewDataBinding, and each view argument is stored in the final field of the same name.
   */
  protected ViewholderAdNodeBinding(Object localFieldCount, View rootView, int imageView,
      ImageView avatar, RelativeLayout relativeLayoutNodeAd420, RelativeLayout contentContainer, TextView tvNodeAdPriceReserve,
      TextView tvNodeAdName, TextView tvNodeAdPrice, TextView tvNodeAdTitleLeft, TextView authorText,
      TextView countText, TextView statusText) {
    super(localFieldCount, rootView, imageView);
    this.avatar = avatar;
    this.relativeLayoutNodeAd420 = relativeLayoutNodeAd420;
    this.contentContainer = contentContainer;
    this.tvNodeAdPriceReserve = tvNodeAdPriceReserve;
    this.tvNodeAdName = tvNodeAdName;
    this.tvNodeAdPrice = tvNodeAdPrice;
    this.tvNodeAdTitleLeft = tvNodeAdTitleLeft;
    this.authorText = authorText;
    this.countText = countText;
    this.statusText = statusText;
  }
}
