/*
 * Offers typed fields for the three TextViews and the LinearLayout of viewholder_profile_strategy,
 * built on the Android data binding library. Inflation goes through the static inflate methods,
 * and wrapping an existing view goes through bind. Both give the layout id to the library, which
 * creates the concrete binding. That binding passes the four views to the protected constructor,
 * which stores them once in final fields.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for viewholder_profile_strategy. It holds the 4 views its holder reads; no variables.
 */
public abstract class ViewholderProfileStrategyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvShaidanExp;

  @NonNull
  public final TextView tvDiscloseExp;

  @NonNull
  public final TextView tvEssenceExp;

  @NonNull
  public final LinearLayout llStrategy;

  /**
   * Order matters among the three TextView parameters, since a swap compiles. llStrategy is the
   * only LinearLayout, so passing it in the wrong position fails to compile.
   */
  protected ViewholderProfileStrategyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvShaidanExp,
      TextView tvDiscloseExp,
      TextView tvEssenceExp,
      LinearLayout llStrategy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvShaidanExp = tvShaidanExp;
    this.tvDiscloseExp = tvDiscloseExp;
    this.tvEssenceExp = tvEssenceExp;
    this.llStrategy = llStrategy;
  }

  /**
   * Adds the default component and forwards to the deprecated overload, which calls
   * inflateInternal with R.layout.viewholder_profile_strategy.
   */
  @NonNull
  public static ViewholderProfileStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileStrategyBinding>inflateInternal(inflater, R.layout.viewholder_profile_strategy, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the root's XML layout parameters are not applied.
   */
  @NonNull
  public static ViewholderProfileStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileStrategyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileStrategyBinding>inflateInternal(inflater, R.layout.viewholder_profile_strategy, null, false, component);
  }

  /**
   * Wraps an already inflated view with the default component; the library's result is cast to
   * this type.
   */
  public static ViewholderProfileStrategyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderProfileStrategyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderProfileStrategyBinding)bind(component, view, R.layout.viewholder_profile_strategy);
  }
}
