/*
 * Declares the two typed view fields of viewholder_node_map_entrance and the static inflate and
 * bind entry points. Each entry point passes R.layout.viewholder_node_map_entrance to the data
 * binding library. The library returns the concrete subclass, built with relativeLayoutNodeMap0801
 * and tvNodeMapTitle1231 already found by id.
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
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for viewholder_node_map_entrance. It holds the 2 views its holder reads; no variables.
 */
public abstract class ViewholderNodeMapEntranceBinding extends ViewDataBinding {
  /**
   * Both fields are non-null and final, and are assigned once by the constructor below.
   */
  @NonNull
  public final RelativeLayout relativeLayoutNodeMap0801;

  @NonNull
  public final TextView tvNodeMapTitle1231;

  /**
   * The parameter order must match the casts in ViewholderNodeMapEntranceBindingImpl:
   * RelativeLayout first, then TextView.
   */
  protected ViewholderNodeMapEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relativeLayoutNodeMap0801,
      TextView tvNodeMapTitle1231) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayoutNodeMap0801 = relativeLayoutNodeMap0801;
    this.tvNodeMapTitle1231 = tvNodeMapTitle1231;
  }

  @NonNull
  public static ViewholderNodeMapEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNodeMapEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new view to root only when attachToRoot is true. Otherwise root is used only
    // for layout params.
    return ViewDataBinding.<ViewholderNodeMapEntranceBinding>inflateInternal(inflater, R.layout.viewholder_node_map_entrance, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderNodeMapEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNodeMapEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ViewholderNodeMapEntranceBinding>inflateInternal(inflater, R.layout.viewholder_node_map_entrance, null, false, component);
  }

  public static ViewholderNodeMapEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderNodeMapEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library producing a binding for this layout id from view, which must
    // be the layout's root.
    return (ViewholderNodeMapEntranceBinding)bind(component, view, R.layout.viewholder_node_map_entrance);
  }
}
