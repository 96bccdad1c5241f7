/*
 * Gives typed access to the article_fragment_layout views, a RecyclerViewLoadMore0 list and a text
 * view. It has no bindable variables, so it has no setters or getters beyond these fields. Its
 * static factories inflate the layout or bind an existing view, passing the default data binding
 * component unless a component is given.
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

public abstract class ArticleFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewLoadMore0 recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * The base class constructor takes _localFieldCount in every binding, even one that has no
   * variables.
   */
  protected ArticleFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewLoadMore0 recyclerView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public static ArticleFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is whatever DataBindingUtil was last given as
    // its default and may be null.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticleFragmentLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ArticleFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_fragment_layout, null, false, bindingComponent);
  }

  @NonNull
  public static ArticleFragmentLayoutBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // A null root is allowed; the call then behaves like inflateView, and attachToParent has no
    // effect.
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticleFragmentLayoutBinding inflateViewIntoWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (ArticleFragmentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_fragment_layout, root, attachToParent, bindingComponent);
  }

  public static ArticleFragmentLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleFragmentLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ArticleFragmentLayoutBinding)bind(bindingComponent, view, R.layout.article_fragment_layout);
  }
}
