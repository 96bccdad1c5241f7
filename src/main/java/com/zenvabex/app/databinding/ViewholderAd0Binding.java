/*
 * Binds the viewholder_ad0 resource to five typed views: an image, a container and three text
 * labels. It has no bindable variables, so no setters or getters. The short factories supply
 * DataBindingUtil's default component and forward to deprecated forms that take a component
 * explicitly. Those forms inflate or bind viewholder_ad0 through ViewDataBinding and cast the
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
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderAd0Binding extends ViewDataBinding {
  @NonNull
  public final ImageView adImage;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView adDescription;

  @NonNull
  public final TextView adAction;

  /**
   * Assigns the five views in the order received. adTitle, adDescription and adAction are all
   * TextViews, so reordering those arguments compiles yet points each field at the wrong label.
   */
  protected ViewholderAd0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView adImage, RelativeLayout adContainer, TextView adTitle, TextView adDescription,
      TextView adAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adImage = adImage;
    this.adContainer = adContainer;
    this.adTitle = adTitle;
    this.adDescription = adDescription;
    this.adAction = adAction;
  }

  @NonNull
  public static ViewholderAd0Binding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached until the caller places it.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderAd0Binding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    // With containRoot true and a non-null group, the root is attached to group. With false, group
    // only resolves the root's layout parameters.
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewholderAd0Binding bindView(@NonNull View view) {
    // Wraps an existing view, which must come from viewholder_ad0 because that id is fixed.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAd0Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderAd0Binding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_ad0, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderAd0Binding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot, @Nullable
      Object bindingComponent) {
    return (ViewholderAd0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_ad0, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static ViewholderAd0Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding for the view under viewholder_ad0 and casts it to this type.
    return (ViewholderAd0Binding)bind(bindingComponent, view, R.layout.viewholder_ad0);
  }
}
