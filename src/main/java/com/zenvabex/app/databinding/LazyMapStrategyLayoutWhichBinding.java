/*
 * Binds the lazy_map_strategy_layout_which layout through ViewDataBinding, keeping one view
 * reference and a view model slot; the inflate and bindView overloads all reach ViewDataBinding
 * with this layout id and, unless given one, the default binding component.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_Which;

/**
 * Binding for lazy_map_strategy_layout_which. It exposes only locationTip and the view model. Reach any
 * other view in that layout through getRoot().
 */
public abstract class LazyMapStrategyLayoutWhichBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; typed as plain View, so only View methods apply without
   * a cast.
   */
  @NonNull
  public final View locationTip;

  /**
   * Not written by this class; null until the subclass's setViewModel stores a value.
   */
  @Bindable
  protected VmLazyMapStrategyActivity_Which viewModel;

  /**
   * localFieldCount goes to ViewDataBinding unchanged. Java requires super to run before locationTip is
   * assigned.
   */
  protected LazyMapStrategyLayoutWhichBinding(Object bindingComponent, View root, int localFieldCount,
      View locationTip) {
    super(bindingComponent, root, localFieldCount);
    this.locationTip = locationTip;
  }

  /**
   * The subclass decides how the model reaches the views; null is allowed.
   */
  public abstract void setViewModel(@Nullable VmLazyMapStrategyActivity_Which viewModel);

  @Nullable
  public VmLazyMapStrategyActivity_Which getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LazyMapStrategyLayoutWhichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds getRoot()
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LazyMapStrategyLayoutWhichBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and no attach, through the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutWhichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.lazy_map_strategy_layout_which, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutWhichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LazyMapStrategyLayoutWhichBinding>inflateInternal(inflater, R.layout.lazy_map_strategy_layout_which, null, false, bindingComponent);
  }

  public static LazyMapStrategyLayoutWhichBinding bindView(@NonNull View view) {
    // Takes an already inflated view; the deprecated overload below does the work and casts the
    // result.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LazyMapStrategyLayoutWhichBinding bindView(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LazyMapStrategyLayoutWhichBinding)bind(bindingComponent, view, R.layout.lazy_map_strategy_layout_which);
  }
}
