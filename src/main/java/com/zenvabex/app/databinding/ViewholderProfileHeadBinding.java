/*
 * Exposes the seven views of the viewholder_profile_head layout as typed public fields for use
 * with the Android data binding library. Instances come from the static inflate overloads, which
 * create the view tree, or from bind, which attaches to a view inflated earlier. Both paths pass
 * R.layout.viewholder_profile_head to the library, which builds the concrete binding. That binding
 * supplies the views to the protected constructor in parameter order.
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

/**
 * Binding for viewholder_profile_head, the profile header. It holds 7 views and no variables; the fields are in the order its implementation hands them over.
 */
public abstract class ViewholderProfileHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final RelativeLayout rlProfileHead;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvDquanLevel;

  @NonNull
  public final TextView tvPercentPerson;

  @NonNull
  public final TextView tvProlPercentDivider;

  @NonNull
  public final TextView tvProlTitleDivider;

  /**
   * Parameter order must match the field assignments below. Five TextViews sit next to each other,
   * so passing them in a different order compiles silently and mislabels the views.
   */
  protected ViewholderProfileHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAvatar,
      RelativeLayout rlProfileHead,
      TextView tvExperience,
      TextView tvDquanLevel,
      TextView tvPercentPerson,
      TextView tvProlPercentDivider,
      TextView tvProlTitleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.rlProfileHead = rlProfileHead;
    this.tvExperience = tvExperience;
    this.tvDquanLevel = tvDquanLevel;
    this.tvPercentPerson = tvPercentPerson;
    this.tvProlPercentDivider = tvProlPercentDivider;
    this.tvProlTitleDivider = tvProlTitleDivider;
  }

  /**
   * Takes the default binding component and delegates to the deprecated four-argument overload;
   * attachToRoot follows LayoutInflater's meaning.
   */
  @NonNull
  public static ViewholderProfileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileHeadBinding>inflateInternal(inflater, R.layout.viewholder_profile_head, root, attachToRoot, component);
  }

  /**
   * Passes a null parent, so the root view gets no layout parameters from its XML attributes until
   * a caller adds it to a parent.
   */
  @NonNull
  public static ViewholderProfileHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderProfileHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderProfileHeadBinding>inflateInternal(inflater, R.layout.viewholder_profile_head, null, false, component);
  }

  /**
   * Binds to a view that already exists; the view should come from viewholder_profile_head, since
   * the result is cast to this type.
   */
  public static ViewholderProfileHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderProfileHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderProfileHeadBinding)bind(component, view, R.layout.viewholder_profile_head);
  }
}
