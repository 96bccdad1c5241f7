/*
 * Binds the R.layout.viewholder_billboard_list_item layout and carries three bindable variables:
 * an Info, a DetailPresenter and a BillboardTask. The public factories supply
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads that pass this layout
 * id to the ViewDataBinding helpers and cast the result. Six views reach final fields through the
 * protected constructor. Variables are set only through abstract setters implemented by a
 * subclass, and the getters return the protected fields those setters write.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.presenter.BillboardTask;
import com.lorvinix.presenter.DetailPresenter;

public abstract class ViewholderBillboardListItemBinding extends ViewDataBinding {

  /**
   * The given root must come from R.layout.viewholder_billboard_list_item.
   */
  public static ViewholderBillboardListItemBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderBillboardListItemBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The binder for this layout id must return a ViewholderBillboardListItemBinding subtype, or
    // the cast throws ClassCastException.
    return (ViewholderBillboardListItemBinding)bind(component, root, R.layout.viewholder_billboard_list_item);
  }

  @NonNull
  public static ViewholderBillboardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderBillboardListItemBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the parent or only supplies layout parameters.
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderBillboardListItemBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the layout root's layout parameters come only from the container the
    // caller later adds it to.
    return (ViewholderBillboardListItemBinding)inflateInternal(inflater, R.layout.viewholder_billboard_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderBillboardListItemBinding inflateWithComponentAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewholderBillboardListItemBinding)inflateInternal(inflater, R.layout.viewholder_billboard_list_item, root, attachToRoot, component);
  }

  /**
   * The six view fields mirror the billboard list layout's types, but here the LinearLayout is
   * named infoContainer.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final RelativeLayout rowContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected Info mInfo;

  /**
   * The list-wide presenter, typed DetailPresenter, is kept apart from the per-item
   * mItemPresenter.
   */
  @Bindable
  protected DetailPresenter mBillboardPresenter;

  /**
   * mItemPresenter is a BillboardTask, a different type from mBillboardPresenter, and has its own
   * setter.
   */
  @Bindable
  protected BillboardTask mItemPresenter;

  /**
   * The first three arguments go unchanged to ViewDataBinding; each view argument is stored in its
   * same-named final field.
   */
  protected ViewholderBillboardListItemBinding(Object localFieldCount, View rootView,
      int imageView, ImageView coverImage, ImageView iconImage, LinearLayout infoContainer,
      RelativeLayout rowContainer, TextView titleText, TextView subtitleText) {
    super(localFieldCount, rootView, imageView);
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.infoContainer = infoContainer;
    this.rowContainer = rowContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The subclass writes mInfo, which getInfo returns, or null before any call.
   */
  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return mInfo;
  }

  /**
   * Stores into mBillboardPresenter; it does not affect mItemPresenter.
   */
  public abstract void setBillboardPresenter(@Nullable DetailPresenter billboardPresenter);

  @Nullable
  public DetailPresenter getBillboardPresenter() {
    return mBillboardPresenter;
  }

  /**
   * Stores into mItemPresenter, read back by getItemPresenter.
   */
  public abstract void setItemPresenter(@Nullable BillboardTask itemPresenter);

  @Nullable
  public BillboardTask getItemPresenter() {
    return mItemPresenter;
  }
}
