/*
 * Gives typed access to the single FrameLayout in my_info_layout and has no view model. All of its
 * inflate and bind entry points pass R.layout.my_info_layout to ViewDataBinding and cast the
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
import android.widget.FrameLayout;

import com.zenvabex.app.R;

public abstract class MyInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  protected MyInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static MyInfoLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Uses the default component and the no-parent overload, so the root comes back detached and
    // its layout_ attributes are not resolved against a parent.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyInfoLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyInfoLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root as it is
    // created.
    return (MyInfoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_info_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MyInfoLayoutBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (MyInfoLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.my_info_layout, null, false, bindingComponent);
  }

  public static MyInfoLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyInfoLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view passed in should be the root of a my_info_layout that was inflated elsewhere.
    return (MyInfoLayoutBinding)bind(bindingComponent, view, R.layout.my_info_layout);
  }
}
