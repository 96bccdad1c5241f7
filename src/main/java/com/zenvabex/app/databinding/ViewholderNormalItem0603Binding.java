/*
 * Gives typed access to the viewholder_normal_item0603 layout through five TextViews, a
 * RelativeLayout and an ImageView, and provides static factories that create or attach the
 * binding. inflate builds a new tree from the layout, and bind wraps one already inflated from it.
 * Both routes go through the data binding library, which creates the concrete subclass and passes
 * the located views to the protected constructor in its parameter order.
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
 * Binding for viewholder_normal_item0603. It holds the 7 views its holder reads; no variables.
 */
public abstract class ViewholderNormalItem0603Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvParams1;

  @NonNull
  public final TextView tvParams2;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final ImageView ivSon;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are stored in the order given. A subclass that swapped two of the five TextView
   * arguments would still compile but would bind the wrong views. _localFieldCount is the number
   * of observed fields for the superclass.
   */
  protected ViewholderNormalItem0603Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCityName,
      TextView tvParams1,
      TextView tvParams2,
      RelativeLayout rlItem,
      ImageView ivSon,
      TextView tvLine,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCityName = tvCityName;
    this.tvParams1 = tvParams1;
    this.tvParams2 = tvParams2;
    this.rlItem = rlItem;
    this.ivSon = ivSon;
    this.tvLine = tvLine;
    this.tvTitle = tvTitle;
  }

  /**
   * Fills in DataBindingUtil's default component. With attachToRoot true the tree is added to
   * root; with false a non-null root only supplies layout parameters.
   */
  @NonNull
  public static ViewholderNormalItem0603Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.viewholder_normal_item0603 and returns the binding for it.
   * component is typed as Object so any component can be passed.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0603Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0603Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0603, root, attachToRoot, component);
  }

  /**
   * Parentless form with the default component; see the overload below.
   */
  @NonNull
  public static ViewholderNormalItem0603Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false means the root has no layout parameters until a
   * container adds it.
   */
  @NonNull
  @Deprecated
  public static ViewholderNormalItem0603Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNormalItem0603Binding>inflateInternal(inflater, R.layout.viewholder_normal_item0603, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from this layout.
   */
  public static ViewholderNormalItem0603Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding for the view under this layout id, and the cast narrows the
   * generic result.
   */
  @Deprecated
  public static ViewholderNormalItem0603Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderNormalItem0603Binding)bind(component, view, R.layout.viewholder_normal_item0603);
  }
}
