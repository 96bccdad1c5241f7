/*
 * Binds the seventeen id-bearing views of create_map_layout: a root LinearLayout, a header
 * RelativeLayout, a Switch and fourteen TextViews whose names match the first fourteen labels of
 * the activity layout's binding. The layout declares no variables, so there is no @Bindable field,
 * setter or getter. Callers reach the views only through the public final fields. Instances come
 * from inflate or bind, all keyed by R.layout.create_map_layout.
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class CreateMapLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * The Switch is exposed directly. This binding has no variable to hold its state, so callers
   * read and set it on the widget.
   */
  @NonNull
  public final Switch publicSwitch;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView visibilityLabel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final TextView tagLabel;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView capacityLabel;

  @NonNull
  public final TextView levelLabel;

  @NonNull
  public final TextView rangeLabel;

  @NonNull
  public final TextView unitLabel;

  /**
   * Views are assigned in parameter order. Fourteen TextViews sit in a row, so the order must
   * match the subclass call exactly or labels will point at the wrong ids.
   */
  protected CreateMapLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RelativeLayout headerLayout, Switch publicSwitch,
      TextView titleLabel, TextView addressLabel, TextView priceLabel, TextView timeLabel,
      TextView visibilityLabel, TextView hintText, TextView descriptionLabel,
      TextView categoryLabel, TextView tagLabel, TextView durationLabel, TextView capacityLabel,
      TextView levelLabel, TextView rangeLabel, TextView unitLabel) {
    // Passes the component, root and local field count up to ViewDataBinding before the view
    // fields are filled in.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.publicSwitch = publicSwitch;
    this.titleLabel = titleLabel;
    this.addressLabel = addressLabel;
    this.priceLabel = priceLabel;
    this.timeLabel = timeLabel;
    this.visibilityLabel = visibilityLabel;
    this.hintText = hintText;
    this.descriptionLabel = descriptionLabel;
    this.categoryLabel = categoryLabel;
    this.tagLabel = tagLabel;
    this.durationLabel = durationLabel;
    this.capacityLabel = capacityLabel;
    this.levelLabel = levelLabel;
    this.rangeLabel = rangeLabel;
    this.unitLabel = unitLabel;
  }

  @NonNull
  public static CreateMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the default DataBindingComponent at call time, then delegates to the two-argument
    // overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates create_map_layout under the given parent and casts the binding for that layout to
    // this class.
    return (CreateMapLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.create_map_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreateMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CreateMapLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.create_map_layout, null, false, component);
  }

  public static CreateMapLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateMapLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already-inflated create_map_layout root. The cast assumes it is
    // of this class.
    return (CreateMapLayoutBinding) ViewDataBinding.bind(component, view, R.layout.create_map_layout);
  }
}
