/*
 * Holds typed references to the views of the shaidan_hang_kong_layout resource, plus one bindable
 * VmShaiDanHangKong view model, and supplies static factories that produce an instance. A factory
 * either binds a view that is already inflated or inflates the layout itself. Each convenience
 * factory fills in DataBindingUtil.getDefaultComponent() and passes it to a deprecated variant
 * that takes an explicit component. That variant calls ViewDataBinding.bind or inflateInternal
 * with this layout's id and casts the result to this type. The view fields are set once in the
 * constructor, and the view model changes only through setViewModel.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmShaiDanHangKong;

/**
 * The class is abstract, so a subclass must implement setViewModel, which is the only place the
 * protected viewModel field is written.
 */
public abstract class ShaidanHangKongLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ImageView secondImageView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final RelativeLayout footerLayout;
  @NonNull
  public final RelativeLayout headerLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @Bindable
  protected VmShaiDanHangKong viewModel;

  /**
   * The constructor only stores the views it is handed, matching each parameter to a field by
   * position. Two ImageView and two TextView parameters sit side by side, so swapping them would
   * still compile but point the fields at the wrong views.
   */
  protected ShaidanHangKongLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView imageView, ImageView secondImageView, RecyclerView recyclerView,
      RelativeLayout contentLayout, RelativeLayout footerLayout, RelativeLayout headerLayout,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(@Nullable VmShaiDanHangKong viewModel);

  @Nullable
  public VmShaiDanHangKong getViewModel() {
    return viewModel;
  }

  /**
   * This binds an existing hierarchy instead of inflating one, so the view must come from
   * shaidan_hang_kong_layout.
   */
  public static ShaidanHangKongLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanHangKongLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanHangKongLayoutBinding) ViewDataBinding.bind(component, view, R.layout.shaidan_hang_kong_layout);
  }

  /**
   * The layout is inflated with no parent, so the root is neither attached nor given layout
   * parameters from a container, and the caller must add it to one.
   */
  @NonNull
  public static ShaidanHangKongLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToViewGroup is true, the inflated root is added to viewGroup. If viewGroup is null,
   * LayoutInflater ignores the attach flag.
   */
  @NonNull
  public static ShaidanHangKongLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    return inflateViewWithParentAndComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanHangKongLayoutBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup, @Nullable Object component) {
    return (ShaidanHangKongLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_hang_kong_layout, viewGroup, attachToViewGroup, component);
  }

  @Deprecated()
  @NonNull
  public static ShaidanHangKongLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ShaidanHangKongLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_hang_kong_layout, null, false, component);
  }
}
