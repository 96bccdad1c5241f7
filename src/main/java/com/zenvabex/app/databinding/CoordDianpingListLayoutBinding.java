/*
 * Exposes the views with ids in coord_dianping_list_layout, the same set of views under the same
 * names as the layout2 binding, bound to a CoordDianPingListViewModel instead. Instances come from
 * an inflate overload, which creates the tree, or from bind, which wraps an existing root. Both
 * routes go through ViewDataBinding with R.layout.coord_dianping_list_layout and cast the result.
 * The tooltip include keeps its own binding, which is registered as contained here.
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
import com.mvc.newrefresh.Saila;
import com.mvc.v7.RecyclerViewWithLoadmore;
import com.lorvinix.viewmodel.CoordDianPingListViewModel;

public abstract class CoordDianpingListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerViewWithLoadmore recyclerView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TooltipLayoutBinding tooltipLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Read back by getViewModel. It stays null if setViewModel was never called or was given null.
   */
  @Bindable
  protected CoordDianPingListViewModel viewModel;

  /**
   * Each view argument lands in the field of the same name. Callers must keep this order, because
   * neighbouring parameters of one type would not be caught if swapped.
   */
  protected CoordDianpingListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, RecyclerViewWithLoadmore recyclerView,
      RelativeLayout contentLayout, Saila refreshLayout, TooltipLayoutBinding tooltipLayout,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.tooltipLayout = tooltipLayout;
    // Must follow the assignment above, since it registers the field's value, not the parameter.
    setContainedBinding(this.tooltipLayout);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable CoordDianPingListViewModel viewModel);

  @Nullable
  public CoordDianPingListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CoordDianpingListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoordDianpingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, the inflater can take layout params from that parent. attachToRoot
    // true also adds the new view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoordDianpingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CoordDianpingListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.coord_dianping_list_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CoordDianpingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CoordDianpingListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.coord_dianping_list_layout, null, false, component);
  }

  public static CoordDianpingListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoordDianpingListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a coord_dianping_list_layout tree, and the cast assumes the
    // binding found for it is of this type.
    return (CoordDianpingListLayoutBinding) ViewDataBinding.bind(component, view, R.layout.coord_dianping_list_layout);
  }
}
