/*
 * Typed wrapper, built on the Android data binding library, for the three TextViews of
 * viewholder_profile_list. Callers either inflate the layout through the static inflate methods or
 * bind to a view that already exists. Every path hands R.layout.viewholder_profile_list to the
 * library, which returns the concrete binding. That binding fills the three final fields through
 * the protected constructor.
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
 * Binding for viewholder_profile_list. It holds the 3 views its holder reads; no variables.
 */
public abstract class ViewholderProfileListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvParams;

  @NonNull
  public final TextView tvDateline;

  @NonNull
  public final TextView tvExperience;

  /**
   * Arguments are stored in the order received. The concrete binding must keep tvParams,
   * tvDateline and tvExperience in this sequence, because all three share the TextView type and a
   * swap would not fail to compile.
   */
  protected ViewholderProfileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvParams,
      TextView tvDateline,
      TextView tvExperience) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvParams = tvParams;
    this.tvDateline = tvDateline;
    this.tvExperience = tvExperience;
  }

  /**
   * Fills in the default component and forwards to the deprecated overload, which inflates the
   * layout by its resource id.
   */
  @NonNull
  public static ViewholderProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileListBinding>inflateInternal(inflater, R.layout.viewholder_profile_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which leaves the root view without the layout parameters declared
   * in XML.
   */
  @NonNull
  public static ViewholderProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileListBinding>inflateInternal(inflater, R.layout.viewholder_profile_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default binding component.
   */
  public static ViewholderProfileListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderProfileListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderProfileListBinding)bind(component, view, R.layout.viewholder_profile_list);
  }
}
