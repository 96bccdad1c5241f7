/*
 * Gives typed access to the twenty-five views of the viewholder_live_list layout. They are five
 * ImageViews, eleven TextViews, four LinearLayouts, two CustomLinearLayoutForLiveViewTime, two
 * LiveTextRelativeLayout and one RecyclerView. Creation always goes through a static factory,
 * which ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.viewholder_live_list. The shorter overloads pass DataBindingUtil.getDefaultComponent().
 * No variables are declared, so the holder that owns the binding fills every view directly.
 */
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

public abstract class ViewholderLiveListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView liveImage;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final ImageView thumbView;

  /**
   * Is a TextView, like tvLiveItemDiv2, even though ImageView fields sit on each side of it in the
   * declaration list.
   */
  @NonNull
  public final TextView tvLiveItemDiv1;

  /**
   * Is an ImageView; the name's spelling is kept as is because the field name follows the view id
   * in the layout.
   */
  @NonNull
  public final ImageView plClickAdress;

  @NonNull
  public final TextView tvLiveItemDiv2;

  /**
   * Is a TextView, so text goes here; any click handling must be attached by the caller.
   */
  @NonNull
  public final TextView liveContentClick;

  @NonNull
  public final ImageView liveDivider;

  /**
   * Shares the LiveTextRelativeLayout type with liveTagText, so both accept that class's own
   * methods without a cast.
   */
  @NonNull
  public final LiveTextRelativeLayout liveLayout;

  @NonNull
  public final LinearLayout llImage;

  /**
   * Shares CustomLinearLayoutForLiveViewTime with timeLayout. Neither is a plain LinearLayout
   * field, unlike llImage, llZan, llCollect and llComment.
   */
  @NonNull
  public final CustomLinearLayoutForLiveViewTime llLive;

  @NonNull
  public final LinearLayout llZan;

  @NonNull
  public final CustomLinearLayoutForLiveViewTime timeLayout;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llComment;

  /**
   * Nothing in this class gives the RecyclerView an adapter or layout manager; whoever fills the
   * row must supply both for items to show.
   */
  @NonNull
  public final RecyclerView rvLiveRelateCoordHotel;

  @NonNull
  public final TextView tvAddress;

  /**
   * Is a TextView despite the iv prefix, so call setText, not setImage methods.
   */
  @NonNull
  public final TextView ivSort;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvLiveContent;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvZan;

  /**
   * Is a LiveTextRelativeLayout, not a TextView, despite the Text suffix.
   */
  @NonNull
  public final LiveTextRelativeLayout liveTagText;

  @NonNull
  public final TextView viewerText;

  /**
   * ImageView and TextView parameters are interleaved (tvLiveItemDiv1 sits between thumbView and
   * plClickAdress), so arguments must follow the field declaration order, not be grouped by type.
   */
  protected ViewholderLiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView liveImage, ImageView badgeView, ImageView thumbView, TextView tvLiveItemDiv1,
      ImageView plClickAdress, TextView tvLiveItemDiv2, TextView liveContentClick, ImageView liveDivider,
      LiveTextRelativeLayout liveLayout, LinearLayout llImage, CustomLinearLayoutForLiveViewTime llLive,
      LinearLayout llZan, CustomLinearLayoutForLiveViewTime timeLayout,
      LinearLayout llCollect, LinearLayout llComment, RecyclerView rvLiveRelateCoordHotel, TextView tvAddress,
      TextView ivSort, TextView tvUser, TextView tvLiveContent, TextView tvComment,
      TextView tvTime, TextView tvZan, LiveTextRelativeLayout liveTagText, TextView viewerText) {
    // Passes the root view and local field count up before the twenty-five fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.liveImage = liveImage;
    this.badgeView = badgeView;
    this.thumbView = thumbView;
    this.tvLiveItemDiv1 = tvLiveItemDiv1;
    this.plClickAdress = plClickAdress;
    this.tvLiveItemDiv2 = tvLiveItemDiv2;
    this.liveContentClick = liveContentClick;
    this.liveDivider = liveDivider;
    this.liveLayout = liveLayout;
    this.llImage = llImage;
    this.llLive = llLive;
    this.llZan = llZan;
    this.timeLayout = timeLayout;
    this.llCollect = llCollect;
    this.llComment = llComment;
    this.rvLiveRelateCoordHotel = rvLiveRelateCoordHotel;
    this.tvAddress = tvAddress;
    this.ivSort = ivSort;
    this.tvUser = tvUser;
    this.tvLiveContent = tvLiveContent;
    this.tvComment = tvComment;
    this.tvTime = tvTime;
    this.tvZan = tvZan;
    this.liveTagText = liveTagText;
    this.viewerText = viewerText;
  }

  /**
   * The view must be the root of an inflated viewholder_live_list layout. The component passed on
   * is null when no default was set.
   */
  public static ViewholderLiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLiveListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderLiveListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_live_list);
  }

  /**
   * Chains to inflateInternal with a null parent and attachToRoot false, so the caller adds
   * getRoot() itself.
   */
  @NonNull
  public static ViewholderLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Prefer this with the real parent and false, so the row keeps its root sizing attributes.
   */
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
    return (ViewholderLiveListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_live_list, null, false, bindingComponent);
  }
}
