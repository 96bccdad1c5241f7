/*
 * Gives typed access to the views of the info_node_layout resource. The class is abstract: a
 * concrete subclass passes every view to the protected constructor, which stores each one in a
 * final field, and callers get instances only from the static bindView and inflateView factories.
 * Every factory ends in one of two ViewDataBinding calls, always with R.layout.info_node_layout.
 * It calls bind when the views already exist and inflateInternal when they must be created. Each
 * call uses DataBindingUtil's default component unless one is passed in. No binding variables are
 * declared, so the class exposes views only and keeps no other state.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.tag.TagView5;
import com.mvc.widget.OptimizeViewPager;

public abstract class InfoNodeLayoutBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so if a view is later removed or
   * replaced in the hierarchy, the field keeps pointing at the old instance.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * imageBack through imageClose are all ImageView, so nothing in the types stops two of them from
   * being passed in swapped positions; each field is only as right as the argument order in the
   * constructor call.
   */
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageFollow;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageLike;

  @NonNull
  public final ImageView imageComment;

  @NonNull
  public final ImageView imageCollect;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageClose;

  /**
   * layoutHeader and layoutFooter, like layoutBottom, are LinearLayout while the other containers
   * here are RelativeLayout, so casting one of these three to RelativeLayout fails at runtime.
   */
  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutFooter;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter on it, so the caller has
   * to supply one before it can show any rows.
   */
  @NonNull
  public final RecyclerView recyclerRelated;

  @NonNull
  public final TagView5 tagView;

  /**
   * layoutTop through layoutTag, and later layoutComment through layoutShare, are RelativeLayout
   * containers that this class only stores; showing, hiding or handling clicks on any of them is
   * done by callers through these references.
   */
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutPhoto;

  @NonNull
  public final RelativeLayout layoutAddress;

  @NonNull
  public final RelativeLayout layoutDistance;

  @NonNull
  public final RelativeLayout layoutRate;

  @NonNull
  public final RelativeLayout layoutTime;

  @NonNull
  public final RelativeLayout layoutTag;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutComment;

  @NonNull
  public final RelativeLayout layoutAuthor;

  @NonNull
  public final RelativeLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutExtra;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final RelativeLayout layoutWebsite;

  @NonNull
  public final RelativeLayout layoutOpen;

  @NonNull
  public final RelativeLayout layoutTicket;

  @NonNull
  public final RelativeLayout layoutGuide;

  @NonNull
  public final RelativeLayout layoutMap;

  @NonNull
  public final RelativeLayout layoutShare;

  /**
   * Holding the reference does nothing on its own: the caller sets the refresh listener and must
   * call setRefreshing(false) when loading ends, or the spinner stays on screen.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * No binding variable exists in this class to feed these TextView fields, so any change to their
   * text at runtime goes through these references.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView ticketText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView mapText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView viewCountText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView closeText;

  /**
   * viewPager is the last field and the last constructor argument; this class sets no adapter on
   * it.
   */
  @NonNull
  public final OptimizeViewPager viewPager;

  /**
   * _bindingComponent, _root and _localFieldCount pass unchanged to ViewDataBinding, where
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments
   * follow in the order the fields are declared. Because many share a type, swapping two of them
   * still compiles: if imageBack and imageShare (both ImageView) are exchanged, each field points
   * at the other view.
   */
  protected InfoNodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView imageBack, ImageView imageShare, ImageView imageFollow,
      ImageView imageAvatar, ImageView imageCover, ImageView imageLike, ImageView imageComment,
      ImageView imageCollect, ImageView imageMore, ImageView imageClose,
      LinearLayout layoutHeader, LinearLayout layoutFooter, RecyclerView recyclerRelated,
      TagView5 tagView, RelativeLayout layoutTop, RelativeLayout layoutPhoto,
      RelativeLayout layoutAddress, RelativeLayout layoutDistance, RelativeLayout layoutRate,
      RelativeLayout layoutTime, RelativeLayout layoutTag, LinearLayout layoutBottom,
      RelativeLayout layoutComment, RelativeLayout layoutAuthor, RelativeLayout layoutPrice,
      RelativeLayout layoutExtra, RelativeLayout layoutPhone, RelativeLayout layoutWebsite,
      RelativeLayout layoutOpen, RelativeLayout layoutTicket, RelativeLayout layoutGuide,
      RelativeLayout layoutMap, RelativeLayout layoutShare, SwipeRefreshLayout refreshLayout,
      TextView titleText, TextView subtitleText, TextView addressText, TextView distanceText,
      TextView rateText, TextView timeText, TextView tagText, TextView authorText,
      TextView priceText, TextView phoneText, TextView websiteText, TextView openText,
      TextView ticketText, TextView guideText, TextView mapText, TextView shareText,
      TextView likeText, TextView collectText, TextView commentText, TextView countText,
      TextView viewCountText, TextView replyText, TextView followText, TextView fansText,
      TextView ratingText, TextView scoreText, TextView summaryText, TextView descriptionText,
      TextView noteText, TextView remarkText, TextView hintText, TextView footerText,
      TextView moreText, TextView closeText, OptimizeViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.imageBack = imageBack;
    this.imageShare = imageShare;
    this.imageFollow = imageFollow;
    this.imageAvatar = imageAvatar;
    this.imageCover = imageCover;
    this.imageLike = imageLike;
    this.imageComment = imageComment;
    this.imageCollect = imageCollect;
    this.imageMore = imageMore;
    this.imageClose = imageClose;
    this.layoutHeader = layoutHeader;
    this.layoutFooter = layoutFooter;
    this.recyclerRelated = recyclerRelated;
    this.tagView = tagView;
    this.layoutTop = layoutTop;
    this.layoutPhoto = layoutPhoto;
    this.layoutAddress = layoutAddress;
    this.layoutDistance = layoutDistance;
    this.layoutRate = layoutRate;
    this.layoutTime = layoutTime;
    this.layoutTag = layoutTag;
    this.layoutBottom = layoutBottom;
    this.layoutComment = layoutComment;
    this.layoutAuthor = layoutAuthor;
    this.layoutPrice = layoutPrice;
    this.layoutExtra = layoutExtra;
    this.layoutPhone = layoutPhone;
    this.layoutWebsite = layoutWebsite;
    this.layoutOpen = layoutOpen;
    this.layoutTicket = layoutTicket;
    this.layoutGuide = layoutGuide;
    this.layoutMap = layoutMap;
    this.layoutShare = layoutShare;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.rateText = rateText;
    this.timeText = timeText;
    this.tagText = tagText;
    this.authorText = authorText;
    this.priceText = priceText;
    this.phoneText = phoneText;
    this.websiteText = websiteText;
    this.openText = openText;
    this.ticketText = ticketText;
    this.guideText = guideText;
    this.mapText = mapText;
    this.shareText = shareText;
    this.likeText = likeText;
    this.collectText = collectText;
    this.commentText = commentText;
    this.countText = countText;
    this.viewCountText = viewCountText;
    this.replyText = replyText;
    this.followText = followText;
    this.fansText = fansText;
    this.ratingText = ratingText;
    this.scoreText = scoreText;
    this.summaryText = summaryText;
    this.descriptionText = descriptionText;
    this.noteText = noteText;
    this.remarkText = remarkText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.moreText = moreText;
    this.closeText = closeText;
    this.viewPager = viewPager;
  }

  /**
   * Wraps a view that is already inflated, using DataBindingUtil's default component, which is
   * null unless setDefaultComponent has stored one.
   */
  public static InfoNodeLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InfoNodeLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
    // bind returns the binding already attached to this view if there is one and otherwise creates
    // one for info_node_layout; the result is cast to this class.
    return (InfoNodeLayoutBinding) bind(component, view, R.layout.info_node_layout);
  }

  /**
   * Inflates with no parent and without attaching, so layout_* attributes on the layout's root
   * element are not applied; when the result goes into a parent, the overload taking that parent
   * keeps them.
   */
  @NonNull
  public static InfoNodeLayoutBinding inflateView(@NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is null, attachToRoot has no effect and the view comes back detached. When root is
   * non-null and attachToRoot is true, the inflated view is added to root, and the returned
   * binding still refers to the inflated layout, not to root.
   */
  @NonNull
  public static InfoNodeLayoutBinding inflateView(@NonNull LayoutInflater layoutInf, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflating overload that takes a parent ends here; a component passed in applies to this
   * inflation only and does not change DataBindingUtil's default.
   */
  @Deprecated
  @NonNull
  public static InfoNodeLayoutBinding inflateView(@NonNull LayoutInflater layoutInf, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (InfoNodeLayoutBinding) inflateInternal(layoutInf, R.layout.info_node_layout, root, attachToRoot, component);
  }

  /**
   * Passes null and false, which gives the same detached result as the single-argument overload
   * but with the caller's component.
   */
  @Deprecated
  @NonNull
  public static InfoNodeLayoutBinding inflateView(@NonNull LayoutInflater layoutInf, @Nullable Object component) {
    return (InfoNodeLayoutBinding) inflateInternal(layoutInf, R.layout.info_node_layout, null, false, component);
  }
}
