/*
 * Exposes the RelativeLayout container and the buttonText TextView of the
 * viewholder_dialog_bottom0 layout as final fields set once in the constructor, with no bindable
 * variable. Callers create it by inflating the layout through an inflate overload or by wrapping
 * an existing root view with bind. Each public overload fills in DataBindingUtil's default
 * component and forwards to a deprecated one that calls into ViewDataBinding.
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

public abstract class ViewholderDialogBottom0Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView buttonText;

  protected ViewholderDialogBottom0Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.buttonText = buttonText;
  }

  @NonNull
  public static ViewholderDialogBottom0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderDialogBottom0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderDialogBottom0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the view is also added to root. With false, root only provides layout
    // parameters, and with a null root both are skipped.
    return (ViewholderDialogBottom0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_dialog_bottom0, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderDialogBottom0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ViewholderDialogBottom0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_dialog_bottom0, null, false, _bindingComponent);
  }

  public static ViewholderDialogBottom0Binding bind(@NonNull View view) {
    // getDefaultComponent returns whatever component was last set with
    // DataBindingUtil.setDefaultComponent, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderDialogBottom0Binding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ViewholderDialogBottom0Binding)bind(_bindingComponent, view, R.layout.viewholder_dialog_bottom0);
  }
}
