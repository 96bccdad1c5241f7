/*
 * Binds the tooltip_layout resource to four typed view references: three images and a container.
 * It has no bindable variables, so it has no setters or getters. The short factories take
 * DataBindingUtil's default component and forward to deprecated forms that take the component
 * explicitly. Those forms inflate or bind tooltip_layout through ViewDataBinding and cast the
 * result to this type.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;

public abstract class TooltipLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconCenter;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final RelativeLayout tooltipContainer;

  /**
   * Assigns each view to a final field in the order received. iconLeft, iconCenter and iconRight
   * share a type, so swapped arguments would compile yet cross the references.
   */
  protected TooltipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconLeft, ImageView iconCenter, ImageView iconRight, RelativeLayout tooltipContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeft = iconLeft;
    this.iconCenter = iconCenter;
    this.iconRight = iconRight;
    this.tooltipContainer = tooltipContainer;
  }

  @NonNull
  public static TooltipLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached until the caller adds getRoot()
    // somewhere.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TooltipLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    // With containRoot true and a non-null group, the root is attached to group. With containRoot
    // false, group only supplies layout parameters.
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TooltipLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TooltipLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (TooltipLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tooltip_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static TooltipLayoutBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot, @Nullable Object bindingComponent) {
    return (TooltipLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tooltip_layout, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static TooltipLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding for an existing view by the fixed tooltip_layout id and casts it to
    // this type.
    return (TooltipLayoutBinding)bind(bindingComponent, view, R.layout.tooltip_layout);
  }
}
