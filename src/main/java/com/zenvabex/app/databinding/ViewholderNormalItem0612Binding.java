/*
 * Gives typed access to the one title TextView in viewholder_normal_item0612, plus static
 * factories that create or attach its binding. inflate builds a new tree from the layout, and bind
 * wraps one already inflated from it. The data binding library creates the concrete subclass in
 * both cases, and that subclass passes the located view to the protected constructor.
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
 * Binding for viewholder_normal_item0612. It holds the 1 view its holder reads; no variables.
 */
public abstract class ViewholderNormalItem0612Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvVhni0612Title;

  /**
   * _localFieldCount is the number of observed fields the superclass tracks.
   */
  protected ViewholderNormalItem0612Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvVhni0612Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvVhni0612Title = tvVhni0612Title;
  }

  /**
   * Applies DataBindingUtil's default component. attachToRoot keeps its LayoutInflater meaning:
   * when true the tree is added to root.
   */
  @NonNull
  public static ViewholderNormalItem0612Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.viewholder_normal_item0612 and returns the matching binding.
   * component is typed as Object so any component is accepted.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0612Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0612Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0612, root, attachToRoot, component);
  }

  /**
   * This is the overload below with the default component.
   */
  @NonNull
  public static ViewholderNormalItem0612Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and attachToRoot false leave the root without parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0612Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0612Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0612, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout.
   */
  public static ViewholderNormalItem0612Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding under this layout id, and the cast narrows its ViewDataBinding
   * result.
   */
  @Deprecated
  public static ViewholderNormalItem0612Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderNormalItem0612Binding)bind(component, view, R.layout.viewholder_normal_item0612);
  }
}
