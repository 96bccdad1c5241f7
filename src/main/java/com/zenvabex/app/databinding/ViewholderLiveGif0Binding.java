/*
 * Holds seven typed views from the viewholder_live_gif0 layout and builds them through static
 * factories on ViewDataBinding.bind or inflateInternal with R.layout.viewholder_live_gif0.
 * Compared with ViewholderLive0Binding it has gifView in place of avatarView and micText, and no
 * overlayLayout. The factories fill in DataBindingUtil.getDefaultComponent() when no component is
 * given.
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

public abstract class ViewholderLiveGif0Binding extends ViewDataBinding {
  /**
   * A plain ImageView; nothing in this class loads an image into it or starts any animation.
   */
  @NonNull
  public final ImageView gifView;

  /**
   * Is typed only as View, so a cast is needed for anything beyond View methods.
   */
  @NonNull
  public final View dividerIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  /**
   * Copies each of the seven views into its final field, in declaration order, after the base
   * constructor runs.
   */
  protected ViewholderLiveGif0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gifView, View dividerIcon, RelativeLayout bottomLayout, RelativeLayout topLayout,
      TextView countText, TextView nameText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifView = gifView;
    this.dividerIcon = dividerIcon;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.countText = countText;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  /**
   * The view must be the root of an inflated viewholder_live_gif0 layout. The component is
   * whatever default is installed, possibly null.
   */
  public static ViewholderLiveGif0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLiveGif0Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderLiveGif0Binding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_live_gif0);
  }

  /**
   * Ends in inflateInternal with no parent and no attach, so root-level layout_ attributes are not
   * applied.
   */
  @NonNull
  public static ViewholderLiveGif0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Give the intended parent with attachToRoot false to keep those attributes without adding the
   * view.
   */
  @NonNull
  public static ViewholderLiveGif0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderLiveGif0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderLiveGif0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live_gif0, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderLiveGif0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderLiveGif0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live_gif0, null, false, bindingComponent);
  }
}
