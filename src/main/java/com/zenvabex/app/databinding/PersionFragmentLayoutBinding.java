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

/**
 * Holder for R.layout.persion_fragment_layout. It declares no variable, so there is no model
 * setter, and every view here is filled in only by code holding this binding. All 44 fields are
 * marked non-null, so the layout must contain each of these views in every configuration.
 */
public abstract class PersionFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final RelativeLayout orderLayout;

  @NonNull
  public final RelativeLayout couponLayout;

  @NonNull
  public final RelativeLayout favoriteLayout;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final RelativeLayout serviceLayout;

  @NonNull
  public final RelativeLayout helpLayout;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout likesLayout;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * tabStrip and viewPager are held separately. Nothing in this class links the strip to the
   * pager.
   */
  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final RelativeLayout rechargeLayout;

  @NonNull
  public final RelativeLayout withdrawLayout;

  @NonNull
  public final RelativeLayout inviteLayout;

  @NonNull
  public final RelativeLayout shopLayout;

  /**
   * ScrollableLayout is a custom type. Declaring a different class at this id in the XML breaks
   * the cast during binding.
   */
  @NonNull
  public final ScrollableLayout scrollLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView followCountText;

  @NonNull
  public final TextView fansCountText;

  @NonNull
  public final TextView likesCountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView couponCountText;

  @NonNull
  public final TextView orderCountText;

  @NonNull
  public final TextView favoriteCountText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView serviceText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow field declaration order. Many neighbours share a type: 8 RelativeLayouts in
   * a row, then later 16 TextViews in a row. Swapping two of the same type still compiles but
   * binds the wrong view to a field.
   */
  protected PersionFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarImage, ImageView coverImage, ImageView badgeIcon,
      ImageView settingsIcon, ImageView messageIcon, RelativeLayout profileLayout,
      RelativeLayout walletLayout, RelativeLayout orderLayout, RelativeLayout couponLayout,
      RelativeLayout favoriteLayout, RelativeLayout addressLayout, RelativeLayout serviceLayout,
      RelativeLayout helpLayout, ImageView vipIcon, ImageView levelIcon, LinearLayout statsLayout,
      LinearLayout followLayout, LinearLayout fansLayout, LinearLayout likesLayout,
      LinearLayout tabLayout, View dividerView, PagerSlidingTabStrip tabStrip,
      RelativeLayout rechargeLayout, RelativeLayout withdrawLayout, RelativeLayout inviteLayout,
      RelativeLayout shopLayout, ScrollableLayout scrollLayout, TextView nameText, TextView idText,
      TextView followCountText, TextView fansCountText, TextView likesCountText,
      TextView balanceText, TextView couponCountText, TextView orderCountText,
      TextView favoriteCountText, TextView levelText, TextView signText, TextView vipText,
      TextView addressText, TextView serviceText, TextView helpText, TextView versionText,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.badgeIcon = badgeIcon;
    this.settingsIcon = settingsIcon;
    this.messageIcon = messageIcon;
    this.profileLayout = profileLayout;
    this.walletLayout = walletLayout;
    this.orderLayout = orderLayout;
    this.couponLayout = couponLayout;
    this.favoriteLayout = favoriteLayout;
    this.addressLayout = addressLayout;
    this.serviceLayout = serviceLayout;
    this.helpLayout = helpLayout;
    this.vipIcon = vipIcon;
    this.levelIcon = levelIcon;
    this.statsLayout = statsLayout;
    this.followLayout = followLayout;
    this.fansLayout = fansLayout;
    this.likesLayout = likesLayout;
    this.tabLayout = tabLayout;
    this.dividerView = dividerView;
    this.tabStrip = tabStrip;
    this.rechargeLayout = rechargeLayout;
    this.withdrawLayout = withdrawLayout;
    this.inviteLayout = inviteLayout;
    this.shopLayout = shopLayout;
    this.scrollLayout = scrollLayout;
    this.nameText = nameText;
    this.idText = idText;
    this.followCountText = followCountText;
    this.fansCountText = fansCountText;
    this.likesCountText = likesCountText;
    this.balanceText = balanceText;
    this.couponCountText = couponCountText;
    this.orderCountText = orderCountText;
    this.favoriteCountText = favoriteCountText;
    this.levelText = levelText;
    this.signText = signText;
    this.vipText = vipText;
    this.addressText = addressText;
    this.serviceText = serviceText;
    this.helpText = helpText;
    this.versionText = versionText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless the app has set one through
    // DataBindingUtil.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast succeeds only because the binding for persion_fragment_layout extends this class.
    return (PersionFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.persion_fragment_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PersionFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent. The caller attaches getRoot() where needed.
    return (PersionFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.persion_fragment_layout, null, false, bindingComponent);
  }

  public static PersionFragmentLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersionFragmentLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a persion_fragment_layout. Otherwise the cast to this class
    // fails.
    return (PersionFragmentLayoutBinding)bind(bindingComponent, view, R.layout.persion_fragment_layout);
  }
}
