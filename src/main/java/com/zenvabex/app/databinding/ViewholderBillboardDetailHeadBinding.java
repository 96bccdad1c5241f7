/*
 * Binds the R.layout.viewholder_billboard_detail_head layout and carries three bindable variables:
 * an Info, a BasicDetailPresenter and a TaskBillboardDetail. The public factories add
 * DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads that pass this layout
 * id to the ViewDataBinding helpers and cast the result. One ImageView, one RelativeLayout and
 * four TextViews are fixed through the protected constructor. The variables change only through
 * abstract setters implemented by a subclass, and each getter returns the matching protected
 * field.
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
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class ViewholderBillboardDetailHeadBinding extends ViewDataBinding {

  /**
   * The root must be inflated from R.layout.viewholder_billboard_detail_head, the id passed on by
   * bindWithComponent.
   */
  public static ViewholderBillboardDetailHeadBinding bind(@NonNull View root) {
    return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderBillboardDetailHeadBinding bindWithComponent(@NonNull View root,
      @Nullable Object component) {
    // The cast assumes the binder for this layout returns a ViewholderBillboardDetailHeadBinding
    // subtype; otherwise it throws ClassCastException.
    return (ViewholderBillboardDetailHeadBinding)bind(component, root, R.layout.viewholder_billboard_detail_head);
  }

  @NonNull
  public static ViewholderBillboardDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderBillboardDetailHeadBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only helps resolve layout parameters; with true the new view
    // is added to it.
    return inflateWithComponentAttached(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderBillboardDetailHeadBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the layout root's XML layout parameters stay unresolved until the view
    // is added somewhere.
    return (ViewholderBillboardDetailHeadBinding)inflateInternal(inflater, R.layout.viewholder_billboard_detail_head, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ViewholderBillboardDetailHeadBinding inflateWithComponentAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ViewholderBillboardDetailHeadBinding)inflateInternal(inflater, R.layout.viewholder_billboard_detail_head, root, attachToRoot, component);
  }

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @Bindable
  protected Info mInfo;

  /**
   * Typed as BasicDetailPresenter here, while the article and list item bindings use
   * DetailPresenter for their billboard presenter.
   */
  @Bindable
  protected BasicDetailPresenter mBillboardPresenter;

  @Bindable
  protected TaskBillboardDetail mBillboardDetail;

  /**
   * localFieldCount, rootView and imageView go to ViewDataBinding unchanged; each later argument
   * fills the field of the same name.
   */
  protected ViewholderBillboardDetailHeadBinding(Object localFieldCount, View rootView,
      int imageView, ImageView coverImage, RelativeLayout container, TextView titleText,
      TextView nameText, TextView timeText, TextView countText) {
    super(localFieldCount, rootView, imageView);
    this.coverImage = coverImage;
    this.container = container;
    this.titleText = titleText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
  }

  /**
   * The subclass stores the value in mInfo; getInfo then returns it, or null if never set.
   */
  public abstract void setInfo(@Nullable Info info);

  @Nullable
  public Info getInfo() {
    return mInfo;
  }

  /**
   * Accepts only a BasicDetailPresenter, so a caller holding another presenter type cannot pass it
   * here without a matching subtype.
   */
  public abstract void setBillboardPresenter(
      @Nullable BasicDetailPresenter billboardPresenter);

  @Nullable
  public BasicDetailPresenter getBillboardPresenter() {
    return mBillboardPresenter;
  }

  /**
   * Stores into mBillboardDetail, which getBillboardDetail hands back.
   */
  public abstract void setBillboardDetail(@Nullable TaskBillboardDetail billboardDetail);

  @Nullable
  public TaskBillboardDetail getBillboardDetail() {
    return mBillboardDetail;
  }
}
