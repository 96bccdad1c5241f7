/*
 * Binds the video_capture_layout resource without exposing any child views or variables. Only the
 * root, through ViewDataBinding's getRoot(), is reachable. The static factories differ only in
 * whether they supply DataBindingUtil's default component themselves or take one from the caller.
 * Each ends in ViewDataBinding inflating or binding the fixed layout and a cast to this type.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;

public abstract class VideoCaptureLayoutBinding extends ViewDataBinding {
  /**
   * Has no view parameters, so it only forwards the component, root and local field count to
   * ViewDataBinding.
   */
  protected VideoCaptureLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VideoCaptureLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the root to the caller.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoCaptureLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    // When containRoot is true and group is non-null, the root is added to group. Otherwise group
    // only shapes the root's layout parameters.
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static VideoCaptureLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoCaptureLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (VideoCaptureLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_capture_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VideoCaptureLayoutBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot, @Nullable
      Object bindingComponent) {
    return (VideoCaptureLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_capture_layout, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static VideoCaptureLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects a view inflated from video_capture_layout, since that id is fixed here.
    return (VideoCaptureLayoutBinding)bind(bindingComponent, view, R.layout.video_capture_layout);
  }
}
