/*
 * Exposes the audit_refuse_layout views as final fields, an EditText, a LinearLayout, a
 * ScrollView, a RelativeLayout and four text views, and binds them to an AuditRefuseViewModel.
 * Each static factory either inflates the layout or binds an existing view through the data
 * binding library, with the default component unless a component is passed. The model is set
 * afterwards through the abstract setter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.AuditRefuseViewModel;

public abstract class AuditRefuseLayoutBinding extends ViewDataBinding {
  /**
   * An editable input field; no member here reads or writes its text, so that is left to the code
   * holding this binding.
   */
  @NonNull
  public final EditText reasonInput;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView hintText;

  /**
   * Protected, so only this class, its subclasses and its package can write the field directly;
   * outside code goes through setViewModel.
   */
  @Bindable
  protected AuditRefuseViewModel viewModel;

  /**
   * All eight views are stored before the constructor returns, so every field is usable as soon as
   * a factory hands back the binding.
   */
  protected AuditRefuseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText reasonInput, LinearLayout contentLayout, ScrollView scrollView,
      RelativeLayout actionBar, TextView titleText, TextView submitText, TextView cancelText,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonInput = reasonInput;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.actionBar = actionBar;
    this.titleText = titleText;
    this.submitText = submitText;
    this.cancelText = cancelText;
    this.hintText = hintText;
  }

  public abstract void setViewModel(@Nullable AuditRefuseViewModel viewModel);

  @Nullable
  public AuditRefuseViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AuditRefuseLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuditRefuseLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (AuditRefuseLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.audit_refuse_layout, null, false, bindingComponent);
  }

  @NonNull
  public static AuditRefuseLayoutBinding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Forwards root and attachToParent unchanged; with attachToParent true and a non-null root,
    // the inflated view is added to root during inflation.
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuditRefuseLayoutBinding inflateViewIntoWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (AuditRefuseLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.audit_refuse_layout, root, attachToParent, bindingComponent);
  }

  public static AuditRefuseLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuditRefuseLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // bind looks up the binding for an inflated view of audit_refuse_layout, and the cast narrows
    // the library's general return type to this class.
    return (AuditRefuseLayoutBinding)bind(bindingComponent, view, R.layout.audit_refuse_layout);
  }
}
