/*
 * Declares the typed view fields for viewholder_live_head and the static ways to obtain a binding
 * for it. The inflate overloads create the views from R.layout.viewholder_live_head through
 * inflateInternal, either with DataBindingUtil's default component or with one supplied by the
 * caller. The bind overloads wrap a view already inflated from that layout.
 * ViewholderLiveHeadBindingImpl extends this class and fills its 24 final fields through the
 * protected constructor, so callers read the views straight from the fields after construction.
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

import com.mvc.tag.TagView7;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binding for viewholder_live_head. It holds the 24 views its holder reads; no variables.
 */
public abstract class ViewholderLiveHeadBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adContainer;

  /**
   * XBanner comes from the com.stx.xhb.xbanner library, so the layout must declare that class at
   * this id for the subclass cast to succeed.
   */
  @NonNull
  public final XBanner adBanner;

  @NonNull
  public final TextView commentCountView;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView firstCommentView;

  @NonNull
  public final TextView secondCommentView;

  @NonNull
  public final RelativeLayout hotelsSection;

  @NonNull
  public final TextView subjectView;

  @NonNull
  public final TextView moreCommentView;

  @NonNull
  public final RelativeLayout hotelLayout;

  @NonNull
  public final TextView hotelStatusView;

  @NonNull
  public final TextView hotelPriceView;

  @NonNull
  public final TextView hotelNameView;

  @NonNull
  public final TextView priceLabelView;

  @NonNull
  public final TextView channelView;

  @NonNull
  public final TextView hotelCommentView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView viewCountView;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final TextView addressView;

  /**
   * TagView7 is a custom view from com.mvc.tag, and the cast in the subclass needs the layout to
   * use it at R.id.tagView.
   */
  @NonNull
  public final TagView7 tagView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final RelativeLayout replyLayout;

  /**
   * The parameter order is fixed by ViewholderLiveHeadBindingImpl, which passes bindings[1] to
   * bindings[24] in this sequence. Reordering either side assigns views to the wrong fields or
   * throws ClassCastException.
   */
  protected ViewholderLiveHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adContainer,
      XBanner adBanner,
      TextView commentCountView,
      RelativeLayout commentLayout,
      TextView firstCommentView,
      TextView secondCommentView,
      RelativeLayout hotelsSection,
      TextView subjectView,
      TextView moreCommentView,
      RelativeLayout hotelLayout,
      TextView hotelStatusView,
      TextView hotelPriceView,
      TextView hotelNameView,
      TextView priceLabelView,
      TextView channelView,
      TextView hotelCommentView,
      TextView timeView,
      TextView contentView,
      TextView viewCountView,
      RelativeLayout addressLayout,
      TextView addressView,
      TagView7 tagView,
      ImageView avatarView,
      RelativeLayout replyLayout) {
    // _localFieldCount tells the base class how many observed fields to track. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adBanner = adBanner;
    this.commentCountView = commentCountView;
    this.commentLayout = commentLayout;
    this.firstCommentView = firstCommentView;
    this.secondCommentView = secondCommentView;
    this.hotelsSection = hotelsSection;
    this.subjectView = subjectView;
    this.moreCommentView = moreCommentView;
    this.hotelLayout = hotelLayout;
    this.hotelStatusView = hotelStatusView;
    this.hotelPriceView = hotelPriceView;
    this.hotelNameView = hotelNameView;
    this.priceLabelView = priceLabelView;
    this.channelView = channelView;
    this.hotelCommentView = hotelCommentView;
    this.timeView = timeView;
    this.contentView = contentView;
    this.viewCountView = viewCountView;
    this.addressLayout = addressLayout;
    this.addressView = addressView;
    this.tagView = tagView;
    this.avatarView = avatarView;
    this.replyLayout = replyLayout;
  }

  @NonNull
  public static ViewholderLiveHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLiveHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ViewholderLiveHeadBinding>inflateInternal(inflater, R.layout.viewholder_live_head, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderLiveHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLiveHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false attach give a detached view tree, which the caller adds later.
    return ViewDataBinding.<ViewholderLiveHeadBinding>inflateInternal(inflater, R.layout.viewholder_live_head, null, false, component);
  }

  public static ViewholderLiveHeadBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLiveHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base method can match the view to viewholder_live_head, and
    // casts the result to this type.
    return (ViewholderLiveHeadBinding)bind(component, view, R.layout.viewholder_live_head);
  }
}
