/*
 * Gives typed access to the views of the R.layout.viewholder_billboard_list layout: two
 * ImageViews, a LinearLayout, a RelativeLayout and two TextViews. The public factories supply
 * DataBindingUtil.getDefaultComponent() and route through deprecated overloads that pass this
 * layout id to the ViewDataBinding helpers and cast the result. There are no bindable variables,
 * so callers fill the views directly through the final fields.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderBillboardListBinding extends ViewDataBinding {

  /**
   * Works only on a root inflated from R.layout.viewholder_billboard_list.
   */
  public static ViewholderBillboardListBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderBillboardListBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The cast relies on the binder for this layout id returning a subclass of this type.
    return (ViewholderBillboardListBinding)bind(component, root, R.layout.viewholder_billboard_list);
  }

  @NonNull
  public static ViewholderBillboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderBillboardListBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true attaches the new view to root; false uses root just for layout parameters.
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderBillboardListBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the root's XML layout parameters are not yet applied.
    return (ViewholderBillboardListBinding)inflateInternal(inflater, R.layout.viewholder_billboard_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderBillboardListBinding inflateWithComponentAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewholderBillboardListBinding)inflateInternal(inflater, R.layout.viewholder_billboard_list, root, attachToRoot, component);
  }

  /**
   * All six view fields are final, non-null and set once by the constructor.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView coverImage;

  /**
   * itemsContainer is a LinearLayout, unlike rowContainer, which is a RelativeLayout.
   */
  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Passes localFieldCount, rootView and imageView to ViewDataBinding, then assigns the six views
   * in declaration order.
   */
  protected ViewholderBillboardListBinding(Object localFieldCount, View rootView, int imageView,
      ImageView iconImage, ImageView coverImage, LinearLayout itemsContainer,
      RelativeLayout rowContainer, TextView titleText, TextView subtitleText) {
    super(localFieldCount, rootView, imageView);
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.itemsContainer = itemsContainer;
    this.rowContainer = rowContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
