/*
 * Gives typed access to the views of lazy_map_jilu_list_layout and to the
 * LazyMapStrategyJiLuViewModel bound to it. These are a RecyclerViewLoadMore0 list, empty and
 * content containers, a Saila and three text views. The inflate overloads narrow down to
 * inflateInternal with this layout id, and the bind overloads narrow down to the library bind. In
 * both, the default component is substituted when the caller gives none. View references are fixed
 * in the constructor, and the model is handed over through the abstract setter and read back
 * through the getter.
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
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.LazyMapStrategyJiLuViewModel;

public abstract class LazyMapJiluListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewLoadMore0 jiluRecyclerView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView totalText;

  @Bindable
  protected LazyMapStrategyJiLuViewModel viewModel;

  protected LazyMapJiluListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewLoadMore0 jiluRecyclerView, RelativeLayout emptyLayout,
      RelativeLayout contentLayout, Saila refreshLayout, TextView dateText, TextView countText,
      TextView totalText) {
    // The superclass receives the component, the root view and the count of observed local fields
    // before the seven views are stored; each stays the same object for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.jiluRecyclerView = jiluRecyclerView;
    this.emptyLayout = emptyLayout;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.dateText = dateText;
    this.countText = countText;
    this.totalText = totalText;
  }

  /**
   * Abstract; the layout's subclass decides what happens when a model or null is set.
   */
  public abstract void setViewModel(@Nullable LazyMapStrategyJiLuViewModel viewModel);

  @Nullable
  public LazyMapStrategyJiLuViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LazyMapJiluListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LazyMapJiluListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; the parent and the attach flag pass through unchanged, so a
    // true attachToRoot places the layout inside root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LazyMapJiluListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Performs the actual inflation of lazy_map_jilu_list_layout and returns the binding typed as
    // this class.
    return ViewDataBinding.<LazyMapJiluListLayoutBinding>inflateInternal(inflater, R.layout.lazy_map_jilu_list_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LazyMapJiluListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false, giving an unattached
    // view tree.
    return ViewDataBinding.<LazyMapJiluListLayoutBinding>inflateInternal(inflater, R.layout.lazy_map_jilu_list_layout, null, false, component);
  }

  public static LazyMapJiluListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LazyMapJiluListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout and casts the library result to this
    // class.
    return (LazyMapJiluListLayoutBinding)bind(component, view, R.layout.lazy_map_jilu_list_layout);
  }
}
