/*
 * Exposes the views of the shaidan_publish_layout resource and holds three independent bindable
 * properties: a Picker, a PresenterShaiDan and a VmShaiDanPublishActivity. Each property has a
 * getter over a protected field and an abstract setter, so each is written only through its own
 * setter. The setters can be called in any order, and any one left unset simply reads as null.
 * Static factories bind an existing view or inflate the layout, supplying
 * DataBindingUtil.getDefaultComponent() when no component is given. The deprecated overloads then
 * call ViewDataBinding.bind or inflateInternal with R.layout.shaidan_publish_layout and cast the
 * result.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.presenter.shaidan.Picker;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.viewmodel.VmShaiDanPublishActivity;

/**
 * A subclass must implement setPicker, setPresenter and setViewModel, which are the only writers
 * of the three protected bindable fields.
 */
public abstract class ShaidanPublishLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;
  @NonNull
  public final RelativeLayout bottomLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView firstTextView;
  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final TextView thirdTextView;
  @NonNull
  public final TextView fourthTextView;
  @NonNull
  public final TextView fifthTextView;
  @NonNull
  public final TextView sixthTextView;
  @NonNull
  public final TextView seventhTextView;
  @Bindable
  protected Picker picker;
  @Bindable
  protected PresenterShaiDan presenter;
  @Bindable
  protected VmShaiDanPublishActivity viewModel;

  /**
   * Fifteen views are assigned by position. Runs of same-typed parameters, such as the nine
   * TextView values, mean a reordered call still compiles but binds the wrong views.
   */
  protected ShaidanPublishLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView imageView, LinearLayout linearLayout,
      RecyclerView recyclerView, View divider, RelativeLayout bottomLayout, TextView titleView,
      TextView subtitleView, TextView firstTextView, TextView secondTextView,
      TextView thirdTextView, TextView fourthTextView, TextView fifthTextView,
      TextView sixthTextView, TextView seventhTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.bottomLayout = bottomLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
  }

  /**
   * Only the picker property is changed here, and the presenter and view model are left as they
   * are.
   */
  public abstract void setPicker(@Nullable Picker picker);

  @Nullable
  public Picker getPicker() {
    return picker;
  }

  public abstract void setPresenter(@Nullable PresenterShaiDan presenter);

  @Nullable
  public PresenterShaiDan getPresenter() {
    return presenter;
  }

  public abstract void setViewModel(@Nullable VmShaiDanPublishActivity viewModel);

  @Nullable
  public VmShaiDanPublishActivity getViewModel() {
    return viewModel;
  }

  /**
   * The view passed in must already be the root of a shaidan_publish_layout hierarchy.
   */
  public static ShaidanPublishLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanPublishLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanPublishLayoutBinding) ViewDataBinding.bind(component, view, R.layout.shaidan_publish_layout);
  }

  /**
   * This inflates through inflateViewDetached, so the root is returned unattached and without
   * layout parameters from any parent.
   */
  @NonNull
  public static ShaidanPublishLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * viewGroup provides layout parameters, and attachToViewGroup decides whether the inflated root
   * is also added to it.
   */
  @NonNull
  public static ShaidanPublishLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    return inflateViewWithComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanPublishLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
      @Nullable Object component) {
    return (ShaidanPublishLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shaidan_publish_layout,
        viewGroup, attachToViewGroup, component);
  }

  @Deprecated()
  @NonNull
  public static ShaidanPublishLayoutBinding inflateViewDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ShaidanPublishLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shaidan_publish_layout,
        null, false, component);
  }
}
