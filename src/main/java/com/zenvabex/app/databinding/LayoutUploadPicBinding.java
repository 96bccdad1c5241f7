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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.CoordDianPingViewModel;

/**
 * Holds the views of layout_upload_pic and its view model, so callers use these fields instead of
 * looking views up by id.
 */
public abstract class LayoutUploadPicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView picImageView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final RelativeLayout picContainer;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView submitText;

  @Bindable
  protected CoordDianPingViewModel viewModel;

  /**
   * Stores each view as passed; the fields are declared non-null, so the caller must supply every
   * one.
   */
  protected LayoutUploadPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView picImageView, ImageView deleteImageView, RelativeLayout picContainer,
      TextView countText, TextView hintText, TextView titleText, TextView descText,
      TextView actionText, TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picImageView = picImageView;
    this.deleteImageView = deleteImageView;
    this.picContainer = picContainer;
    this.countText = countText;
    this.hintText = hintText;
    this.titleText = titleText;
    this.descText = descText;
    this.actionText = actionText;
    this.submitText = submitText;
  }

  public abstract void setViewModel(@Nullable CoordDianPingViewModel viewModel);

  @Nullable
  public CoordDianPingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Inflates with no parent and does not attach, so the layout root's layout_ attributes take
   * effect only once a parent adds it.
   */
  @NonNull
  public static LayoutUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must match this class; renaming the resource means updating this call, line 95
    // and bind.
    return ViewDataBinding.<LayoutUploadPicBinding>inflateInternal(inflater, R.layout.layout_upload_pic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutUploadPicBinding>inflateInternal(inflater, R.layout.layout_upload_pic, null, false, component);
  }

  public static LayoutUploadPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of layout_upload_pic, or the cast to this type can fail.
   */
  @Deprecated
  public static LayoutUploadPicBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutUploadPicBinding)bind(component, view, R.layout.layout_upload_pic);
  }
}
