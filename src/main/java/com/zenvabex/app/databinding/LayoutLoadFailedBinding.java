/*
 * Exposes the same three views as LayoutLoadFailed0121Binding, here for the layout_load_failed
 * layout, along with two binding variables: presenter, a DetailPresenter, and pagePresenter, an
 * ArticleFragmentPresenter. A concrete subclass supplies the views through the protected
 * constructor and implements both setters; each getter reads its own protected field. The two
 * variables are independent, so a caller may set either, both or neither, and each starts null on
 * a new instance.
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
import com.lorvinix.presenter.ArticleFragmentPresenter;
import com.lorvinix.presenter.DetailPresenter;

public abstract class LayoutLoadFailedBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @Bindable
  protected DetailPresenter presenter;

  @Bindable
  protected ArticleFragmentPresenter pagePresenter;

  protected LayoutLoadFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  /**
   * Both setters are abstract and accept null; the concrete subclass decides how each new value
   * reaches the views.
   */
  public abstract void setPresenter(@Nullable DetailPresenter presenter);

  public abstract void setPagePresenter(@Nullable ArticleFragmentPresenter pagePresenter);

  /**
   * getPresenter and getPagePresenter return the fields as they stand, which is null until a value
   * has been stored.
   */
  @Nullable
  public DetailPresenter getPresenter() {
    return presenter;
  }

  @Nullable
  public ArticleFragmentPresenter getPagePresenter() {
    return pagePresenter;
  }

  public static LayoutLoadFailedBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoadFailedBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutLoadFailedBinding) bind(component, view, R.layout.layout_load_failed);
  }

  @NonNull
  public static LayoutLoadFailedBinding inflateView(@NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLoadFailedBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating calls that take a parent end here; the component argument applies to this inflation
   * only and does not replace DataBindingUtil's default.
   */
  @Deprecated
  @NonNull
  public static LayoutLoadFailedBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutLoadFailedBinding) inflateInternal(layoutInf, R.layout.layout_load_failed, root,
        attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLoadFailedBinding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable Object component) {
    return (LayoutLoadFailedBinding) inflateInternal(layoutInf, R.layout.layout_load_failed, null,
        false, component);
  }
}
