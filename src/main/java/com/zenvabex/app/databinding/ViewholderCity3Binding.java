/*
 * Wraps the viewholder_city3 layout and exposes its three TextViews, nameText, regionText and
 * codeText, as final fields. It holds no bindable variable, so callers set the text themselves.
 * The inflate overloads build the view tree and bind attaches to an existing root. Each public
 * overload without a component argument forwards with DataBindingUtil's default component.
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

public abstract class ViewholderCity3Binding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView regionText;

  @NonNull
  public final TextView codeText;

  protected ViewholderCity3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView regionText, TextView codeText) {
    // Passing the local field count up lets ViewDataBinding size its table of observed fields
    // before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.regionText = regionText;
    this.codeText = codeText;
  }

  @NonNull
  public static ViewholderCity3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCity3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCity3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ViewholderCity3Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_city3, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCity3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent is given, so the result is detached and LayoutInflater drops its root element's
    // layout_ attributes.
    return (ViewholderCity3Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_city3, null, false, _bindingComponent);
  }

  public static ViewholderCity3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCity3Binding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ViewholderCity3Binding)bind(_bindingComponent, view, R.layout.viewholder_city3);
  }
}
