/*
 * Wraps the billboard_layout view tree, exposing a RelativeLayout, a Saila container and a
 * WebView, and holds a bindable BillboardViewModel. inflate creates the tree and bind attaches to
 * a tree already inflated. Overloads without a component pass the default component on to the
 * overloads that take one.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mvc.newrefresh.Saila;
import com.lorvinix.viewmodel.fragment.BillboardViewModel;

public abstract class BillboardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final WebView webView;

  /**
   * Null until setViewModel assigns it; getViewModel returns the field as is.
   */
  @Bindable
  protected BillboardViewModel viewModel;

  protected BillboardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, Saila refreshLayout, WebView webView) {
    // _localFieldCount is the number of observable values ViewDataBinding watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable BillboardViewModel viewModel);

  @Nullable
  public BillboardViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static BillboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), which is null when no default
    // component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillboardLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.billboard_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BillboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached and without parent layout params, so the
    // caller adds getRoot() to a container.
    return ViewDataBinding.<BillboardLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.billboard_layout, null, false, component);
  }

  public static BillboardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillboardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated billboard_layout, because the lookup is keyed by this
    // layout id before the cast.
    return (BillboardLayoutBinding)bind(component, view, com.zenvabex.app.R.layout.billboard_layout);
  }
}
