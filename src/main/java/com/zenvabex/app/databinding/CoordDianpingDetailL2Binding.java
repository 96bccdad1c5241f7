/*
 * Binds the coord_dianping_detail_l2 layout to three variables: a TaskShare, a SharePresenter and
 * a CoordDianPingDetailViewModel. The layout holds five images, a bottom bar, a progress bar,
 * three relative layouts, a Saila refresh view, seven text views, a PaoMianWebView and an included
 * tooltip layout. The tooltip comes with its own TooltipLayoutBinding, which the constructor
 * registers as contained. Views are fixed once constructed. Variables are read by the getters and
 * written only through abstract setters implemented by a concrete subclass.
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
import com.mvc.newrefresh.Saila;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.CoordDianPingDetailViewModel;

public abstract class CoordDianpingDetailL2Binding extends ViewDataBinding {
  @Bindable
  protected TaskShare taskShare;

  /**
   * Named dianpingPresenter but typed SharePresenter; callers must pass a SharePresenter.
   */
  @Bindable
  protected SharePresenter dianpingPresenter;

  @Bindable
  protected CoordDianPingDetailViewModel viewModel;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView shareIcon;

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

  @NonNull
  public final Saila refreshLayout;

  /**
   * Holds the include's binding, not a view, so the tooltip's views are reached through this
   * object.
   */
  @NonNull
  public final TooltipLayoutBinding tooltipLayout;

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
  public final TextView dateText;

  @NonNull
  public final PaoMianWebView webView;

  protected CoordDianpingDetailL2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView avatarImage, ImageView coverImage, ImageView thumbImage,
      ImageView shareIcon, LinearLayout bottomBar, ProgressBar loadingBar,
      RelativeLayout headerLayout, RelativeLayout contentLayout, RelativeLayout footerLayout,
      Saila refreshLayout, TooltipLayoutBinding tooltipLayout, TextView titleText, TextView priceText,
      TextView addressText, TextView ratingText, TextView descriptionText, TextView timeText,
      TextView dateText, PaoMianWebView webView) {
    // The local field count sizes the base binding's table of observed fields; the subclass
    // supplies it.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.thumbImage = thumbImage;
    this.shareIcon = shareIcon;
    this.bottomBar = bottomBar;
    this.loadingBar = loadingBar;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.refreshLayout = refreshLayout;
    this.tooltipLayout = tooltipLayout;
    // Registered right after assignment so the tooltip binding is treated as a child of this one
    // by the data binding library.
    setContainedBinding(this.tooltipLayout);
    this.titleText = titleText;
    this.priceText = priceText;
    this.addressText = addressText;
    this.ratingText = ratingText;
    this.descriptionText = descriptionText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.webView = webView;
  }

  public static CoordDianpingDetailL2Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoordDianpingDetailL2Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binding reuses the existing hierarchy rather than inflating. A view not inflated from
    // coord_dianping_detail_l2 makes the bind call or the cast fail.
    return (CoordDianpingDetailL2Binding)bind(bindingComponent, view, R.layout.coord_dianping_detail_l2);
  }

  @NonNull
  public static CoordDianpingDetailL2Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoordDianpingDetailL2Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so parent and attachment
    // behave exactly as the caller requested.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoordDianpingDetailL2Binding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CoordDianpingDetailL2Binding)inflateInternal(inflater, R.layout.coord_dianping_detail_l2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static CoordDianpingDetailL2Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false for attachment, so the returned root is detached and has no
    // parent-derived layout parameters.
    return (CoordDianpingDetailL2Binding)inflateInternal(inflater, R.layout.coord_dianping_detail_l2, null, false, bindingComponent);
  }

  @Nullable
  public SharePresenter getDianpingPresenter() {
    return dianpingPresenter;
  }

  @Nullable
  public TaskShare getTaskShare() {
    return taskShare;
  }

  @Nullable
  public CoordDianPingDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The three setters are abstract, and this class works only through the concrete subclass that
   * the factories cast from.
   */
  public abstract void setDianpingPresenter(@Nullable SharePresenter dianpingPresenter);

  public abstract void setTaskShare(@Nullable TaskShare taskShare);

  /**
   * Sets this layout's own viewModel field, which is independent of any outer binding holding the
   * same type.
   */
  public abstract void setViewModel(@Nullable CoordDianPingDetailViewModel viewModel);
}
