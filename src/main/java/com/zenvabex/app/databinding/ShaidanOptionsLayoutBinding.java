/*
 * Exposes the shaidan_options_layout resource as five RelativeLayout and eight TextView fields,
 * plus a bindable ShaiDanOptionsViewModel. Static factories bind an existing view or inflate the
 * layout. Those without a component argument use DataBindingUtil.getDefaultComponent() and
 * delegate to deprecated overloads, which call ViewDataBinding.bind or inflateInternal with
 * R.layout.shaidan_options_layout and cast the result to this type. The view references are fixed
 * at construction, and only the view model can change afterwards.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.ShaiDanOptionsViewModel;

public abstract class ShaidanOptionsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout firstLayout;
  @NonNull
  public final RelativeLayout secondLayout;
  @NonNull
  public final RelativeLayout thirdLayout;
  @NonNull
  public final RelativeLayout fourthLayout;
  @NonNull
  public final RelativeLayout fifthLayout;
  @NonNull
  public final TextView firstTextView;
  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final TextView thirdTextView;
  @NonNull
  public final TextView fourthTextView;
  @NonNull
  public final TextView fifthTextView;
  @NonNull
  public final TextView sixthTextView;
  @NonNull
  public final TextView seventhTextView;
  @NonNull
  public final TextView eighthTextView;
  /**
   * This holds whatever setViewModel last stored, and it is null before the first call.
   */
  @Bindable
  protected ShaiDanOptionsViewModel viewModel;

  /**
   * All thirteen views arrive as positional parameters: five RelativeLayout values, then eight
   * TextView values. Because neighbouring parameters share a type, an order mismatch with the
   * caller compiles silently and leaves each field pointing at a different view.
   */
  protected ShaidanOptionsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout firstLayout, RelativeLayout secondLayout, RelativeLayout thirdLayout,
      RelativeLayout fourthLayout, RelativeLayout fifthLayout, TextView firstTextView,
      TextView secondTextView, TextView thirdTextView, TextView fourthTextView,
      TextView fifthTextView, TextView sixthTextView, TextView seventhTextView,
      TextView eighthTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
  }

  public abstract void setViewModel(@Nullable ShaiDanOptionsViewModel viewModel);

  @Nullable
  public ShaiDanOptionsViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Binding reuses a view that was already inflated from shaidan_options_layout instead of
   * creating a new one.
   */
  public static ShaidanOptionsLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanOptionsLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanOptionsLayoutBinding) ViewDataBinding.bind(component, view, R.layout.shaidan_options_layout);
  }

  /**
   * This uses the detached path, so the caller must add the returned root to a container itself.
   */
  @NonNull
  public static ShaidanOptionsLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null viewGroup and attachToViewGroup true, the root is added to viewGroup. With
   * false, viewGroup only supplies its layout parameters.
   */
  @NonNull
  public static ShaidanOptionsLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    return inflateViewWithComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanOptionsLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
      @Nullable Object component) {
    return (ShaidanOptionsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shaidan_options_layout,
        viewGroup, attachToViewGroup, component);
  }

  /**
   * Null parent and false attach mean the inflated root has no layout parameters from a container.
   */
  @Deprecated()
  @NonNull
  public static ShaidanOptionsLayoutBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ShaidanOptionsLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shaidan_options_layout,
        null, false, component);
  }
}
