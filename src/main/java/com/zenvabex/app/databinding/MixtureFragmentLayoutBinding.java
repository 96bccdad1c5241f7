/*
 * Holds typed references to the views of mixture_fragment_layout, together with the
 * VmMixtureFragment bound to it. Each inflateLayout and bindLayout overload ends in a
 * ViewDataBinding call keyed by R.layout.mixture_fragment_layout and casts the result to this
 * type. The shorter overloads first fill in DataBindingUtil.getDefaultComponent(). The constructor
 * stores the views it is handed and links the included failed-state binding to this one, and the
 * view model is attached later through setViewModel.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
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
import com.mvc.v7.PagerSlidingTabStrip;
import com.lorvinix.viewmodel.VmMixtureFragment;

public abstract class MixtureFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  /**
   * Unlike the other fields this holds the binding of an included layout rather than a view, which
   * is why the constructor registers it with setContainedBinding.
   */
  @NonNull
  public final IncludeFailedBinding failedLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected VmMixtureFragment viewModel;

  protected MixtureFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearLayout, PagerSlidingTabStrip tabStrip,
      IncludeFailedBinding failedLayout, RelativeLayout headerLayout,
      RelativeLayout contentLayout, RelativeLayout containerLayout, TextView titleText,
      TextView subtitleText, TextView countText, TextView timeText, TextView nameText,
      TextView statusText, TextView actionText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.tabStrip = tabStrip;
    this.failedLayout = failedLayout;
    // This must follow the assignment above, because it reads the field. It makes this binding the
    // container of the included binding, so rebind requests from the included layout pass through
    // this one.
    setContainedBinding(this.failedLayout);
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.statusText = statusText;
    this.actionText = actionText;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable VmMixtureFragment viewModel);

  /**
   * Returns the field as stored, so the result is null before any view model has been set.
   */
  @Nullable
  public VmMixtureFragment getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MixtureFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent and attachToRoot false,
    // so the caller has to attach the returned root itself.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MixtureFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MixtureFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only when the binding registered for mixture_fragment_layout is this type or
    // a subclass of it; anything else throws ClassCastException.
    return (MixtureFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mixture_fragment_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MixtureFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (MixtureFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.mixture_fragment_layout, null, false, bindingComponent);
  }

  public static MixtureFragmentLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MixtureFragmentLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that is already inflated instead of inflating one, and that view is expected to
    // be the root of mixture_fragment_layout.
    return (MixtureFragmentLayoutBinding)bind(bindingComponent, view, R.layout.mixture_fragment_layout);
  }
}
