/*
 * Gives typed access to the views of viewholder_paihangbang: ten TextViews, four ImageViews and
 * one RelativeLayout. It also provides the static factories that create or attach the binding.
 * inflate builds a new tree from the layout, and bind wraps one already inflated from it. Both
 * routes go through the data binding library, which creates the concrete subclass and passes the
 * located views into the protected constructor. Each field's type is the one declared here,
 * whatever its name suggests; for example, backLayout and appBarLayout are ImageViews and
 * informLayout is a TextView.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

/**
 * Binding for viewholder_paihangbang. It holds the 15 views its holder reads; no variables.
 */
public abstract class ViewholderPaihangbangBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final ImageView backLayout;

  @NonNull
  public final TextView density;

  @NonNull
  public final TextView informLayout;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final RelativeLayout reductionLayout;

  @NonNull
  public final TextView thirdArrow;

  @NonNull
  public final ImageView reductionIcon;

  @NonNull
  public final TextView yuGaoText;

  @NonNull
  public final TextView CardCounter;

  @NonNull
  public final TextView loadMoreButton;

  @NonNull
  public final ImageView appBarLayout;

  @NonNull
  public final ImageView vipTag;

  /**
   * The fifteen arguments are stored in the order given, and a subclass must match that order
   * exactly. Ten of them are TextViews, so swapping any two of those would compile without
   * complaint but bind the wrong views. _localFieldCount is how many observed fields the
   * superclass tracks.
   */
  protected ViewholderPaihangbangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton,
      TextView backButton,
      TextView deleteButton,
      ImageView backLayout,
      TextView density,
      TextView informLayout,
      TextView userNameText,
      RelativeLayout reductionLayout,
      TextView thirdArrow,
      ImageView reductionIcon,
      TextView yuGaoText,
      TextView CardCounter,
      TextView loadMoreButton,
      ImageView appBarLayout,
      ImageView vipTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.backLayout = backLayout;
    this.density = density;
    this.informLayout = informLayout;
    this.userNameText = userNameText;
    this.reductionLayout = reductionLayout;
    this.thirdArrow = thirdArrow;
    this.reductionIcon = reductionIcon;
    this.yuGaoText = yuGaoText;
    this.CardCounter = CardCounter;
    this.loadMoreButton = loadMoreButton;
    this.appBarLayout = appBarLayout;
    this.vipTag = vipTag;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot follows LayoutInflater: when true the
   * tree is added to root, and when false a non-null root only supplies layout parameters.
   */
  @NonNull
  public static ViewholderPaihangbangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.viewholder_paihangbang and returns the binding for it. component
   * is typed as Object so any binding component is accepted.
   */
  @NonNull
  @Deprecated
  public static ViewholderPaihangbangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderPaihangbangBinding>inflateInternal(inflater, R.layout.viewholder_paihangbang, root, attachToRoot, component);
  }

  /**
   * This is the overload below with the default component filled in.
   */
  @NonNull
  public static ViewholderPaihangbangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and attachToRoot false mean the root has no parent layout parameters until a
   * container adds it.
   */
  @NonNull
  @Deprecated
  public static ViewholderPaihangbangBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderPaihangbangBinding>inflateInternal(inflater, R.layout.viewholder_paihangbang, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout.
   */
  public static ViewholderPaihangbangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding for the view under this layout id, and the cast narrows its
   * ViewDataBinding result.
   */
  @Deprecated
  public static ViewholderPaihangbangBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderPaihangbangBinding)bind(component, view, R.layout.viewholder_paihangbang);
  }
}
