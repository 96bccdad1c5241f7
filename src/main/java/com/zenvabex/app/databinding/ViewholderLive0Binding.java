/*
 * Holds nine typed views from the viewholder_live0 layout: two ImageViews, a bare View, three
 * RelativeLayouts and three TextViews. Static factories produce the binding through
 * ViewDataBinding.bind or inflateInternal with R.layout.viewholder_live0. Without an explicit
 * component they use DataBindingUtil.getDefaultComponent(). There are no bindable variables, so
 * all content is pushed into these fields by the caller.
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

public abstract class ViewholderLive0Binding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  /**
   * Is an ImageView despite the name, so give it drawables or bitmaps; it has no setText.
   */
  @NonNull
  public final ImageView micText;

  /**
   * Is declared only as View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View dividerIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  /**
   * Stores each argument in the same-named final field. The mixed types make the declared order
   * the only safe argument order.
   */
  protected ViewholderLive0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, ImageView micText, View dividerIcon, RelativeLayout bottomLayout,
      RelativeLayout overlayLayout, RelativeLayout topLayout, TextView countText,
      TextView nameText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.micText = micText;
    this.dividerIcon = dividerIcon;
    this.bottomLayout = bottomLayout;
    this.overlayLayout = overlayLayout;
    this.topLayout = topLayout;
    this.countText = countText;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  /**
   * The view must be the root of an inflated viewholder_live0 layout, and the component is null
   * when no default was installed.
   */
  public static ViewholderLive0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLive0Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderLive0Binding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_live0);
  }

  /**
   * Resolves to inflateInternal with a null parent and attachToRoot false, leaving the caller to
   * add getRoot() somewhere.
   */
  @NonNull
  public static ViewholderLive0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root just lends layout parameters; with true, the inflater adds the
   * view to root.
   */
  @NonNull
  public static ViewholderLive0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderLive0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderLive0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live0, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderLive0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderLive0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live0, null, false, bindingComponent);
  }
}
