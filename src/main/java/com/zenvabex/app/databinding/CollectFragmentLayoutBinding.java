/*
 * Exposes the views of collect_fragment_layout, a FrameLayout and seven TextViews, as final
 * fields. The class declares no bindable variables and no setters, so nothing here pushes data
 * into these views; callers set their content through the fields. Instances come from inflate or
 * bind, and overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class CollectFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionText;

  protected CollectFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView titleText, TextView emptyText,
      TextView countText, TextView timeText, TextView nameText, TextView statusText,
      TextView actionText) {
    // _localFieldCount is the number of observable values ViewDataBinding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.countText = countText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  @NonNull
  @Deprecated
  public static CollectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with a null parent and false, so the caller adds getRoot() to a
    // container.
    return ViewDataBinding.<CollectFragmentLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.collect_fragment_layout, null, false, component);
  }

  public static CollectFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollectFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated collect_fragment_layout, since the binding is looked up
    // by this layout id.
    return (CollectFragmentLayoutBinding)bind(component, view, com.zenvabex.app.R.layout.collect_fragment_layout);
  }

  @NonNull
  public static CollectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CollectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent(), which is null when no default has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CollectFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise a non-null root only supplies
    // layout params.
    return ViewDataBinding.<CollectFragmentLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.collect_fragment_layout, root, attachToRoot, component);
  }
}
