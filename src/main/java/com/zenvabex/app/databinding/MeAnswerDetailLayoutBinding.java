/*
 * Wraps the views of me_answer_detail_layout: a load-more list, a header container, a Saila
 * instance and two text views. It also holds a MeAnswerDetailViewModel reference. Subclasses
 * implement setViewModel to store that reference, and getViewModel reads it back. The static
 * factories either inflate the layout or bind an existing view, and they default the binding
 * component through DataBindingUtil before calling into ViewDataBinding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.mvc.v7.RecyclerViewWithLoadmore;
import com.lorvinix.viewmodel.MeAnswerDetailViewModel;

public abstract class MeAnswerDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewWithLoadmore answerList;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final Saila swipeRefreshLayoutMadl;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Null until setViewModel runs; the getter returns the value last stored.
   */
  @Bindable
  protected MeAnswerDetailViewModel viewModel;

  protected MeAnswerDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewWithLoadmore answerList, RelativeLayout headerContainer, Saila swipeRefreshLayoutMadl,
      TextView titleText, TextView subtitleText) {
    // The base class must be built before the view fields are assigned; the local field count
    // sizes its observable tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.answerList = answerList;
    this.headerContainer = headerContainer;
    this.swipeRefreshLayoutMadl = swipeRefreshLayoutMadl;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable MeAnswerDetailViewModel viewModel);

  @Nullable
  public MeAnswerDetailViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MeAnswerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which reaches inflateInternal with a null root and
    // false, so the hierarchy comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeAnswerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (MeAnswerDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.me_answer_detail_layout, null, false, bindingComponent);
  }

  @NonNull
  public static MeAnswerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root, while false uses root only to
    // derive layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeAnswerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (MeAnswerDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.me_answer_detail_layout, root, attachToRoot, bindingComponent);
  }

  public static MeAnswerDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeAnswerDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the binding returned for me_answer_detail_layout is of this type.
    return (MeAnswerDetailLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.me_answer_detail_layout);
  }
}
