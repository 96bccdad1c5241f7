/*
 * Binds the video_layout resource to thirteen typed views and one bindable VideoPlayerViewModel.
 * The views include a PLVideoTextureView for playback, a ProgressWheel, images, containers and
 * text labels. The view model sits in a protected field that only a concrete subclass fills
 * through the abstract setter, and the getter returns it as stored. Instances come from the static
 * factories. Short forms supply DataBindingUtil's default component and forward to deprecated
 * forms, which inflate or bind the fixed layout through ViewDataBinding and cast the result to
 * this type.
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
import com.lorvinix.viewmodel.video.VideoPlayerViewModel;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class VideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView playerCover;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ProgressWheel loadingWheel;

  @NonNull
  public final TextView positionText;

  /**
   * Only the reference is kept here; setting a source or starting playback is left to whoever uses
   * the binding.
   */
  @NonNull
  public final PLVideoTextureView videoView;

  @NonNull
  public final RelativeLayout relativeLayoutLoadingView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout seekLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected VideoPlayerViewModel viewModel;

  /**
   * Stores all thirteen views in parameter order. Three ImageViews, four RelativeLayouts and three
   * TextViews each share a type, so passing any of them out of order still compiles but binds a
   * field to the wrong view. Callers must follow this exact sequence.
   */
  protected VideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playerCover, ImageView pauseIcon, ImageView fullscreenIcon,
      LinearLayout controlsLayout, ProgressWheel loadingWheel, TextView positionText,
      PLVideoTextureView videoView, RelativeLayout relativeLayoutLoadingView, RelativeLayout bottomLayout,
      RelativeLayout seekLayout, RelativeLayout errorLayout, TextView durationText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerCover = playerCover;
    this.pauseIcon = pauseIcon;
    this.fullscreenIcon = fullscreenIcon;
    this.controlsLayout = controlsLayout;
    this.loadingWheel = loadingWheel;
    this.positionText = positionText;
    this.videoView = videoView;
    this.relativeLayoutLoadingView = relativeLayoutLoadingView;
    this.bottomLayout = bottomLayout;
    this.seekLayout = seekLayout;
    this.errorLayout = errorLayout;
    this.durationText = durationText;
    this.titleText = titleText;
  }

  /**
   * Abstract, so storing the model and any refresh of bound views belong to the concrete subclass.
   */
  public abstract void setViewModel(@Nullable VideoPlayerViewModel viewModel);

  @Nullable
  public VideoPlayerViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static VideoLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is detached until the caller adds getRoot() to a
    // hierarchy.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    // If containRoot is true and group is non-null, the root joins group during inflation. With
    // false, group only supplies layout parameters.
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static VideoLayoutBinding bindView(@NonNull View view) {
    // Expects a view already inflated from video_layout, the id fixed in the lookup below.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (VideoLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.video_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VideoLayoutBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup group, boolean containRoot, @Nullable Object bindingComponent) {
    return (VideoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_layout, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static VideoLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Finds the binding for the view under video_layout and casts it to this type.
    return (VideoLayoutBinding)bind(bindingComponent, view, R.layout.video_layout);
  }
}
