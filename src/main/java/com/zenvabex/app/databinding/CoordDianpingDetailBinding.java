/*
 * Binds the coord_dianping_detail layout, a FrameLayout container wrapping an included detail
 * layout whose own binding is exposed as detailContent. This outer binding holds a
 * CoordDianPingDetailViewModel. The included CoordDianpingDetailL2Binding declares a separate
 * viewModel variable of the same type, so setting one does not by itself set the other. Instances
 * come from inflating or binding the coord_dianping_detail layout.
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
import android.widget.FrameLayout;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.CoordDianPingDetailViewModel;

public abstract class CoordDianpingDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * A binding rather than a view: reach the inner layout's views and variables through this
   * object.
   */
  @NonNull
  public final CoordDianpingDetailL2Binding detailContent;

  @Bindable
  protected CoordDianPingDetailViewModel viewModel;

  protected CoordDianpingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, CoordDianpingDetailL2Binding detailContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.detailContent = detailContent;
    // Marks detailContent as contained by this binding so the data binding library handles it as a
    // child of this one.
    setContainedBinding(this.detailContent);
  }

  public static CoordDianpingDetailBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoordDianpingDetailBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the view having been inflated from coord_dianping_detail; a view from any
    // other layout fails here.
    return (CoordDianpingDetailBinding)bind(bindingComponent, view, R.layout.coord_dianping_detail);
  }

  @NonNull
  public static CoordDianpingDetailBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoordDianpingDetailBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoordDianpingDetailBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CoordDianpingDetailBinding)inflateInternal(inflater, R.layout.coord_dianping_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static CoordDianpingDetailBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The root is returned with no parent, and the caller attaches it.
    return (CoordDianpingDetailBinding)inflateInternal(inflater, R.layout.coord_dianping_detail, null, false, bindingComponent);
  }

  @Nullable
  public CoordDianPingDetailViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implemented by a concrete subclass; this touches only the outer field, not the viewModel of
   * detailContent.
   */
  public abstract void setViewModel(@Nullable CoordDianPingDetailViewModel viewModel);
}
