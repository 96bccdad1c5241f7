/*
 * Exposes two views of the item_info_node_relate_for_search layout: an EasyHorScrollListView named
 * scrollList and a RelativeLayout named layoutRoot. A concrete subclass supplies both through the
 * protected constructor. The static factories either bind a view that already exists or inflate
 * the layout, always passing R.layout.item_info_node_relate_for_search to ViewDataBinding.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.mvc.widget.EasyHorScrollListView;

public abstract class ItemInfoNodeRelateForSearchBinding extends ViewDataBinding {
  @NonNull
  public final EasyHorScrollListView scrollList;

  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the two views follow in declaration order
   * and, having different types, cannot be swapped without a compile error.
   */
  protected ItemInfoNodeRelateForSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EasyHorScrollListView scrollList, RelativeLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollList = scrollList;
    this.layoutRoot = layoutRoot;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless setDefaultComponent has been
   * called.
   */
  public static ItemInfoNodeRelateForSearchBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInfoNodeRelateForSearchBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ItemInfoNodeRelateForSearchBinding) bind(component, view,
        R.layout.item_info_node_relate_for_search);
  }

  /**
   * Inflates with no parent and without attaching, so layout_* attributes on the layout's root are
   * dropped; when the view goes into a parent such as a RecyclerView, the overload taking that
   * parent with attachToRoot false keeps them.
   */
  @NonNull
  public static ItemInfoNodeRelateForSearchBinding inflateView(
      @NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInfoNodeRelateForSearchBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInfoNodeRelateForSearchBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemInfoNodeRelateForSearchBinding) inflateInternal(layoutInf,
        R.layout.item_info_node_relate_for_search, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemInfoNodeRelateForSearchBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable Object component) {
    return (ItemInfoNodeRelateForSearchBinding) inflateInternal(layoutInf,
        R.layout.item_info_node_relate_for_search, null, false, component);
  }
}
