/*
 * Pairs the five id-bearing views of d_profile_layout with one ProfileViewModel variable. Static
 * inflate builds the tree, and bind wraps an existing one. Both delegate to ViewDataBinding with
 * R.layout.d_profile_layout and cast to this class. No included binding is registered, so each
 * field is a plain view.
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
import com.lorvinix.viewmodel.ProfileViewModel;

/**
 * Views with ids from d_profile_layout and the ProfileViewModel variable. Its list is
 * RecyclerViewWithLoadmore2 from com.lorvinix.view, not the com.mvc.v7 list type.
 */
public abstract class DProfileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView subtitleLabel;

  @Bindable
  protected ProfileViewModel viewModel;

  /**
   * Assignments follow parameter order. nameLabel and subtitleLabel are both TextViews, so
   * swapping them would compile and misdirect each name.
   */
  protected DProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewWithLoadmore2 recyclerView, RelativeLayout headerLayout, Saila refreshLayout,
      TextView nameLabel, TextView subtitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.refreshLayout = refreshLayout;
    this.nameLabel = nameLabel;
    this.subtitleLabel = subtitleLabel;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Fetches the default component, then takes the two-argument path with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root. With false,
    // root only supplies layout params.
    return (DProfileLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_profile_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DProfileLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_profile_layout, null, false, component);
  }

  public static DProfileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DProfileLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view that is the root of an inflated d_profile_layout. The cast assumes that
    // layout maps to this binding class.
    return (DProfileLayoutBinding) ViewDataBinding.bind(component, view, R.layout.d_profile_layout);
  }
}
