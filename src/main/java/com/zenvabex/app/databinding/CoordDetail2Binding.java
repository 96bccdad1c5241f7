/*
 * Binds the coord_detail2 layout to seven bindable variables: an Info, a CoordDetailTask, a
 * TaskShare and four presenter objects. The layout holds four images, a bottom bar, a progress
 * bar, three relative layouts, a Saila refresh view, six text views and a PaoMianWebView. The
 * constructor captures these views once from whatever the layout yields. The variables are read
 * through the getters here and written only through abstract setters that a concrete subclass
 * implements. Callers get an instance by inflating the layout or by binding an existing view of
 * it.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.lorvinix.data.CoordDetailTask;
import com.lorvinix.presenter.CoordDetailPresenter;
import com.lorvinix.presenter.CoordUploadPresenter;
import com.lorvinix.presenter.ListPresenter;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.PaoMianWebView;

public abstract class CoordDetail2Binding extends ViewDataBinding {
  @Bindable
  protected Info info;

  @Bindable
  protected CoordDetailTask data;

  @Bindable
  protected TaskShare taskShare;

  /**
   * Names and types pair as follows: coordDetailPresenter holds a ListPresenter, dianpingPresenter
   * a SharePresenter, actionPresenter a CoordDetailPresenter and sharePresenter a
   * CoordUploadPresenter. When wiring them, go by the declared type.
   */
  @Bindable
  protected ListPresenter coordDetailPresenter;

  @Bindable
  protected SharePresenter dianpingPresenter;

  @Bindable
  protected CoordDetailPresenter actionPresenter;

  @Bindable
  protected CoordUploadPresenter sharePresenter;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Typed as Saila, so code reaching the refresh view must use that class's own API rather than a
   * framework refresh widget.
   */
  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final PaoMianWebView webView;

  protected CoordDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, ImageView avatarImage, ImageView coverImage, ImageView thumbImage,
      LinearLayout bottomBar, ProgressBar loadingBar, RelativeLayout headerLayout,
      RelativeLayout contentLayout, RelativeLayout footerLayout, Saila refreshLayout,
      TextView titleText, TextView priceText, TextView addressText, TextView ratingText,
      TextView descriptionText, TextView timeText, PaoMianWebView webView) {
    // No include is registered as a contained binding here, so every field assigned below is a
    // plain view reference.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.bottomBar = bottomBar;
    this.loadingBar = loadingBar;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.addressText = addressText;
    this.ratingText = ratingText;
    this.descriptionText = descriptionText;
    this.timeText = timeText;
    this.webView = webView;
  }

  public static CoordDetail2Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoordDetail2Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binding reuses views already present in the hierarchy and inflates nothing new, so the view
    // passed in must come from coord_detail2 or the cast fails.
    return (CoordDetail2Binding)bind(bindingComponent, view, R.layout.coord_detail2);
  }

  @NonNull
  public static CoordDetail2Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoordDetail2Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form keeps the caller's choice of parent and attachment but still uses
    // the default binding component.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoordDetail2Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CoordDetail2Binding)inflateInternal(inflater, R.layout.coord_detail2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static CoordDetail2Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not taken
    // from any container.
    return (CoordDetail2Binding)inflateInternal(inflater, R.layout.coord_detail2, null, false, bindingComponent);
  }

  @Nullable
  public Info getInfo() {
    return info;
  }

  @Nullable
  public ListPresenter getCoordDetailPresenter() {
    return coordDetailPresenter;
  }

  @Nullable
  public SharePresenter getDianpingPresenter() {
    return dianpingPresenter;
  }

  @Nullable
  public CoordDetailPresenter getActionPresenter() {
    return actionPresenter;
  }

  @Nullable
  public CoordDetailTask getData() {
    return data;
  }

  @Nullable
  public CoordUploadPresenter getSharePresenter() {
    return sharePresenter;
  }

  @Nullable
  public TaskShare getTaskShare() {
    return taskShare;
  }

  /**
   * The setters for all seven variables are abstract and must each be implemented by the concrete
   * subclass that this class is cast from.
   */
  public abstract void setSharePresenter(@Nullable CoordUploadPresenter sharePresenter);

  public abstract void setTaskShare(@Nullable TaskShare taskShare);

  public abstract void setInfo(@Nullable Info info);

  public abstract void setCoordDetailPresenter(@Nullable ListPresenter coordDetailPresenter);

  public abstract void setDianpingPresenter(@Nullable SharePresenter dianpingPresenter);

  public abstract void setActionPresenter(@Nullable CoordDetailPresenter actionPresenter);

  public abstract void setData(@Nullable CoordDetailTask data);
}
