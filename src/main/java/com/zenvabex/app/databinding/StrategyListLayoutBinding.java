/*
 * Binds the strategy_list_layout resource to typed fields. The constructor keeps six view
 * references, and two bindable values, a title string and a StrategyListViewModel, sit in
 * protected fields that only a concrete subclass fills through the abstract setters. Callers get
 * an instance through the static factories. Each short form supplies DataBindingUtil's default
 * component and forwards to a deprecated form that takes the component explicitly. That form
 * inflates or binds the layout through ViewDataBinding and casts the result to this type.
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
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.StrategyListViewModel;

public abstract class StrategyListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final PaoMianWebView webView;

  @Bindable
  protected String title;

  @Bindable
  protected StrategyListViewModel viewModel;

  /**
   * The views arrive already resolved and are assigned as given, with no checks. Because the
   * fields are final, each reference stays fixed for the life of the binding. The first three
   * arguments pass straight to ViewDataBinding.
   */
  protected StrategyListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerImage, RelativeLayout toolbarLayout, Saila refreshLayout,
      TextView titleText, TextView emptyText, PaoMianWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.toolbarLayout = toolbarLayout;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.webView = webView;
  }

  /**
   * Abstract, so storing the title and refreshing whatever views depend on it is left to the
   * concrete subclass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setViewModel(@Nullable StrategyListViewModel viewModel);

  @Nullable
  public StrategyListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static StrategyListLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StrategyListLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated; the layout id passed down is fixed, so the view must
   * come from strategy_list_layout.
   */
  public static StrategyListLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StrategyListLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attach false means the root's XML layout parameters are not resolved
    // against any parent.
    return (StrategyListLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.strategy_list_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static StrategyListLayoutBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot, @Nullable Object bindingComponent) {
    return (StrategyListLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.strategy_list_layout, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static StrategyListLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    return (StrategyListLayoutBinding)bind(bindingComponent, view, R.layout.strategy_list_layout);
  }
}
