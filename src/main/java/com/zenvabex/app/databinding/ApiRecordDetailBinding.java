/*
 * Binds the api_record_detail layout to an ApiRecordViewModel and exposes its button as a typed
 * field. Each static factory either inflates the layout or wraps a view that is already inflated.
 * The variants without a component argument forward the default component from DataBindingUtil.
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
import com.lorvinix.viewmodel.ApiRecordViewModel;

public abstract class ApiRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @Bindable
  protected ApiRecordViewModel viewModel;

  /**
   * _localFieldCount goes to the data binding base class, which uses it to size its table of
   * observed fields.
   */
  protected ApiRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  /**
   * Abstract, so the concrete subclass decides how the model is stored and when the views refresh;
   * getViewModel returns null until a value is stored.
   */
  public abstract void setViewModel(@Nullable ApiRecordViewModel viewModel);

  @Nullable
  public ApiRecordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ApiRecordDetailBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApiRecordDetailBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToParent false inflates the view on its own, so layout parameters
    // on the layout's root element are ignored.
    return (ApiRecordDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.api_record_detail, null, false, bindingComponent);
  }

  @NonNull
  public static ApiRecordDetailBinding inflateViewInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToParent) {
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ApiRecordDetailBinding inflateViewIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ApiRecordDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.api_record_detail, root, attachToParent, bindingComponent);
  }

  public static ApiRecordDetailBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApiRecordDetailBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ApiRecordDetailBinding)bind(bindingComponent, view, R.layout.api_record_detail);
  }
}
