/*
 * Exposes the eight views of the viewholder_catalogue0 layout, a RelativeLayout container and
 * seven TextViews, as final fields set once in the constructor. There is no bindable variable, so
 * filling in the texts is left to the caller. Instances come from inflating the layout with an
 * inflate overload or from binding a root view already inflated from it. The public overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones that do the
 * work.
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

public abstract class ViewholderCatalogue0Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final TextView labelG;

  protected ViewholderCatalogue0Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, TextView titleText, TextView subtitleText,
      TextView labelC, TextView labelD, TextView labelE, TextView labelF, TextView labelG) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
  }

  @NonNull
  public static ViewholderCatalogue0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCatalogue0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCatalogue0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the inflated layout is also added to root. With false, root only
    // supplies layout parameters.
    return (ViewholderCatalogue0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_catalogue0, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCatalogue0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ViewholderCatalogue0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_catalogue0, null, false, _bindingComponent);
  }

  public static ViewholderCatalogue0Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCatalogue0Binding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast is sound only for views whose layout is viewholder_catalogue0, since that id
    // selects which binding class is built.
    return (ViewholderCatalogue0Binding)bind(_bindingComponent, view, R.layout.viewholder_catalogue0);
  }
}
