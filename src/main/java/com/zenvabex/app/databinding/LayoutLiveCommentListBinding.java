/*
 * Wraps the views of the layout_live_comment_list layout: an EditText with its LinearLayout
 * container, a divider View, a RecyclerView, a SwipeRefreshLayout and sendText. A concrete
 * subclass passes these to the protected constructor, which stores them in final fields. The
 * static factories bind an existing view or inflate the layout through ViewDataBinding with
 * R.layout.layout_live_comment_list. No binding variables are declared, so reading input, filling
 * the list and refreshing are all driven through these fields by the caller.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.rey.material.widget.TextView;

public abstract class LayoutLiveCommentListBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerComments;

  /**
   * The reference alone does nothing: the caller sets the refresh listener and clears the spinner
   * with setRefreshing(false) once loading ends.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * From the import above, TextView here resolves to com.rey.material.widget.TextView, not the
   * android.widget.TextView used by the other bindings in this package.
   */
  @NonNull
  public final TextView sendText;

  /**
   * divider is declared as View, so any of the other five views would also fit that slot; only the
   * argument order keeps each field on the right view.
   */
  protected LayoutLiveCommentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputEdit, LinearLayout layoutInput, View divider,
      RecyclerView recyclerComments, SwipeRefreshLayout refreshLayout, TextView sendText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEdit = inputEdit;
    this.layoutInput = layoutInput;
    this.divider = divider;
    this.recyclerComments = recyclerComments;
    this.refreshLayout = refreshLayout;
    this.sendText = sendText;
  }

  public static LayoutLiveCommentListBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLiveCommentListBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutLiveCommentListBinding) bind(component, view, R.layout.layout_live_comment_list);
  }

  /**
   * Inflates detached with the default component; use the overload with a parent to keep the
   * root's layout_* attributes.
   */
  @NonNull
  public static LayoutLiveCommentListBinding inflateView(
      @NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLiveCommentListBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveCommentListBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutLiveCommentListBinding) inflateInternal(layoutInf,
        R.layout.layout_live_comment_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLiveCommentListBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable Object component) {
    return (LayoutLiveCommentListBinding) inflateInternal(layoutInf,
        R.layout.layout_live_comment_list, null, false, component);
  }
}
