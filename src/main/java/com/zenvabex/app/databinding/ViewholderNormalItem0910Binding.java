/*
 * Exposes two TextViews from viewholder_normal_item0910, plus static factories that create or
 * attach its binding. inflate builds a new tree from the layout, and bind wraps one already built
 * from it. The data binding library creates the concrete subclass either way, and that subclass
 * passes the located views to the protected constructor.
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

/**
 * Binding for viewholder_normal_item0910, a two-line item. It holds 2 views and no variables; the fields are in the order its implementation hands them over.
 */
public abstract class ViewholderNormalItem0910Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvParams2;

  @NonNull
  public final TextView tvParams1;

  /**
   * tvParams2 comes before tvParams1 in this parameter list. A subclass that passes them in
   * numeric order would still compile, but each field would point at the other view.
   * _localFieldCount is the observed-field count for the superclass.
   */
  protected ViewholderNormalItem0910Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvParams2,
      TextView tvParams1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvParams2 = tvParams2;
    this.tvParams1 = tvParams1;
  }

  /**
   * Applies DataBindingUtil's default component. When attachToRoot is true the new tree is added
   * to root; when false a non-null root only supplies layout parameters.
   */
  @NonNull
  public static ViewholderNormalItem0910Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.viewholder_normal_item0910 and returns its binding. component is
   * typed as Object so any component is accepted.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0910Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0910Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0910, root, attachToRoot, component);
  }

  /**
   * This is the overload below with the default component.
   */
  @NonNull
  public static ViewholderNormalItem0910Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and attachToRoot false mean the root gets no layout parameters until a container
   * adds it.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0910Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0910Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0910, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from this layout.
   */
  public static ViewholderNormalItem0910Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding under this layout id, and the cast narrows its ViewDataBinding
   * result.
   */
  @Deprecated
  public static ViewholderNormalItem0910Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderNormalItem0910Binding)bind(component, view, R.layout.viewholder_normal_item0910);
  }
}
