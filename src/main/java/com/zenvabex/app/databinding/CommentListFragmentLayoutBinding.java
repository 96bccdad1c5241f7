/*
 * Ties the comment list layout to Java code through the data binding library. The static factories
 * either inflate that layout or wrap a view already inflated from it, and each path returns the
 * library's base binding cast to this type. The instance exposes the included bottom-comment
 * binding and the load-more list view, and holds one bindable view model that a concrete subclass
 * stores through setViewModel.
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
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.fragment.CommentListViewModel;

public abstract class CommentListFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final IncludeBottomComment0Binding bottomComment;

  @NonNull
  public final RecyclerViewLoadMore0 recyclerView;

  @Bindable
  protected CommentListViewModel viewModel;

  protected CommentListFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeBottomComment0Binding bottomComment,
      RecyclerViewLoadMore0 recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomComment = bottomComment;
    // Registers the include's own binding as contained by this one, so the data binding library
    // treats it as a child of this binding instead of a standalone one.
    setContainedBinding(this.bottomComment);
    this.recyclerView = recyclerView;
  }

  public static CommentListFragmentLayoutBinding bindView(@NonNull View view) {
    // Each overload without a component argument falls back to the app-wide default binding
    // component from DataBindingUtil.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentListFragmentLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (CommentListFragmentLayoutBinding)bind(bindingComponent, view, R.layout.comment_list_fragment_layout);
  }

  @NonNull
  public static CommentListFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root comes back unattached and
    // its root layout parameters are not resolved against any parent.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommentListFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentListFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CommentListFragmentLayoutBinding)inflateInternal(inflater, R.layout.comment_list_fragment_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static CommentListFragmentLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CommentListFragmentLayoutBinding)inflateInternal(inflater, R.layout.comment_list_fragment_layout, null, false, bindingComponent);
  }

  @Nullable
  public CommentListViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implemented by a concrete subclass; getViewModel returns null until something assigns the
   * field.
   */
  public abstract void setViewModel(@Nullable CommentListViewModel viewModel);
}
