/*
 * Declares the three typed view fields of viewholder_node_beizhu and the static ways to obtain
 * them. The inflate overloads and bind give R.layout.viewholder_node_beizhu to the data binding
 * library, which creates the concrete subclass. That subclass calls the protected constructor with
 * tipsText, layout and editButton, already found by id.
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
 * Binding for viewholder_node_beizhu. It holds the 3 views its holder reads; no variables.
 */
public abstract class ViewholderNodeBeizhuBinding extends ViewDataBinding {
  /**
   * All three fields are non-null and final, and are set only by the constructor below.
   */
  @NonNull
  public final TextView tipsText;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView editButton;

  /**
   * The parameter order must match the casts in ViewholderNodeBeizhuBindingImpl: a TextView, then
   * a RelativeLayout, then a TextView.
   */
  protected ViewholderNodeBeizhuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tipsText,
      RelativeLayout layout,
      TextView editButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsText = tipsText;
    this.layout = layout;
    this.editButton = editButton;
  }

  @NonNull
  public static ViewholderNodeBeizhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the DataBindingUtil default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNodeBeizhuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against root and attaches only when attachToRoot is true.
    return ViewDataBinding.<ViewholderNodeBeizhuBinding>inflateInternal(inflater, R.layout.viewholder_node_beizhu, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderNodeBeizhuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNodeBeizhuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<ViewholderNodeBeizhuBinding>inflateInternal(inflater, R.layout.viewholder_node_beizhu, null, false, component);
  }

  public static ViewholderNodeBeizhuBinding bind(@NonNull View view) {
    // view must be the root of an inflated viewholder_node_beizhu tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderNodeBeizhuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderNodeBeizhuBinding)bind(component, view, R.layout.viewholder_node_beizhu);
  }
}
