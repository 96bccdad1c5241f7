/*
 * Holds the views of the api_record_layout layout, two buttons and a RecyclerViewWithLoadmore2
 * list, together with the ApiRecordViewModel they are bound to. Callers get an instance from the
 * static factories and then hand in the model through setViewModel. The factories either inflate
 * the layout or bind an existing view through the data binding library, using the default
 * component unless one is passed.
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
import android.widget.Button;

import com.zenvabex.app.R;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.ApiRecordViewModel;

public abstract class ApiRecordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;

  @Bindable
  protected ApiRecordViewModel viewModel;

  /**
   * The three view arguments are stored, in order, into final fields, so they stay fixed for the
   * life of the binding.
   */
  protected ApiRecordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, RecyclerViewWithLoadmore2 recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ApiRecordViewModel viewModel);

  @Nullable
  public ApiRecordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ApiRecordLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApiRecordLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ApiRecordLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.api_record_layout, null, false, bindingComponent);
  }

  @NonNull
  public static ApiRecordLayoutBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApiRecordLayoutBinding inflateViewIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
    // With a non-null root and attachToParent false, root only supplies layout parameters for the
    // inflated view, and the caller still adds the view to the hierarchy.
    return (ApiRecordLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.api_record_layout, root, attachToParent, bindingComponent);
  }

  public static ApiRecordLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApiRecordLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ApiRecordLayoutBinding)bind(bindingComponent, view, R.layout.api_record_layout);
  }
}
