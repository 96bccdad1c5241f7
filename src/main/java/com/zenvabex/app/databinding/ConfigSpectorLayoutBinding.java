/*
 * Connects the config layout to a ConfigSpectorViewModel. That layout holds an editable field, an
 * icon, a relative container and three text views. An instance comes either from inflating the
 * layout or from binding an existing view of it, and both paths go through the data binding
 * library and are cast to this type. The view references are fixed at construction, and afterwards
 * only the view model can change, through the abstract setter.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.ConfigSpectorViewModel;

public abstract class ConfigSpectorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected ConfigSpectorViewModel viewModel;

  protected ConfigSpectorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView iconImage, RelativeLayout container, TextView titleText,
      TextView valueText, TextView labelText) {
    // The local field count tells the base binding how many observable slots it must keep
    // listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.iconImage = iconImage;
    this.container = container;
    this.titleText = titleText;
    this.valueText = valueText;
    this.labelText = labelText;
  }

  public static ConfigSpectorLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigSpectorLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from config_spector_layout. A view from another
    // layout gives a different binding class or none at all, so either the bind call or the cast
    // fails.
    return (ConfigSpectorLayoutBinding)bind(bindingComponent, view, R.layout.config_spector_layout);
  }

  @NonNull
  public static ConfigSpectorLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfigSpectorLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying a non-null root lets the inflater build the root's layout parameters from that
    // parent. With attachToRoot true, the tree is also added to root straight away.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConfigSpectorLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ConfigSpectorLayoutBinding)inflateInternal(inflater, R.layout.config_spector_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ConfigSpectorLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Always passes a null parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return (ConfigSpectorLayoutBinding)inflateInternal(inflater, R.layout.config_spector_layout, null, false, bindingComponent);
  }

  @Nullable
  public ConfigSpectorViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Declared here and stored by a concrete subclass; getViewModel returns null until the field is
   * assigned.
   */
  public abstract void setViewModel(@Nullable ConfigSpectorViewModel viewModel);
}
