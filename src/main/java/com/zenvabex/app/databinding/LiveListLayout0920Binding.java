/*
 * Holds the views of live_list_layout0920, including two nested layout bindings, plus three
 * bindable references: a TaskShare, a SharePresenter and a VmLiveListActivity. The constructor
 * stores every view and registers the two included bindings with this one. The abstract setters,
 * which subclasses implement, store the three references, and the matching getters read them back.
 * Instances come from the static inflate and bind methods, which fall back to DataBindingUtil's
 * default component and pass the layout id to ViewDataBinding.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.mvc.v7.PagerSlidingTabStrip;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.viewmodel.VmLiveListActivity;

public abstract class LiveListLayout0920Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageShare;

  /**
   * A binding for an included layout rather than a plain view; the constructor registers it with
   * this binding.
   */
  @NonNull
  public final LiveListActivityHeadBinding headBinding;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final RelativeLayout toolbarContainer;

  @NonNull
  public final Saila refreshLayout;

  /**
   * Also an included layout's binding, registered in the constructor like headBinding.
   */
  @NonNull
  public final TooltipLayoutBinding tooltipBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Each of these three references starts null, and its getter returns what the matching setter
   * last stored.
   */
  @Bindable
  protected TaskShare taskShare;

  @Bindable
  protected SharePresenter listPresenter;

  @Bindable
  protected VmLiveListActivity activityViewModel;

  protected LiveListLayout0920Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView imageBanner, ImageView imageShare,
      LiveListActivityHeadBinding headBinding, PagerSlidingTabStrip tabStrip,
      RelativeLayout toolbarContainer, Saila refreshLayout, TooltipLayoutBinding tooltipBinding,
      TextView titleText, TextView subtitleText, TextView followText, TextView countText,
      ViewPager viewPager) {
    // The base constructor must run first; the local field count sizes its tracking of observable
    // values read by the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imageBanner = imageBanner;
    this.imageShare = imageShare;
    this.headBinding = headBinding;
    // Marks the head binding as contained by this one, so the library drives it as part of this
    // binding and not as a standalone root. It comes after the field assignment because it reads
    // the field.
    setContainedBinding(this.headBinding);;
    this.tabStrip = tabStrip;
    this.toolbarContainer = toolbarContainer;
    this.refreshLayout = refreshLayout;
    this.tooltipBinding = tooltipBinding;
    // The same registration for the tooltip's included binding, placed after its field is set for
    // the same reason.
    setContainedBinding(this.tooltipBinding);;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.followText = followText;
    this.countText = countText;
    this.viewPager = viewPager;
  }

  /**
   * Subclasses implement this and the other two setters; with no call, getTaskShare returns null.
   */
  public abstract void setTaskShare(@Nullable TaskShare taskShare);

  @Nullable
  public TaskShare getTaskShare() {
    return taskShare;
  }

  public abstract void setListPresenter(@Nullable SharePresenter listPresenter);

  @Nullable
  public SharePresenter getListPresenter() {
    return listPresenter;
  }

  public abstract void setActivityViewModel(@Nullable VmLiveListActivity activityViewModel);

  @Nullable
  public VmLiveListActivity getActivityViewModel() {
    return activityViewModel;
  }

  @NonNull
  public static LiveListLayout0920Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveListLayout0920Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null root and false builds the hierarchy detached, so the root element's layout_
    // attributes yield no layout parameters until a parent is given.
    return (LiveListLayout0920Binding)ViewDataBinding.inflateInternal(inflater, R.layout.live_list_layout0920, null, false, bindingComponent);
  }

  @NonNull
  public static LiveListLayout0920Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. inflate(inflater, parent, false) takes layout
    // parameters from parent but leaves the view unattached, while passing true also adds it to
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveListLayout0920Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LiveListLayout0920Binding)ViewDataBinding.inflateInternal(inflater, R.layout.live_list_layout0920, root, attachToRoot, bindingComponent);
  }

  public static LiveListLayout0920Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveListLayout0920Binding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the library returning the binding type that belongs to
    // live_list_layout0920.
    return (LiveListLayout0920Binding)ViewDataBinding.bind(bindingComponent, view, R.layout.live_list_layout0920);
  }
}
