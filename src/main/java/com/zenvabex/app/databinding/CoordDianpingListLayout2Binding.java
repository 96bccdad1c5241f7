/*
 * Holds typed references to the views with ids in coord_dianping_list_layout2, plus one
 * CoordDianPingListViewModel2 variable that the layout's expressions read. An instance comes from
 * an inflate overload, which builds a new view tree, or from bind, which wraps a tree that already
 * exists. Every overload ends in a ViewDataBinding call keyed by
 * R.layout.coord_dianping_list_layout2 and casts the result to this type. The tooltip include is
 * held as a binding of its own and is linked to this one in the constructor.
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
import com.lorvinix.viewmodel.CoordDianPingListViewModel2;

public abstract class CoordDianpingListLayout2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerViewWithLoadmore recyclerView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Saila refreshLayout;

  /**
   * The included tooltip layout is exposed as a whole binding, not as a view, so its inner views
   * are reached through this field's own members.
   */
  @NonNull
  public final TooltipLayoutBinding tooltipLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected CoordDianPingListViewModel2 viewModel;

  /**
   * Arguments are assigned by position, so titleText and subtitleText share a type and would still
   * compile if swapped, but each would then be wired to the other's id.
   */
  protected CoordDianpingListLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RecyclerViewWithLoadmore recyclerView, RelativeLayout contentLayout,
      Saila refreshLayout, TooltipLayoutBinding tooltipLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.tooltipLayout = tooltipLayout;
    // Marks the tooltip binding as contained in this one, tying the include to this outer binding
    // instead of leaving it to rebind on its own.
    setContainedBinding(this.tooltipLayout);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable CoordDianPingListViewModel2 viewModel);

  @Nullable
  public CoordDianPingListViewModel2 getViewModel() {
    return viewModel;
  }

  @NonNull
  public static CoordDianpingListLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoordDianpingListLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoordDianpingListLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CoordDianpingListLayout2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.coord_dianping_list_layout2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CoordDianpingListLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CoordDianpingListLayout2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.coord_dianping_list_layout2, null, false, component);
  }

  public static CoordDianpingListLayout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoordDianpingListLayout2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (CoordDianpingListLayout2Binding) ViewDataBinding.bind(component, view, R.layout.coord_dianping_list_layout2);
  }
}
