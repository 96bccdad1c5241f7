/*
 * Binds the discovery_item_answer layout: two TextViews plus three included layouts, each exposed
 * as its own binding and registered as contained. Three variables feed the layout's expressions:
 * an Info, a TaskBillboardDetail and a DetailPresenter. Each has an abstract setter and a getter
 * that returns the protected field as stored. Instances come from inflate or bind, all keyed by
 * R.layout.discovery_item_answer.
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
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class DiscoveryItemAnswerBinding extends ViewDataBinding {
  /**
   * This field and userLayout and subjectLayout are nested bindings, so their views are reached
   * through each binding's own fields.
   */
  @NonNull
  public final DiscoveryLayoutInfoBottomQaaBinding bottomQaaLayout;

  @NonNull
  public final DiscoveryLayoutFragmentUserBinding userLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final DiscoveryLayoutFragmentSubjectBinding subjectLayout;

  @Bindable
  protected Info info;

  @Bindable
  protected TaskBillboardDetail billboardDetail;

  @Bindable
  protected DetailPresenter answerPresenter;

  protected DiscoveryItemAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DiscoveryLayoutInfoBottomQaaBinding bottomQaaLayout,
      DiscoveryLayoutFragmentUserBinding userLayout, TextView titleText, TextView subtitleText,
      DiscoveryLayoutFragmentSubjectBinding subjectLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomQaaLayout = bottomQaaLayout;
    // Every included binding is registered right after its own assignment. Registering before the
    // field is set would pass null.
    setContainedBinding(this.bottomQaaLayout);
    this.userLayout = userLayout;
    setContainedBinding(this.userLayout);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.subjectLayout = subjectLayout;
    setContainedBinding(this.subjectLayout);
  }

  /**
   * Only declared here. The concrete subclass decides how the new value reaches the layout.
   */
  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return info;
  }

  public abstract void setBillboardDetail(@Nullable TaskBillboardDetail billboardDetail);

  @Nullable
  public TaskBillboardDetail getBillboardDetail() {
    return billboardDetail;
  }

  public abstract void setAnswerPresenter(@Nullable DetailPresenter answerPresenter);

  @Nullable
  public DetailPresenter getAnswerPresenter() {
    return answerPresenter;
  }

  @NonNull
  public static DiscoveryItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DiscoveryItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DiscoveryItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DiscoveryItemAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_item_answer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DiscoveryItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DiscoveryItemAnswerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_item_answer, null, false, component);
  }

  public static DiscoveryItemAnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiscoveryItemAnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated discovery_item_answer. The cast assumes the binding
    // found for it is of this class.
    return (DiscoveryItemAnswerBinding) ViewDataBinding.bind(component, view, R.layout.discovery_item_answer);
  }
}
