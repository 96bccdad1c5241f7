/*
 * Connects the audit_layout screen to an AuditViewModel and exposes its views: a
 * RecyclerViewWithLoadmore2 list, a RelativeLayout container, a Saila view and a text view. The
 * static factories inflate the layout or bind an inflated view through the data binding library,
 * falling back to the default component. The caller then supplies the model through setViewModel.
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
import com.lorvinix.viewmodel.AuditViewModel;

public abstract class AuditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as Saila, so code that reaches for it gets that class's API directly, without a cast.
   */
  @NonNull
  public final Saila swipeRefreshLayoutAudit;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected AuditViewModel viewModel;

  protected AuditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewWithLoadmore2 recyclerView, RelativeLayout container, Saila swipeRefreshLayoutAudit,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
    this.swipeRefreshLayoutAudit = swipeRefreshLayoutAudit;
    this.emptyText = emptyText;
  }

  /**
   * Abstract; getViewModel only reads the field, so it reflects what the concrete subclass stored
   * and is null before any call.
   */
  public abstract void setViewModel(@Nullable AuditViewModel viewModel);

  @Nullable
  public AuditViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AuditLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuditLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a parent; use inflateViewInto when the root element's layout parameters
    // must be resolved against a container.
    return (AuditLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.audit_layout, null, false, bindingComponent);
  }

  @NonNull
  public static AuditLayoutBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuditLayoutBinding inflateViewIntoWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
    return (AuditLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.audit_layout, root, attachToParent, bindingComponent);
  }

  public static AuditLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuditLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (AuditLayoutBinding)bind(bindingComponent, view, R.layout.audit_layout);
  }
}
