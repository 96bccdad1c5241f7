/*
 * Keeps typed references to the views of pai_hang_bang_layout, plus the VmPaiHangBangActivity
 * bound to it. Those views include a RecyclerViewWithLoadmore2, a Saila and three TextViews. The
 * constructor stores the views unchanged, and the view model comes in later through setViewModel.
 * Every factory overload reaches ViewDataBinding with R.layout.pai_hang_bang_layout and casts the
 * result to this type.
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
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.VmPaiHangBangActivity;

public abstract class PaiHangBangLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected VmPaiHangBangActivity viewModel;

  protected PaiHangBangLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView backIcon, RecyclerViewWithLoadmore2 recyclerView,
      RelativeLayout headerLayout, Saila refreshLayout, TextView titleText, TextView rankText,
      TextView emptyText) {
    // _localFieldCount tells the base class how many observable fields the binding tracks, and it
    // is passed on before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.rankText = rankText;
    this.emptyText = emptyText;
  }

  /**
   * This method is abstract, so storing a model needs a concrete subclass. getViewModel reads back
   * only what ends up in the viewModel field.
   */
  public abstract void setViewModel(@Nullable VmPaiHangBangActivity viewModel);

  @Nullable
  public VmPaiHangBangActivity getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PaiHangBangLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Forwards the default component to the overload that inflates without a parent, which leaves
    // the caller to attach the root.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaiHangBangLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaiHangBangLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PaiHangBangLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pai_hang_bang_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PaiHangBangLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With root null, LayoutInflater ignores attachToRoot, and the root's layout_ attributes have
    // no parent to resolve against.
    return (PaiHangBangLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pai_hang_bang_layout, null, false, bindingComponent);
  }

  public static PaiHangBangLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaiHangBangLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PaiHangBangLayoutBinding)bind(bindingComponent, view, R.layout.pai_hang_bang_layout);
  }
}
