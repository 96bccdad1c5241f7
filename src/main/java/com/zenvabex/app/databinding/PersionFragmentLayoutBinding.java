/*
 * Holds typed references to the forty-four views of persion_fragment_layout and declares no
 * bindable view model. Among those views are a ScrollableLayout, a PagerSlidingTabStrip and a
 * ViewPager. The views arrive through one long positional constructor and are stored in final
 * fields, so they cannot be replaced after construction. The shorter inflateLayout and bindLayout
 * overloads add DataBindingUtil.getDefaultComponent(). The longer ones call ViewDataBinding with
 * R.layout.persion_fragment_layout and cast the result to this type.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.persionpage.ScrollableLayout;
import com.mvc.v7.PagerSlidingTabStrip;

public abstract class PersionFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBindPhoneClose;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final RelativeLayout rlHomeToolbar;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlSignature;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlBindPhone;

  /**
   * This field is declared as a RelativeLayout even though its name starts with ll, so only the
   * RelativeLayout API applies to it.
   */
  @NonNull
  public final RelativeLayout llSendMessage;

  @NonNull
  public final RelativeLayout rlOrder;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final LinearLayout llConcerned;

  @NonNull
  public final LinearLayout llAddConcern;

  @NonNull
  public final LinearLayout linearLayoutVmMeLogined;

  @NonNull
  public final LinearLayout llConcernBar;

  @NonNull
  public final LinearLayout llMyMenu;

  /**
   * A plain View, so only base View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final RelativeLayout rlBrowseHistory;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlSuggestion;

  @NonNull
  public final RelativeLayout rlBusiness;

  /**
   * ScrollableLayout, PagerSlidingTabStrip and ViewPager are all typed fields, so their own
   * methods can be called without finding or casting the views.
   */
  @NonNull
  public final ScrollableLayout scrollableLayout;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvMyTitle;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvHeaderBottom;

  @NonNull
  public final TextView tvRedCount;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView tvSignatureTitle;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvCompleteInfo;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are matched purely by position, and many share a type: 16 TextViews, 12
   * RelativeLayouts, 7 ImageViews and 5 LinearLayouts. Swapping two arguments of the same type
   * still compiles but stores each view in the wrong field.
   */
  protected PersionFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgBindPhoneClose, ImageView coverImage, ImageView badgeIcon,
      ImageView settingsIcon, ImageView messageIcon, RelativeLayout rlHomeToolbar,
      RelativeLayout rlMenu, RelativeLayout rlLoading, RelativeLayout rlSignature,
      RelativeLayout rlHeader, RelativeLayout rlBindPhone, RelativeLayout llSendMessage,
      RelativeLayout rlOrder, ImageView vipIcon, ImageView levelIcon, LinearLayout llConcerned,
      LinearLayout llAddConcern, LinearLayout linearLayoutVmMeLogined, LinearLayout llConcernBar,
      LinearLayout llMyMenu, View dividerView, PagerSlidingTabStrip tabStrip,
      RelativeLayout rlBrowseHistory, RelativeLayout rlMessage, RelativeLayout rlSuggestion,
      RelativeLayout rlBusiness, ScrollableLayout scrollableLayout, TextView tvSetting, TextView tvLogin,
      TextView tvReport, TextView tvMyTitle, TextView tvSignature,
      TextView tvBindPhone, TextView tvEdit, TextView tvHeaderBottom,
      TextView tvRedCount, TextView levelText, TextView tvSignatureTitle, TextView vipText,
      TextView tvRefresh, TextView tvCompleteInfo, TextView helpText, TextView versionText,
      ViewPager viewPager) {
    // _localFieldCount is passed straight to the base class, which tracks that many observable
    // fields for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into the field of the same name. The order
    // of these assignments does not matter, since none of them reads another field.
    this.imgBindPhoneClose = imgBindPhoneClose;
    this.coverImage = coverImage;
    this.badgeIcon = badgeIcon;
    this.settingsIcon = settingsIcon;
    this.messageIcon = messageIcon;
    this.rlHomeToolbar = rlHomeToolbar;
    this.rlMenu = rlMenu;
    this.rlLoading = rlLoading;
    this.rlSignature = rlSignature;
    this.rlHeader = rlHeader;
    this.rlBindPhone = rlBindPhone;
    this.llSendMessage = llSendMessage;
    this.rlOrder = rlOrder;
    this.vipIcon = vipIcon;
    this.levelIcon = levelIcon;
    this.llConcerned = llConcerned;
    this.llAddConcern = llAddConcern;
    this.linearLayoutVmMeLogined = linearLayoutVmMeLogined;
    this.llConcernBar = llConcernBar;
    this.llMyMenu = llMyMenu;
    this.dividerView = dividerView;
    this.tabStrip = tabStrip;
    this.rlBrowseHistory = rlBrowseHistory;
    this.rlMessage = rlMessage;
    this.rlSuggestion = rlSuggestion;
    this.rlBusiness = rlBusiness;
    this.scrollableLayout = scrollableLayout;
    this.tvSetting = tvSetting;
    this.tvLogin = tvLogin;
    this.tvReport = tvReport;
    this.tvMyTitle = tvMyTitle;
    this.tvSignature = tvSignature;
    this.tvBindPhone = tvBindPhone;
    this.tvEdit = tvEdit;
    this.tvHeaderBottom = tvHeaderBottom;
    this.tvRedCount = tvRedCount;
    this.levelText = levelText;
    this.tvSignatureTitle = tvSignatureTitle;
    this.vipText = vipText;
    this.tvRefresh = tvRefresh;
    this.tvCompleteInfo = tvCompleteInfo;
    this.helpText = helpText;
    this.versionText = versionText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with root null and attachToRoot
    // false, so the returned root is detached.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass straight to the inflater. With a non-null root and attachToRoot
    // false, root only supplies layout params for the returned view.
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the binding for persion_fragment_layout is this type or a subclass of
    // it; otherwise ClassCastException is thrown.
    return (PersionFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.persion_fragment_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PersionFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.persion_fragment_layout, null, false, bindingComponent);
  }

  public static PersionFragmentLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersionFragmentLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that has already been inflated, and that view should be the root of
    // persion_fragment_layout.
    return (PersionFragmentLayoutBinding)bind(bindingComponent, view, R.layout.persion_fragment_layout);
  }
}
