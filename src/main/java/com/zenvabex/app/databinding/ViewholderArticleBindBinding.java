/*
 * Binds the R.layout.viewholder_article_bind layout and also carries four bindable variables: an
 * Info, two TaskBillboardDetail values and a DetailPresenter. The static factories mirror the
 * other holders: public ones use DataBindingUtil.getDefaultComponent() and go through deprecated
 * overloads that pass this layout id to the ViewDataBinding helpers. Views arrive once through the
 * protected constructor into final fields. The variables are written only through abstract setters
 * that a subclass implements, and the getters just read the protected fields those setters fill.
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
import com.mvc.info.Info;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class ViewholderArticleBindBinding extends ViewDataBinding {

  /**
   * Expects a root inflated from R.layout.viewholder_article_bind; the lookup is keyed on that
   * layout id.
   */
  public static ViewholderArticleBindBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderArticleBindBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The result is cast to this abstract type, so the binder for this layout must return one of
    // its subclasses.
    return (ViewholderArticleBindBinding)bind(component, root, R.layout.viewholder_article_bind);
  }

  @NonNull
  public static ViewholderArticleBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderArticleBindBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the view's parent or only supplies layout
    // parameters.
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderArticleBindBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout root's XML layout parameters are left unresolved.
    return (ViewholderArticleBindBinding)inflateInternal(inflater, R.layout.viewholder_article_bind, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderArticleBindBinding inflateWithComponentAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewholderArticleBindBinding)inflateInternal(inflater, R.layout.viewholder_article_bind, root, attachToRoot, component);
  }

  /**
   * The eleven view fields, two images, two containers and seven texts, are final, non-null and
   * fixed at construction.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView authorImage;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final RelativeLayout bodyContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView readCountText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView commentText;

  @Bindable
  protected Info mInfo;

  /**
   * mBillboardDetail and mHeaderDetail share the type TaskBillboardDetail but are separate
   * variables with separate setters, so they can hold different objects.
   */
  @Bindable
  protected TaskBillboardDetail mBillboardDetail;

  @Bindable
  protected DetailPresenter mBillboardPresenter;

  /**
   * Read back by getHeaderDetail.
   */
  @Bindable
  protected TaskBillboardDetail mHeaderDetail;

  /**
   * Stores each view argument in its field in declaration order after handing localFieldCount,
   * rootView and imageView to ViewDataBinding.
   */
  protected ViewholderArticleBindBinding(Object localFieldCount, View rootView, int imageView,
      ImageView coverImage, ImageView authorImage, RelativeLayout titleContainer,
      RelativeLayout bodyContainer, TextView titleText, TextView summaryText, TextView timeText,
      TextView sourceText, TextView readCountText, TextView likeText, TextView commentText) {
    super(localFieldCount, rootView, imageView);
    this.coverImage = coverImage;
    this.authorImage = authorImage;
    this.titleContainer = titleContainer;
    this.bodyContainer = bodyContainer;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.timeText = timeText;
    this.sourceText = sourceText;
    this.readCountText = readCountText;
    this.likeText = likeText;
    this.commentText = commentText;
  }

  /**
   * Abstract: the subclass decides how storing mInfo triggers a rebind, and callers should set
   * variables through these methods rather than the fields.
   */
  public abstract void setInfo(@Nullable Info info);

  /**
   * Returns the value last stored in mInfo by the subclass, or null if none was.
   */
  @Nullable
  public Info getInfo() {
    return mInfo;
  }

  /**
   * Feeds mBillboardDetail, read back by getBillboardDetail; it does not touch mHeaderDetail.
   */
  public abstract void setBillboardDetail(@Nullable TaskBillboardDetail billboardDetail);

  @Nullable
  public TaskBillboardDetail getBillboardDetail() {
    return mBillboardDetail;
  }

  /**
   * The presenter type here is DetailPresenter, unlike the head binding, which takes
   * BasicDetailPresenter.
   */
  public abstract void setBillboardPresenter(@Nullable DetailPresenter billboardPresenter);

  @Nullable
  public DetailPresenter getBillboardPresenter() {
    return mBillboardPresenter;
  }

  /**
   * Feeds mHeaderDetail, which getHeaderDetail returns.
   */
  public abstract void setHeaderDetail(@Nullable TaskBillboardDetail headerDetail);

  @Nullable
  public TaskBillboardDetail getHeaderDetail() {
    return mHeaderDetail;
  }
}
