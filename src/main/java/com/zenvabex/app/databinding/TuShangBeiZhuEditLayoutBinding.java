/*
 * Binds the tu_shang_bei_zhu_edit_layout resource to fourteen typed view references: an EditText,
 * an ImageView, four RelativeLayouts and eight TextViews. It declares no bindable variables, so
 * there is no setter or getter. Every access to the views goes through these public final fields
 * once a factory has produced the binding. The short factories pass DataBindingUtil's default
 * component to deprecated forms that take it explicitly. Those forms inflate or bind the fixed
 * layout through ViewDataBinding and cast the result to this type.
 */
package com.zenvabex.app.databinding;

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

public abstract class TuShangBeiZhuEditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final RelativeLayout sendContainer;

  @NonNull
  public final RelativeLayout rewardContainer;

  @NonNull
  public final RelativeLayout panelContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView unitText;

  /**
   * A TextView rather than a Button, so any click handling has to be attached to this view by the
   * caller.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView tipText;

  /**
   * Stores the fourteen views exactly in parameter order. Eight of them are TextViews and four are
   * RelativeLayouts, so a caller that passes them in the wrong order still compiles but wires each
   * field to the wrong view. The order of this signature and of its callers must change together.
   */
  protected TuShangBeiZhuEditLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputEdit, ImageView closeImage, RelativeLayout inputContainer,
      RelativeLayout sendContainer, RelativeLayout rewardContainer,
      RelativeLayout panelContainer, TextView titleText, TextView hintText, TextView amountText,
      TextView unitText, TextView confirmButton, TextView cancelButton, TextView submitText,
      TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEdit = inputEdit;
    this.closeImage = closeImage;
    this.inputContainer = inputContainer;
    this.sendContainer = sendContainer;
    this.rewardContainer = rewardContainer;
    this.panelContainer = panelContainer;
    this.titleText = titleText;
    this.hintText = hintText;
    this.amountText = amountText;
    this.unitText = unitText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.submitText = submitText;
    this.tipText = tipText;
  }

  @NonNull
  public static TuShangBeiZhuEditLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, so the returned root needs adding to a hierarchy by
    // the caller.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TuShangBeiZhuEditLayoutBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot) {
    // Passes group and containRoot through unchanged. If containRoot is true and group is
    // non-null, the root is attached to group during inflation.
    return inflateViewInGroupWithComponent(inflater, group, containRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TuShangBeiZhuEditLayoutBinding bindView(@NonNull View view) {
    // Wraps an already inflated view, which must come from tu_shang_bei_zhu_edit_layout because
    // that id is fixed below.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TuShangBeiZhuEditLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (TuShangBeiZhuEditLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tu_shang_bei_zhu_edit_layout, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static TuShangBeiZhuEditLayoutBinding inflateViewInGroupWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean containRoot, @Nullable
      Object bindingComponent) {
    return (TuShangBeiZhuEditLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tu_shang_bei_zhu_edit_layout, group, containRoot, bindingComponent);
  }

  @Deprecated
  public static TuShangBeiZhuEditLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding for the view under the fixed layout id, then casts it to this type.
    return (TuShangBeiZhuEditLayoutBinding)bind(bindingComponent, view, R.layout.tu_shang_bei_zhu_edit_layout);
  }
}
