/*
 * Gives typed access to the views of the layout_upload_pic layout and to the
 * CoordDianPingViewModel bound to it. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_upload_pic. Every bind overload ends in the
 * library's bind for that same layout id. The shorter overloads fill in DataBindingUtil's default
 * component. The constructor sets each view reference once, so callers read them straight after
 * inflating or binding, while the model arrives only through the abstract setter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.CoordDianPingViewModel;

public abstract class LayoutUploadPicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addPhotoButton;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final RelativeLayout picContainer;

  @NonNull
  public final TextView uploadTipText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView choosePicButton;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView submitText;

  @Bindable
  protected CoordDianPingViewModel viewModel;

  protected LayoutUploadPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addPhotoButton, ImageView cameraButton, RelativeLayout picContainer,
      TextView uploadTipText, TextView retryText, TextView choosePicButton, TextView progressView,
      TextView retryButton, TextView submitText) {
    // _localFieldCount goes to the superclass, which tracks that many observed fields; the nine
    // views are then assigned exactly once, which lets them be final.
    super(_bindingComponent, _root, _localFieldCount);
    this.addPhotoButton = addPhotoButton;
    this.cameraButton = cameraButton;
    this.picContainer = picContainer;
    this.uploadTipText = uploadTipText;
    this.retryText = retryText;
    this.choosePicButton = choosePicButton;
    this.progressView = progressView;
    this.retryButton = retryButton;
    this.submitText = submitText;
  }

  /**
   * Abstract, so the subclass for this layout decides how a new model, or null, reaches the views.
   */
  public abstract void setViewModel(@Nullable CoordDianPingViewModel viewModel);

  @Nullable
  public CoordDianPingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LayoutUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which passes root null and attachToRoot false, so
    // the inflated root has no parent.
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
    return ViewDataBinding.<LayoutUploadPicBinding>inflateInternal(inflater, R.layout.layout_upload_pic, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutUploadPicBinding>inflateInternal(inflater, R.layout.layout_upload_pic, null, false, component);
  }

  /**
   * The view is expected to be the root of layout_upload_pic; the library result is cast to this
   * type.
   */
  public static LayoutUploadPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUploadPicBinding bind(@NonNull View view, @Nullable Object component) {
    // Deprecated variant that lets the caller pick the binding component instead of the default
    // one.
    return (LayoutUploadPicBinding)bind(component, view, R.layout.layout_upload_pic);
  }
}
