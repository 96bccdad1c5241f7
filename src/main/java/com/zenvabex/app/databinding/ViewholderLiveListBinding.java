package com.zenvabex.app.databinding;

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
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.view.LiveTextRelativeLayout;
import com.mvc.widget.CustomLinearLayoutForLiveViewTime;

/**
 * Binding for R.layout.viewholder_live_list, the largest layout here with 25 views, including a
 * nested RecyclerView and two custom layout classes.
 */
public abstract class ViewholderLiveListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView liveIcon;

  /**
   * liveLayout and timeLayout use custom classes. The layout must declare these exact types, or
   * the binding cannot hold them in these fields.
   */
  @NonNull
  public final LiveTextRelativeLayout liveLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final CustomLinearLayoutForLiveViewTime timeLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Recycled rows keep their view state. This nested list and every text here show the previous
   * row's content until they are overwritten on the next bind.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView viewerText;

  /**
   * ImageView and TextView parameters are interleaved (chargeText sits between coverView and
   * levelIcon), so arguments must follow the field declaration order, not be grouped by type.
   */
  protected ViewholderLiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, ImageView badgeIcon, ImageView coverView, TextView chargeText,
      ImageView levelIcon, TextView distanceText, TextView durationText, ImageView liveIcon,
      LiveTextRelativeLayout liveLayout, LinearLayout footerLayout, LinearLayout infoLayout,
      LinearLayout tagLayout, CustomLinearLayoutForLiveViewTime timeLayout,
      LinearLayout titleLayout, LinearLayout userLayout, RecyclerView listView, TextView nameText,
      TextView priceText, TextView statusText, TextView subtitleText, TextView tagText,
      TextView timeText, TextView titleText, TextView typeText, TextView viewerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.badgeIcon = badgeIcon;
    this.coverView = coverView;
    this.chargeText = chargeText;
    this.levelIcon = levelIcon;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.liveIcon = liveIcon;
    this.liveLayout = liveLayout;
    this.footerLayout = footerLayout;
    this.infoLayout = infoLayout;
    this.tagLayout = tagLayout;
    this.timeLayout = timeLayout;
    this.titleLayout = titleLayout;
    this.userLayout = userLayout;
    this.listView = listView;
    this.nameText = nameText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.typeText = typeText;
    this.viewerText = viewerText;
  }

  public static ViewholderLiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLiveListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderLiveListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_live_list);
  }

  @NonNull
  public static ViewholderLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderLiveListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live_list, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Root is null and attachToRoot is false, so the root element's layout_* attributes are
    // ignored until the view is added to a parent.
    return (ViewholderLiveListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live_list, null, false, bindingComponent);
  }
}
