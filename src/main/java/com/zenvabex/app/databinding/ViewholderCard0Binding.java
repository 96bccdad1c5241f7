/*
 * Holds direct references to the thirteen views of the viewholder_card0 layout, so callers can set
 * images and text without looking views up by id. It declares no bindable variable, so the data
 * binding machinery supplies only the view lookup and the pending-binding cycle. Instances come
 * from the inflate overloads, which inflate the layout, or from bind, which wraps a root view
 * already inflated from it. The overloads without a component argument pass DataBindingUtil's
 * default component on to the deprecated ones.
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

public abstract class ViewholderCard0Binding extends ViewDataBinding {
  /**
   * Each view field is final and NonNull. It is assigned once in the constructor from the matching
   * view in the inflated layout and never replaced, so the reference stays valid for the life of
   * the binding.
   */
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView actionText;

  protected ViewholderCard0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, ImageView badgeImage, View divider,
      RelativeLayout topContainer, RelativeLayout middleContainer, RelativeLayout bottomContainer,
      RelativeLayout footerContainer, TextView titleText, TextView subtitleText, TextView priceText,
      TextView countText, TextView actionText) {
    // Java requires the super call first. It hands the binding component, the root view and the
    // count of observed local fields to ViewDataBinding before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.badgeImage = badgeImage;
    this.divider = divider;
    this.topContainer = topContainer;
    this.middleContainer = middleContainer;
    this.bottomContainer = bottomContainer;
    this.footerContainer = footerContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.countText = countText;
    this.actionText = actionText;
  }

  @NonNull
  public static ViewholderCard0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCard0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCard0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The cast holds because inflateInternal picks the binding class from the layout id passed
    // here. A non-null root with attachToRoot false applies the parent's layout parameters without
    // adding the view to it.
    return (ViewholderCard0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_card0, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCard0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ViewholderCard0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_card0, null, false, _bindingComponent);
  }

  public static ViewholderCard0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCard0Binding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ViewholderCard0Binding)bind(_bindingComponent, view, R.layout.viewholder_card0);
  }
}
