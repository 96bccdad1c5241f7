/*
 * Binds the viewholder_ad_banner resource to a single RelativeLayout, bannerContainer, with no
 * bindable variables. The short factories supply DataBindingUtil's default component and forward
 * to deprecated forms that take a component explicitly. Those forms inflate or bind the fixed
 * layout through ViewDataBinding and cast the result to this type.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;

public abstract class ViewholderAdBannerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bannerContainer;

  /**
   * Forwards the component, root and local field count to ViewDataBinding and keeps the single
   * container reference fixed.
   */
  protected ViewholderAdBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bannerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
  }

  @NonNull
  public static ViewholderAdBannerBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the caller adds getRoot() to a hierarchy.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderAdBannerBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    // When containRoot is true and group is non-null, the root is attached to group. Otherwise
    // group only supplies layout parameters.
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewholderAdBannerBinding bindView(@NonNull View view) {
    // Expects a view inflated from viewholder_ad_banner, the id fixed in the lookup below.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAdBannerBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderAdBannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_ad_banner, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderAdBannerBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot, @Nullable
      Object bindingComponent) {
    return (ViewholderAdBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_ad_banner, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static ViewholderAdBannerBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ViewholderAdBannerBinding)bind(bindingComponent, view, R.layout.viewholder_ad_banner);
  }
}
