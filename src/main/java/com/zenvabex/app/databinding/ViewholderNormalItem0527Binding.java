/*
 * Exposes the single title TextView of viewholder_normal_item0527, plus static factories that
 * create or attach its binding. inflate builds a fresh tree from the layout, and bind wraps one
 * already built from it. In either case the data binding library creates the concrete subclass,
 * which finds the view and passes it to the protected constructor.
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
 * Binding for viewholder_normal_item0527, a one-line item. It holds 1 view and no variables; the fields are in the order its implementation hands them over.
 */
public abstract class ViewholderNormalItem0527Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvVhni0527Title;

  /**
   * _localFieldCount tells the superclass how many observable fields to track.
   */
  protected ViewholderNormalItem0527Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvVhni0527Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVhni0527Title = tvVhni0527Title;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot follows LayoutInflater: when true the
   * tree is added to root, and when false a non-null root only lends layout parameters.
   */
  @NonNull
  public static ViewholderNormalItem0527Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed as Object so any binding component fits. The library inflates
   * R.layout.viewholder_normal_item0527 and returns its binding.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0527Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0527Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0527, root, attachToRoot, component);
  }

  /**
   * This is the overload below with the default component filled in.
   */
  @NonNull
  public static ViewholderNormalItem0527Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and attachToRoot false leave the root without parent layout parameters until it
   * is added to a container.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0527Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0527Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0527, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout.
   */
  public static ViewholderNormalItem0527Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding from the view under this layout id, and the cast narrows its
   * ViewDataBinding result.
   */
  @Deprecated
  public static ViewholderNormalItem0527Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderNormalItem0527Binding)bind(component, view, R.layout.viewholder_normal_item0527);
  }
}
