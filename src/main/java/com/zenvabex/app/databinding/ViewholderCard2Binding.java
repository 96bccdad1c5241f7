/*
 * Gives typed access to the eighteen views of the viewholder_card2 layout: two
 * HorizontalScrollViews, two LinearLayouts, two RelativeLayout panels, a header and a subheader,
 * and ten labels named labelC through labelL. No bindable variable is declared, so callers write
 * into these views themselves after creating the binding. The inflate overloads create the views
 * from the layout, while bind attaches to a root view inflated earlier. Overloads without a
 * component argument supply DataBindingUtil's default component and delegate.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderCard2Binding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView scrollTop;

  @NonNull
  public final HorizontalScrollView scrollBottom;

  /**
   * Because these are LinearLayouts, child views can be added to them at run time with addView.
   */
  @NonNull
  public final LinearLayout rowTop;

  @NonNull
  public final LinearLayout rowBottom;

  @NonNull
  public final RelativeLayout panelTop;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subheaderText;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final TextView labelG;

  @NonNull
  public final TextView labelH;

  @NonNull
  public final TextView labelI;

  @NonNull
  public final TextView labelJ;

  @NonNull
  public final TextView labelK;

  @NonNull
  public final TextView labelL;

  protected ViewholderCard2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView scrollTop, HorizontalScrollView scrollBottom, LinearLayout rowTop,
      LinearLayout rowBottom, RelativeLayout panelTop, RelativeLayout panelBottom,
      TextView headerText, TextView subheaderText, TextView labelC, TextView labelD,
      TextView labelE, TextView labelF, TextView labelG, TextView labelH, TextView labelI,
      TextView labelJ, TextView labelK, TextView labelL) {
    // The superclass receives the component, the root view and the local field count first, then
    // all eighteen references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollTop = scrollTop;
    this.scrollBottom = scrollBottom;
    this.rowTop = rowTop;
    this.rowBottom = rowBottom;
    this.panelTop = panelTop;
    this.panelBottom = panelBottom;
    this.headerText = headerText;
    this.subheaderText = subheaderText;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.labelI = labelI;
    this.labelJ = labelJ;
    this.labelK = labelK;
    this.labelL = labelL;
  }

  @NonNull
  public static ViewholderCard2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a single argument the layout is inflated with no parent. LayoutInflater therefore drops
    // the root element's layout_ attributes, and the view is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ViewholderCard2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_card2, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ViewholderCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ViewholderCard2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_card2, null, false, _bindingComponent);
  }

  public static ViewholderCard2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderCard2Binding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The view must be the root of a viewholder_card2 layout, because the lookup is keyed by that
    // id and its result is cast to this type.
    return (ViewholderCard2Binding)bind(_bindingComponent, view, R.layout.viewholder_card2);
  }
}
