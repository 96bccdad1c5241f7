/*
 * Declares the public face of the me_fragment_0314 binding: the RecyclerView slot, the bindable
 * VmMeFragment variable with its getter, and static inflate and bind entry points. Every entry
 * point ends in inflateInternal or bind for R.layout.me_fragment_0314, while
 * MeFragment0314BindingImpl supplies setViewModel and the dirty-flag cycle.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;

import com.lorvinix.viewmodel.VmMeFragment;

/**
 * Binding for me_fragment_0314, the "me" tab: its list and the VmMeFragment that drives it.
 */
public abstract class MeFragment0314Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected VmMeFragment viewModel;

  protected MeFragment0314Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract because storing the value must also set a dirty bit, which only the subclass tracks.
   */
  public abstract void setViewModel(@Nullable VmMeFragment viewModel);

  @Nullable
  public VmMeFragment getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MeFragment0314Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the parent only supplies layout params unless attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragment0314Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeFragment0314Binding>inflateInternal(inflater, R.layout.me_fragment_0314, root, attachToRoot, component);
  }

  @NonNull
  public static MeFragment0314Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragment0314Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root's layout params from the XML are not applied.
    return ViewDataBinding.<MeFragment0314Binding>inflateInternal(inflater, R.layout.me_fragment_0314, null, false, component);
  }

  public static MeFragment0314Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeFragment0314Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated me_fragment_0314 layout; the result is cast to this
    // type.
    return (MeFragment0314Binding)bind(component, view, R.layout.me_fragment_0314);
  }
}
