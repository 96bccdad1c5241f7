/*
 * Gives typed access to the billboard_detail_layout view tree. That tree holds header, body,
 * footer and action rows, a RecyclerViewWithLoadmore list, a Saila container, icons, text views,
 * and two included layouts that have their own bindings. Beside the views it holds thirteen
 * bindable values: presenters, tasks, an Info object and paging state. Each bindable value has an
 * abstract setter and a plain getter over a protected field. The constructor registers the two
 * included bindings as contained bindings so they are linked to this one. Get an instance through
 * inflate or bind; overloads without a component use DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.v7.RecyclerViewWithLoadmore;
import com.lorvinix.presenter.ActivityFragmentPresenter;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.DetailTask;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskBillboardDetail;
import com.lorvinix.presenter.TaskShare;

import java.util.ArrayList;

public abstract class BillboardDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutBody;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final RecyclerViewWithLoadmore recyclerList;

  @NonNull
  public final RelativeLayout layoutRoot;

  @Bindable
  protected Info info;

  @Bindable
  protected TaskBillboardDetail billboardDetail;

  @Bindable
  protected TaskShare shareTask;

  @Bindable
  protected DetailPresenter detailPresenter;

  @Bindable
  protected SharePresenter sharePresenter;

  @Bindable
  protected DetailTask detailTask;

  @Bindable
  protected ActivityFragmentPresenter activityFragmentPresenter;

  /**
   * sortIndex, count and pageIndex are boxed Integers, so they can hold null, and a caller
   * unboxing getCount() or the others must check for null first.
   */
  @Bindable
  protected Integer sortIndex;

  /**
   * Raw ArrayList, so the element type is not checked at compile time and readers must cast items
   * themselves.
   */
  @Bindable
  protected ArrayList itemList;

  @Bindable
  protected Integer count;

  @Bindable
  protected Integer pageIndex;

  @Bindable
  protected String keyword;

  /**
   * Primitive int, unlike the paging fields, so getType() returns 0 rather than null before any
   * setType call.
   */
  @Bindable
  protected int type;

  /**
   * Binding of an included layout; its views are reached through this object, not through fields
   * of this class.
   */
  @NonNull
  public final LayoutLoadFailedBinding loadFailedBinding;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TooltipLayoutBinding tooltipBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  protected BillboardDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView shareIcon, ImageView closeIcon, ImageView backIcon,
      ImageView topIcon, ImageView filterIcon, LinearLayout layoutHeader,
      LinearLayout layoutFooter, LinearLayout layoutBody, LinearLayout layoutActions,
      RecyclerViewWithLoadmore recyclerList, RelativeLayout layoutRoot,
      LayoutLoadFailedBinding loadFailedBinding, Saila refreshLayout,
      TooltipLayoutBinding tooltipBinding, TextView titleText, TextView subtitleText,
      TextView timeText, TextView countText, TextView actionText, TextView label, TextView hint) {
    // _localFieldCount is the number of observable values ViewDataBinding tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.shareIcon = shareIcon;
    this.closeIcon = closeIcon;
    this.backIcon = backIcon;
    this.topIcon = topIcon;
    this.filterIcon = filterIcon;
    this.layoutHeader = layoutHeader;
    this.layoutFooter = layoutFooter;
    this.layoutBody = layoutBody;
    this.layoutActions = layoutActions;
    this.recyclerList = recyclerList;
    this.layoutRoot = layoutRoot;
    this.loadFailedBinding = loadFailedBinding;
    // Registers the included binding as contained by this one, linking its rebinding to this
    // parent; it has to follow the field assignment so the stored binding is the one registered.
    setContainedBinding(this.loadFailedBinding);
    this.refreshLayout = refreshLayout;
    this.tooltipBinding = tooltipBinding;
    // Same registration for the tooltip include; without it that binding would not be linked to
    // this one.
    setContainedBinding(this.tooltipBinding);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.countText = countText;
    this.actionText = actionText;
    this.label = label;
    this.hint = hint;
  }

  /**
   * The setters here are abstract. Each getter below only returns its protected field as is, which
   * is null for object types and 0 for type until assigned.
   */
  public abstract void setPageIndex(@Nullable Integer pageIndex);

  @Nullable
  public Integer getPageIndex() {
    return pageIndex;
  }

  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return count;
  }

  public abstract void setKeyword(@Nullable String keyword);

  @Nullable
  public String getKeyword() {
    return keyword;
  }

  public abstract void setType(int type);

  public int getType() {
    return type;
  }

  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return info;
  }

  public abstract void setItemList(@Nullable ArrayList itemList);

  @Nullable
  public ArrayList getItemList() {
    return itemList;
  }

  public abstract void setDetailPresenter(@Nullable DetailPresenter detailPresenter);

  @Nullable
  public DetailPresenter getDetailPresenter() {
    return detailPresenter;
  }

  public abstract void setSharePresenter(@Nullable SharePresenter sharePresenter);

  @Nullable
  public SharePresenter getSharePresenter() {
    return sharePresenter;
  }

  public abstract void setDetailTask(@Nullable DetailTask detailTask);

  @Nullable
  public DetailTask getDetailTask() {
    return detailTask;
  }

  public abstract void setBillboardDetail(@Nullable TaskBillboardDetail billboardDetail);

  @Nullable
  public TaskBillboardDetail getBillboardDetail() {
    return billboardDetail;
  }

  public abstract void setActivityFragmentPresenter(@Nullable ActivityFragmentPresenter activityFragmentPresenter);

  @Nullable
  public ActivityFragmentPresenter getActivityFragmentPresenter() {
    return activityFragmentPresenter;
  }

  public abstract void setShareTask(@Nullable TaskShare shareTask);

  @Nullable
  public TaskShare getShareTask() {
    return shareTask;
  }

  public abstract void setSortIndex(@Nullable Integer sortIndex);

  @Nullable
  public Integer getSortIndex() {
    return sortIndex;
  }

  @NonNull
  @Deprecated
  public static BillboardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<BillboardDetailLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.billboard_detail_layout, null, false, component);
  }

  public static BillboardDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillboardDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view has to be the root of an inflated billboard_detail_layout, since the binding is looked
    // up by this layout id.
    return (BillboardDetailLayoutBinding)bind(component, view, com.zenvabex.app.R.layout.billboard_detail_layout);
  }

  @NonNull
  public static BillboardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is null when none has been set on
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BillboardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillboardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, a non-null
    // root only supplies layout params.
    return ViewDataBinding.<BillboardDetailLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.billboard_detail_layout, root, attachToRoot, component);
  }
}
