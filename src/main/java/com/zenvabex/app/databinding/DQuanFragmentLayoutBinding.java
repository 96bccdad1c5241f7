/*
 * Exposes the two views of d_quan_fragment_layout, a RecyclerViewWithLoadmore2 and a Saila, as
 * non-null fields. The layout declares no variables, so there is nothing to set or get beyond the
 * views. Instances come from inflate, which builds the tree, or from bind, which wraps an existing
 * root.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;

public abstract class DQuanFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore2 recyclerView;

  @NonNull
  public final Saila refreshLayout;

  /**
   * The two views are of different types, so they cannot be swapped by mistake. The call still has
   * to supply them after the three base arguments.
   */
  protected DQuanFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewWithLoadmore2 recyclerView, Saila refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static DQuanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Picks up the default component at call time. The two-argument overload then inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DQuanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DQuanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DQuanFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_quan_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DQuanFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DQuanFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d_quan_fragment_layout, null, false, component);
  }

  public static DQuanFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DQuanFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing d_quan_fragment_layout root and casts it to this class.
    return (DQuanFragmentLayoutBinding) ViewDataBinding.bind(component, view, R.layout.d_quan_fragment_layout);
  }
}
