/*
 * Holds the four views of persion_activity_layout together with a PersionActivityViewModel. The
 * constructor stores the views, and the model is attached through setViewModel and read back with
 * getViewModel. All inflate and bind overloads reach ViewDataBinding with
 * R.layout.persion_activity_layout and cast the result. The shorter overloads first supply
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.PersionActivityViewModel;

public abstract class PersionActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected PersionActivityViewModel viewModel;

  protected PersionActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentLayout, ImageView avatarImage,
      RelativeLayout toolbarLayout, TextView titleText) {
    // _localFieldCount sizes the base class's tracking of observable fields and is passed through
    // untouched.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable PersionActivityViewModel viewModel);

  @Nullable
  public PersionActivityViewModel getViewModel() {
    // Returns the stored field directly with no fallback, so callers must handle null.
    return viewModel;
  }

  @NonNull
  public static PersionActivityLayoutBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersionActivityLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation is keyed only by the layout id, so root and attachToRoot change where the view
    // ends up, not which binding class is returned.
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersionActivityLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PersionActivityLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.persion_activity_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PersionActivityLayoutBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PersionActivityLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.persion_activity_layout, null, false, bindingComponent);
  }

  public static PersionActivityLayoutBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersionActivityLayoutBinding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects the root of an already inflated persion_activity_layout. The cast fails for a
    // binding of any other type.
    return (PersionActivityLayoutBinding)bind(bindingComponent, view, R.layout.persion_activity_layout);
  }
}
