/*
 * Wraps the views of merchandise_list_layout: a cover image, a header, a Saila instance, two text
 * views and a PaoMianWebView. It also holds six bindable values: an Info, a MerchandiseData, a
 * TaskPresenter, an ActivityTask, a MerchandiseListViewModel and a String description. The
 * constructor keeps only the views. Each value has an abstract setter that subclasses implement
 * and a getter that returns the field. The static inflate and bind methods default the binding
 * component through DataBindingUtil and hand this layout's id to ViewDataBinding.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.lorvinix.data.MerchandiseData;
import com.lorvinix.presenter.ActivityTask;
import com.lorvinix.presenter.TaskPresenter;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.MerchandiseListViewModel;

public abstract class MerchandiseListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final Saila swipeRefreshLayoutMerchandiseListActivity;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PaoMianWebView webView;

  /**
   * Each of the six bindable fields below starts null, and its getter returns what the matching
   * setter last stored.
   */
  @Bindable
  protected Info info;

  @Bindable
  protected MerchandiseData dataSource;

  /**
   * Two presenter slots of different types, TaskPresenter and ActivityTask, each with its own
   * setter and getter.
   */
  @Bindable
  protected TaskPresenter presenter;

  @Bindable
  protected ActivityTask secondaryPresenter;

  @Bindable
  protected MerchandiseListViewModel viewModel;

  @Bindable
  protected String description;

  protected MerchandiseListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, RelativeLayout headerLayout, Saila swipeRefreshLayoutMerchandiseListActivity, TextView priceText,
      TextView titleText, PaoMianWebView webView) {
    // The base constructor runs before the views are stored; the local field count sizes its
    // tracking of observable values.
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.headerLayout = headerLayout;
    this.swipeRefreshLayoutMerchandiseListActivity = swipeRefreshLayoutMerchandiseListActivity;
    this.priceText = priceText;
    this.titleText = titleText;
    this.webView = webView;
  }

  /**
   * Subclasses implement this and the other five setters; nothing in this class checks their
   * values.
   */
  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return info;
  }

  public abstract void setPresenter(@Nullable TaskPresenter presenter);

  @Nullable
  public TaskPresenter getPresenter() {
    return presenter;
  }

  public abstract void setSecondaryPresenter(@Nullable ActivityTask secondaryPresenter);

  @Nullable
  public ActivityTask getSecondaryPresenter() {
    return secondaryPresenter;
  }

  public abstract void setDataSource(@Nullable MerchandiseData dataSource);

  @Nullable
  public MerchandiseData getDataSource() {
    return dataSource;
  }

  /**
   * Holds a plain String beside the data source and view model; getDescription returns null until
   * this is called.
   */
  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return description;
  }

  public abstract void setViewModel(@Nullable MerchandiseListViewModel viewModel);

  @Nullable
  public MerchandiseListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MerchandiseListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Chain: this goes to inflate(inflater, defaultComponent), then inflateInternal with a null
    // root and false, so the hierarchy comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MerchandiseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (MerchandiseListLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.merchandise_list_layout, null, false, bindingComponent);
  }

  @NonNull
  public static MerchandiseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; true also adds the inflated
    // view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MerchandiseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (MerchandiseListLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.merchandise_list_layout, root, attachToRoot, bindingComponent);
  }

  public static MerchandiseListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MerchandiseListLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the binding returned for merchandise_list_layout is of this type.
    return (MerchandiseListLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.merchandise_list_layout);
  }
}
