/*
 * Gives typed access to the two views of partner_fragment_layout, a RecyclerViewLoadMore0 and a
 * TextView, and has no view model to bind. Each inflateLayout and bindLayout overload hands
 * R.layout.partner_fragment_layout to ViewDataBinding and casts the result. When no component is
 * given, the overload substitutes DataBindingUtil.getDefaultComponent().
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;

public abstract class PartnerFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewLoadMore0 recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Both views are stored exactly as given. The fields are final, so they cannot be swapped for
   * other views after construction.
   */
  protected PartnerFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewLoadMore0 recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public static PartnerFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PartnerFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, and root and attachToRoot go straight through to the
    // inflating overload.
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartnerFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PartnerFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.partner_fragment_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PartnerFragmentLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PartnerFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.partner_fragment_layout, null, false, bindingComponent);
  }

  public static PartnerFragmentLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartnerFragmentLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing view rather than inflating one. The cast succeeds only if the binding for
    // partner_fragment_layout is this type or a subclass of it.
    return (PartnerFragmentLayoutBinding)bind(bindingComponent, view, R.layout.partner_fragment_layout);
  }
}
