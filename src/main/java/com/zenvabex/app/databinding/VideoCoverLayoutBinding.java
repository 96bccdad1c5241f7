/*
 * Binds the video_cover_layout resource to seven typed views, including a RecyclerView, plus one
 * bindable VideoCoverViewModel. The view model lives in a protected field that a concrete subclass
 * fills through the abstract setter, and the getter reads it back. The static factories obtain
 * instances. Short forms add DataBindingUtil's default component and forward to deprecated forms,
 * which inflate or bind the fixed layout through ViewDataBinding and cast the result to this type.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.video.VideoCoverViewModel;

public abstract class VideoCoverLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Held only as a reference; an adapter or layout manager has to be supplied elsewhere for it to
   * show items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected VideoCoverViewModel viewModel;

  /**
   * Assigns each view to its final field in the order received. headerLayout and footerLayout, and
   * titleText and subtitleText, share types, so a swapped argument pair compiles but crosses the
   * references.
   */
  protected VideoCoverLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, LinearLayout contentLayout, RecyclerView recyclerView,
      RelativeLayout headerLayout, RelativeLayout footerLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract, so storing the model and refreshing bound views happen in the concrete subclass.
   */
  public abstract void setViewModel(@Nullable VideoCoverViewModel viewModel);

  @Nullable
  public VideoCoverViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static VideoCoverLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoCoverLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static VideoCoverLayoutBinding bindView(@NonNull View view) {
    // The view passed in must come from video_cover_layout, since the id used for the lookup is
    // fixed.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoCoverLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (VideoCoverLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_cover_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VideoCoverLayoutBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup group, boolean containRoot, @Nullable Object bindingComponent) {
    // With containRoot true and a non-null group, the root is attached to group. Otherwise group
    // only provides layout parameters.
    return (VideoCoverLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_cover_layout, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static VideoCoverLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (VideoCoverLayoutBinding)bind(bindingComponent, view, R.layout.video_cover_layout);
  }
}
