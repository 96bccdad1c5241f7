/*
 * Gives typed access to the sixteen views of the viewholder_hot_location layout, plus static
 * factories that either inflate that layout or attach to a copy that is already inflated. Every
 * factory ends in one of two base-class calls, ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal, keyed by R.layout.viewholder_hot_location. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent() as the binding component. No bindable
 * variables are declared, so callers write text and images into the exposed views themselves once
 * the binding exists.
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

public abstract class ViewholderHotLocationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView creatorText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView typeText;

  /**
   * Each view argument is stored unchanged in the final field of the same name. The order is four
   * ImageViews, two RelativeLayouts, then ten TextViews, so 3 + 16 = 19 parameters in all.
   * Swapping two TextView arguments still compiles but wires the wrong views.
   */
  protected ViewholderHotLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, ImageView closeIcon, ImageView hotIcon, ImageView locationIcon,
      RelativeLayout contentLayout, RelativeLayout topLayout, TextView addressText,
      TextView priceText, TextView countText, TextView creatorText, TextView distanceText,
      TextView nameText, TextView tagText, TextView timeText, TextView subtitleText, TextView typeText) {
    // _localFieldCount goes to the base class, which sizes its table of observed local fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.closeIcon = closeIcon;
    this.hotIcon = hotIcon;
    this.locationIcon = locationIcon;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.addressText = addressText;
    this.priceText = priceText;
    this.countText = countText;
    this.creatorText = creatorText;
    this.distanceText = distanceText;
    this.nameText = nameText;
    this.tagText = tagText;
    this.timeText = timeText;
    this.subtitleText = subtitleText;
    this.typeText = typeText;
  }

  /**
   * Uses whatever component DataBindingUtil.setDefaultComponent last installed, or null when none
   * was set. The view passed in must be the root of an inflated viewholder_hot_location layout.
   */
  public static ViewholderHotLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderHotLocationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderHotLocationBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_hot_location);
  }

  /**
   * Goes through the two-argument overload to inflateInternal with a null parent and attachToRoot
   * false. The root element's layout_ attributes then have no parent to resolve against, and the
   * caller must add getRoot() to a container.
   */
  @NonNull
  public static ViewholderHotLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the future parent with attachToRoot false keeps the root's sizing attributes without
   * adding the view. Passing true makes the inflater add it to root at once.
   */
  @NonNull
  public static ViewholderHotLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderHotLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderHotLocationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_hot_location, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderHotLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderHotLocationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_hot_location, null, false, bindingComponent);
  }
}
