/*
 * Gives typed access to the two views of the shaidan_list_fragment_layout resource: a
 * RecyclerViewWithLoadmore2 and a Saila. Unlike the other layouts here, it has no bindable
 * property and no setter. Static factories bind an existing view or inflate the layout, defaulting
 * the binding component through DataBindingUtil.getDefaultComponent() before delegating to
 * deprecated overloads that call the ViewDataBinding library.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;

public abstract class ShaidanListFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;

  @NonNull
  public final Saila refreshLayout;

  /**
   * With no bindable property, the constructor's only work is passing the root to the base class
   * and storing the two views.
   */
  protected ShaidanListFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewWithLoadmore2 recyclerView, Saila refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public static ShaidanListFragmentLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanListFragmentLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanListFragmentLayoutBinding) ViewDataBinding.bind(component, view, R.layout.shaidan_list_fragment_layout);
  }

  /**
   * In this class, the detached inflate path is named inflateViewDetached, and
   * inflateViewWithComponent is the overload that takes a parent.
   */
  @NonNull
  public static ShaidanListFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToViewGroup is true, the root is added to viewGroup. Otherwise the parent only shapes
   * the root's layout parameters.
   */
  @NonNull
  public static ShaidanListFragmentLayoutBinding inflateViewWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup) {
    return inflateViewWithComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanListFragmentLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup, @Nullable Object component) {
    return (ShaidanListFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_list_fragment_layout, viewGroup, attachToViewGroup, component);
  }

  /**
   * Passing null and false leaves the root unattached and without parent-derived layout
   * parameters.
   */
  @Deprecated()
  @NonNull
  public static ShaidanListFragmentLayoutBinding inflateViewDetached(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ShaidanListFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_list_fragment_layout, null, false, component);
  }
}
