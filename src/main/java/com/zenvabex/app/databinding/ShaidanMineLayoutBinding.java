/*
 * Wraps the shaidan_mine_layout resource, exposing its list, container, Saila and two text views,
 * and holds a bindable ShaiDanMineViewModel. Instances come from static factories that either bind
 * an inflated view or inflate the layout. The convenience factories pass
 * DataBindingUtil.getDefaultComponent() to deprecated overloads, which call ViewDataBinding.bind
 * or inflateInternal with this layout id and cast the result. The view references never change
 * after construction, and the view model is replaced only through setViewModel.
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
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.ShaiDanMineViewModel;

public abstract class ShaidanMineLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;
  @NonNull
  public final RelativeLayout containerLayout;
  @NonNull
  public final Saila refreshLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @Bindable
  protected ShaiDanMineViewModel viewModel;

  /**
   * The fields are filled by parameter position, and titleView and subtitleView share a type, so
   * their order must match the caller's.
   */
  protected ShaidanMineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewWithLoadmore2 recyclerView, RelativeLayout containerLayout,
      Saila refreshLayout, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(@Nullable ShaiDanMineViewModel viewModel);

  @Nullable
  public ShaiDanMineViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The view must already be the root of a shaidan_mine_layout hierarchy, because the binding is
   * built around it rather than inflated.
   */
  public static ShaidanMineLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanMineLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanMineLayoutBinding) ViewDataBinding.bind(component, view, R.layout.shaidan_mine_layout);
  }

  /**
   * This inflates through inflateViewDetached, so the root gets no parent and no parent-derived
   * layout parameters.
   */
  @NonNull
  public static ShaidanMineLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * viewGroup supplies layout parameters, and attachToViewGroup decides whether the root is also
   * added to it. A null viewGroup makes the flag irrelevant.
   */
  @NonNull
  public static ShaidanMineLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    return inflateViewWithComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanMineLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup, @Nullable Object component) {
    return (ShaidanMineLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shaidan_mine_layout,
        viewGroup, attachToViewGroup, component);
  }

  @Deprecated()
  @NonNull
  public static ShaidanMineLayoutBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ShaidanMineLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shaidan_mine_layout,
        null, false, component);
  }
}
