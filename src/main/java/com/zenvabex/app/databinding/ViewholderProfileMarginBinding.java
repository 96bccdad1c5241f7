/*
 * Holds the three TextViews of viewholder_profile_margin behind typed final fields, using the
 * Android data binding library. A caller goes through inflate to create the layout or through bind
 * to wrap one that already exists. Each route passes R.layout.viewholder_profile_margin so the
 * library builds the matching concrete binding. That binding supplies the views to the protected
 * constructor in the order tvExperienceBar, tvDeltaExp, tvExperienceProgress.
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
 * Binding for viewholder_profile_margin. It holds the 3 views its holder reads; no variables.
 */
public abstract class ViewholderProfileMarginBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvExperienceBar;

  @NonNull
  public final TextView tvDeltaExp;

  @NonNull
  public final TextView tvExperienceProgress;

  /**
   * The assignments follow the parameter order one for one. Because all three parameters are
   * TextViews, a caller that swaps two of them still compiles but points the fields at the wrong
   * views.
   */
  protected ViewholderProfileMarginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvExperienceBar,
      TextView tvDeltaExp,
      TextView tvExperienceProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvExperienceBar = tvExperienceBar;
    this.tvDeltaExp = tvDeltaExp;
    this.tvExperienceProgress = tvExperienceProgress;
  }

  /**
   * Delegates with the default component. When attachToRoot is false, root only contributes layout
   * parameters and the result is not added to it.
   */
  @NonNull
  public static ViewholderProfileMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileMarginBinding>inflateInternal(inflater, R.layout.viewholder_profile_margin, root, attachToRoot, component);
  }

  /**
   * With no parent given, the root view's XML layout attributes have nothing to resolve against,
   * so the returned root carries no layout parameters.
   */
  @NonNull
  public static ViewholderProfileMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileMarginBinding>inflateInternal(inflater, R.layout.viewholder_profile_margin, null, false, component);
  }

  /**
   * Wraps a view previously inflated from viewholder_profile_margin and casts the library's result
   * to this type.
   */
  public static ViewholderProfileMarginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderProfileMarginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderProfileMarginBinding)bind(component, view, R.layout.viewholder_profile_margin);
  }
}
