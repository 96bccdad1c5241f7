/*
 * Gives typed access to the views of the R.layout.viewholder_audit_sda layout: nine Buttons, a
 * LinearLayout, three RelativeLayouts, three plain Views and three TextViews. The public bind and
 * inflate entry points supply DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads. Those overloads pass this layout id to the ViewDataBinding helpers and cast the
 * result to this class. A subclass passes all nineteen views to the protected constructor, which
 * keeps them in final fields; the class itself holds no bindable variables.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderAuditSdaBinding extends ViewDataBinding {

  /**
   * root must be the top view of an inflated R.layout.viewholder_audit_sda.
   */
  public static ViewholderAuditSdaBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderAuditSdaBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // Casting to ViewholderAuditSdaBinding works only when the binder for this layout id returns
    // one of its subclasses.
    return (ViewholderAuditSdaBinding)bind(component, root, R.layout.viewholder_audit_sda);
  }

  @NonNull
  public static ViewholderAuditSdaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderAuditSdaBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same contract as LayoutInflater: attachToRoot true makes root the parent, false only borrows
    // its layout parameters.
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAuditSdaBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, leaving layout parameters for the caller's
    // container to supply.
    return (ViewholderAuditSdaBinding)inflateInternal(inflater, R.layout.viewholder_audit_sda, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderAuditSdaBinding inflateWithComponentAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewholderAuditSdaBinding)inflateInternal(inflater, R.layout.viewholder_audit_sda, root, attachToRoot, component);
  }

  @NonNull
  public final Button approveButton;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button previewButton;

  @NonNull
  public final Button resetButton;

  /**
   * actionBar is typed as LinearLayout, whereas the header, footer and body containers are
   * RelativeLayouts.
   */
  @NonNull
  public final LinearLayout actionBar;

  /**
   * divider, secondDivider and statusView are typed only as View, so anything specific to their
   * real class needs a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final RelativeLayout bodyContainer;

  /**
   * Like every view here, statusView is assigned once and never replaced.
   */
  @NonNull
  public final View statusView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView remarkText;

  /**
   * All nineteen view arguments follow localFieldCount, rootView and imageView, in the same order
   * as the field declarations.
   */
  protected ViewholderAuditSdaBinding(Object localFieldCount, View rootView, int imageView,
      Button approveButton, Button rejectButton, Button submitButton, Button cancelButton,
      Button saveButton, Button deleteButton, Button editButton, Button previewButton,
      Button resetButton, LinearLayout actionBar, View divider, View secondDivider,
      RelativeLayout headerContainer, RelativeLayout footerContainer, RelativeLayout bodyContainer,
      View statusView, TextView titleText, TextView reasonText, TextView remarkText) {
    // The first three arguments go to ViewDataBinding untouched; the rest are plain assignments.
    super(localFieldCount, rootView, imageView);
    this.approveButton = approveButton;
    this.rejectButton = rejectButton;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.previewButton = previewButton;
    this.resetButton = resetButton;
    this.actionBar = actionBar;
    this.divider = divider;
    this.secondDivider = secondDivider;
    this.headerContainer = headerContainer;
    this.footerContainer = footerContainer;
    this.bodyContainer = bodyContainer;
    this.statusView = statusView;
    this.titleText = titleText;
    this.reasonText = reasonText;
    this.remarkText = remarkText;
  }
}
