/*
 * Gives typed access to the views of the viewholder_paihangbang_head layout through the Android
 * data binding library. A caller gets an instance either by inflating the layout with one of the
 * inflate overloads or by wrapping a view that is already inflated with bind. Both routes name
 * R.layout.viewholder_paihangbang_head, so the library can build the concrete binding for that
 * layout. That binding hands every view it has found to the constructor, which stores each one in
 * a public final field. Callers then read the views directly, and nothing reassigns them later.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for viewholder_paihangbang_head, the ranking header. It holds 21 views and no variables; the fields are in the order its implementation hands them over.
 */
public abstract class ViewholderPaihangbangHeadBinding extends ViewDataBinding {
  /**
   * Each view field is final and is assigned only in the constructor, so an instance points at the
   * same views for its whole lifetime.
   */
  @NonNull
  public final ImageView imgVhphbCity;

  @NonNull
  public final ImageView imgVhphbHangXian;

  @NonNull
  public final LinearLayout linearLayoutVhphbLeiXing;

  @NonNull
  public final LinearLayout linearLayoutVhphbTab;

  @NonNull
  public final RelativeLayout layoutDepartureCity;

  @NonNull
  public final RelativeLayout layoutRoute;

  @NonNull
  public final RelativeLayout relativeLayoutVhphbName;

  @NonNull
  public final TextView tvParams3;

  @NonNull
  public final TextView tvDepartureCity;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDisplay;

  @NonNull
  public final TextView tvTab4;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvRoute;

  @NonNull
  public final TextView tvVhphbJinRi;

  @NonNull
  public final TextView tvVhphbShadow;

  @NonNull
  public final TextView tvDateline;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvParams2;

  /**
   * Views arrive by position, so a subclass must pass them in exactly this parameter order. Many
   * parameters share a type: swapping tvTab1 and tvTab2, or two of the RelativeLayouts, would
   * still compile but would point each field at the other view.
   */
  protected ViewholderPaihangbangHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgVhphbCity,
      ImageView imgVhphbHangXian,
      LinearLayout linearLayoutVhphbLeiXing,
      LinearLayout linearLayoutVhphbTab,
      RelativeLayout layoutDepartureCity,
      RelativeLayout layoutRoute,
      RelativeLayout relativeLayoutVhphbName,
      TextView tvParams3,
      TextView tvDepartureCity,
      TextView tvDescription,
      TextView tvDisplay,
      TextView tvTab4,
      TextView tvTab1,
      TextView tvTab2,
      TextView tvTab3,
      TextView tvRoute,
      TextView tvVhphbJinRi,
      TextView tvVhphbShadow,
      TextView tvDateline,
      TextView tvSubject,
      TextView tvParams2) {
    // The base class is set up first with the component, the root view and the number of observed
    // local fields; the views are stored only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVhphbCity = imgVhphbCity;
    this.imgVhphbHangXian = imgVhphbHangXian;
    this.linearLayoutVhphbLeiXing = linearLayoutVhphbLeiXing;
    this.linearLayoutVhphbTab = linearLayoutVhphbTab;
    this.layoutDepartureCity = layoutDepartureCity;
    this.layoutRoute = layoutRoute;
    this.relativeLayoutVhphbName = relativeLayoutVhphbName;
    this.tvParams3 = tvParams3;
    this.tvDepartureCity = tvDepartureCity;
    this.tvDescription = tvDescription;
    this.tvDisplay = tvDisplay;
    this.tvTab4 = tvTab4;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvRoute = tvRoute;
    this.tvVhphbJinRi = tvVhphbJinRi;
    this.tvVhphbShadow = tvVhphbShadow;
    this.tvDateline = tvDateline;
    this.tvSubject = tvSubject;
    this.tvParams2 = tvParams2;
  }

  /**
   * Uses the library's default component. attachToRoot decides whether the inflated layout is
   * added to root, or whether root only supplies layout parameters.
   */
  @NonNull
  public static ViewholderPaihangbangHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload lets the caller choose the binding component. The three-argument
   * inflate ends here, and the one-argument inflate ends in the two-argument variant below.
   */
  @NonNull
  @Deprecated
  public static ViewholderPaihangbangHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderPaihangbangHeadBinding>inflateInternal(inflater, R.layout.viewholder_paihangbang_head, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from its XML attributes.
   * Callers that need those parameters should use the overload that takes a ViewGroup.
   */
  @NonNull
  public static ViewholderPaihangbangHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderPaihangbangHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderPaihangbangHeadBinding>inflateInternal(inflater, R.layout.viewholder_paihangbang_head, null, false, component);
  }

  public static ViewholderPaihangbangHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderPaihangbangHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderPaihangbangHeadBinding)bind(component, view, R.layout.viewholder_paihangbang_head);
  }
}
