/*
 * Wraps the views of the live_list_fragment_layout resource and holds one view-model reference for
 * it. Callers get an instance through inflate or bind. Both resolve a binding component, which is
 * DataBindingUtil's default unless one is passed, and hand this layout's id to ViewDataBinding.
 * Callers then call setViewModel, which subclasses implement, and read the value back through
 * getViewModel.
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

import com.zenvabex.app.R;
import com.mvc.v7.RecyclerViewWithLoadmore;
import com.lorvinix.viewmodel.VmLiveListFragment;

public abstract class LiveListFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore recyclerViewLlfl;

  /**
   * Null until a subclass's setViewModel stores a value; getViewModel returns whatever was stored
   * last.
   */
  @Bindable
  protected VmLiveListFragment viewModel;

  protected LiveListFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewWithLoadmore recyclerViewLlfl) {
    // The local field count sizes the base class's tracking of observable values that the layout's
    // expressions read.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewLlfl = recyclerViewLlfl;
  }

  public abstract void setViewModel(@Nullable VmLiveListFragment viewModel);

  @Nullable
  public VmLiveListFragment getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LiveListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Chain: inflate(inflater) goes to inflate(inflater, defaultComponent), which calls
    // inflateInternal with a null root and false, so the view is built detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LiveListFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_list_fragment_layout, null, false, bindingComponent);
  }

  @NonNull
  public static LiveListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LiveListFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_list_fragment_layout, root, attachToRoot, bindingComponent);
  }

  public static LiveListFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveListFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on ViewDataBinding returning the binding type that belongs to
    // live_list_fragment_layout.
    return (LiveListFragmentLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.live_list_fragment_layout);
  }
}
