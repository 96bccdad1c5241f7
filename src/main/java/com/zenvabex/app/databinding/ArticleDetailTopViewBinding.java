/*
 * Wraps the article_detail_top_view layout: image, progress, layout and text views, an included
 * IncludeUser0Binding, and two bindable properties, a TaskShare and a SharePresenter. The
 * constructor registers the included binding as a child, so this binding drives its updates too.
 * Both properties are written through abstract setters and read back through plain getters, and
 * getTaskShare reads the same share field as getShare. Instances come from the static factories,
 * which inflate or bind through the data binding library with the default component unless a
 * deprecated variant receives one.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;

public abstract class ArticleDetailTopViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Binding of an included layout rather than a plain view, so its own views are reached through
   * it.
   */
  @NonNull
  public final IncludeUser0Binding userInfo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @Bindable
  protected TaskShare share;

  @Bindable
  protected SharePresenter presenter;

  protected ArticleDetailTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ImageView badgeImage, ImageView shareImage, ProgressBar progressBar,
      RelativeLayout headerLayout, RelativeLayout footerLayout, IncludeUser0Binding userInfo,
      TextView titleText, TextView authorText, TextView dateText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.shareImage = shareImage;
    this.progressBar = progressBar;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.userInfo = userInfo;
    // Registers userInfo as a child binding, so the included layout is refreshed as part of this
    // binding's updates rather than on its own.
    setContainedBinding(this.userInfo);
    this.titleText = titleText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.countText = countText;
  }

  public abstract void setShare(@Nullable TaskShare share);

  @Nullable
  public TaskShare getShare() {
    return share;
  }

  /** The share task under the name the article view model reads (topView.taskShare). */
  @Nullable
  public TaskShare getTaskShare() {
    return share;
  }

  /**
   * Like setShare, this is left to the concrete subclass; getPresenter reads the presenter field
   * and returns null until a value is stored there.
   */
  public abstract void setPresenter(@Nullable SharePresenter presenter);

  @Nullable
  public SharePresenter getPresenter() {
    return presenter;
  }

  @NonNull
  public static ArticleDetailTopViewBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticleDetailTopViewBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Same as the root-aware variant called with a null root and no attachment.
    return (ArticleDetailTopViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_detail_top_view, null, false, bindingComponent);
  }

  @NonNull
  public static ArticleDetailTopViewBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticleDetailTopViewBinding inflateViewIntoWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (ArticleDetailTopViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_detail_top_view, root, attachToParent, bindingComponent);
  }

  public static ArticleDetailTopViewBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleDetailTopViewBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind wraps a view that is already inflated rather than creating one, so the view tree comes
    // from whoever inflated the layout.
    return (ArticleDetailTopViewBinding)bind(bindingComponent, view, R.layout.article_detail_top_view);
  }
}
