/*
 * Binds the viewholder_item_more layout and carries three variables besides its five views: an
 * Info and two presenter-typed objects. Callers create the binding through a bind or inflate
 * factory, then pass data in through the abstract setters. The getters hand back the protected
 * fields as they stand. All factories route to ViewDataBinding.bind or inflateInternal with
 * R.layout.viewholder_item_more, defaulting the component when none is given.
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
import com.lorvinix.presenter.DetailTask;

public abstract class ViewholderItemMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView typeView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  /**
   * Declared here but written only by a subclass, since setInfo is abstract; the field stays null
   * until such code assigns it.
   */
  @Bindable
  protected Info mInfo;

  /**
   * Same pattern as mInfo. getItemPresenter returns it typed as BasicDetailPresenter.
   */
  @Bindable
  protected BasicDetailPresenter mItemPresenter;

  /**
   * Typed as DetailTask despite the presenter-style name, and exposed through getMorePresenter
   * with that type.
   */
  @Bindable
  protected DetailTask mMorePresenter;

  /**
   * Stores only the five views. The three variables start as null, because nothing here assigns
   * them.
   */
  protected ViewholderItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView typeView, RelativeLayout itemLayout, RelativeLayout moreLayout,
      TextView summaryText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeView = typeView;
    this.itemLayout = itemLayout;
    this.moreLayout = moreLayout;
    this.summaryText = summaryText;
    this.titleText = titleText;
  }

  /**
   * The view must be the root of an inflated viewholder_item_more layout. The variables are not
   * set by binding and need the setters afterwards.
   */
  public static ViewholderItemMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderItemMoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderItemMoreBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_item_more);
  }

  /**
   * Chains through the component overload to inflateInternal with a null parent and no attach.
   */
  @NonNull
  public static ViewholderItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keep attachToRoot false when the parent adds children on its own, so the view is not added
   * twice.
   */
  @NonNull
  public static ViewholderItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderItemMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_item_more, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderItemMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_item_more, null, false, bindingComponent);
  }

  /**
   * Returns the field directly with no fallback, so it gives null before any subclass has written
   * it.
   */
  @Nullable
  public Info getInfo() {
    return mInfo;
  }

  @Nullable
  public BasicDetailPresenter getItemPresenter() {
    return mItemPresenter;
  }

  @Nullable
  public DetailTask getMorePresenter() {
    return mMorePresenter;
  }

  /**
   * Is abstract, so the concrete binding decides how a new Info reaches the views. The annotation
   * allows null.
   */
  public abstract void setInfo(@Nullable Info info);

  public abstract void setItemPresenter(@Nullable BasicDetailPresenter itemPresenter);

  /**
   * Takes a DetailTask, matching the type of mMorePresenter and getMorePresenter.
   */
  public abstract void setMorePresenter(@Nullable DetailTask morePresenter);
}
