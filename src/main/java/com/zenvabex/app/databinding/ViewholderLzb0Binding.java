/*
 * Wraps the seven typed views of the viewholder_lzb0 layout: a HorizontalScrollView, a
 * LinearLayout, a header RelativeLayout and four TextViews. Static factories create it through
 * ViewDataBinding.bind or inflateInternal with R.layout.viewholder_lzb0, and the shorter overloads
 * use DataBindingUtil.getDefaultComponent(). No variables are declared, so callers fill the text
 * fields and containers directly.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderLzb0Binding extends ViewDataBinding {
  /**
   * A HorizontalScrollView allows only one direct child, so views added at runtime go into an
   * inner group rather than here.
   */
  @NonNull
  public final HorizontalScrollView scrollContainer;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the seven views in the order declared. The four TextView arguments share a type, so
   * swapping them compiles but mixes up the fields.
   */
  protected ViewholderLzb0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView scrollContainer, LinearLayout tagContainer, RelativeLayout headerLayout,
      TextView countText, TextView priceText, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollContainer = scrollContainer;
    this.tagContainer = tagContainer;
    this.headerLayout = headerLayout;
    this.countText = countText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * The view must be the root of an inflated viewholder_lzb0 layout. With no default installed,
   * the component is null.
   */
  public static ViewholderLzb0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLzb0Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderLzb0Binding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_lzb0);
  }

  /**
   * Reaches inflateInternal with no parent and attachToRoot false, dropping root-level layout_
   * attributes.
   */
  @NonNull
  public static ViewholderLzb0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass the parent with attachToRoot false to keep those attributes; true makes the inflater add
   * the view to root.
   */
  @NonNull
  public static ViewholderLzb0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderLzb0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderLzb0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lzb0, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderLzb0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderLzb0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lzb0, null, false, bindingComponent);
  }
}
