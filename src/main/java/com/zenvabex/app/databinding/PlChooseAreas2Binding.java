/*
 * Holds the nineteen views of pl_choose_areas2 and has no bindable view model. They are one
 * EditText, five LinearLayouts, two TagView3 views and eleven TextViews. The constructor stores
 * each view it is given in a final field. Every inflateLayout and bindLayout overload reaches
 * ViewDataBinding with R.layout.pl_choose_areas2, and the shorter overloads first supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.tag.TagView3;

public abstract class PlChooseAreas2Binding extends ViewDataBinding {
  /**
   * This is the only editable view in the binding; the others are layouts, tag views and
   * TextViews.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final LinearLayout districtLayout;

  @NonNull
  public final LinearLayout townLayout;

  /**
   * selectedTags and candidateTags share the type TagView3, so only their position in the
   * constructor tells them apart. selectedTitle is passed between them.
   */
  @NonNull
  public final TagView3 selectedTags;

  @NonNull
  public final TextView selectedTitle;

  @NonNull
  public final TagView3 candidateTags;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView provinceText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView districtText;

  @NonNull
  public final TextView townText;

  @NonNull
  public final TextView streetText;

  @NonNull
  public final TextView villageText;

  /**
   * The views arrive by position, eleven of them as TextViews, so swapping two arguments of the
   * same type compiles but puts each view in the wrong field.
   */
  protected PlChooseAreas2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, LinearLayout searchLayout, LinearLayout areaLayout,
      LinearLayout cityLayout, LinearLayout districtLayout, LinearLayout townLayout,
      TagView3 selectedTags, TextView selectedTitle, TagView3 candidateTags, TextView confirmText,
      TextView cancelText, TextView clearText, TextView hintText, TextView provinceText,
      TextView cityText, TextView districtText, TextView townText, TextView streetText,
      TextView villageText) {
    // _localFieldCount goes straight to the base class, which tracks that many observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.areaLayout = areaLayout;
    this.cityLayout = cityLayout;
    this.districtLayout = districtLayout;
    this.townLayout = townLayout;
    this.selectedTags = selectedTags;
    this.selectedTitle = selectedTitle;
    this.candidateTags = candidateTags;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.clearText = clearText;
    this.hintText = hintText;
    this.provinceText = provinceText;
    this.cityText = cityText;
    this.districtText = districtText;
    this.townText = townText;
    this.streetText = streetText;
    this.villageText = villageText;
  }

  @NonNull
  public static PlChooseAreas2Binding inflateLayout(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument overload, so the root is inflated with no parent and is not
    // attached anywhere.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlChooseAreas2Binding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot reach LayoutInflater unchanged; only the component is filled in.
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlChooseAreas2Binding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only when the binding for pl_choose_areas2 is this type or a subclass of it;
    // otherwise it throws ClassCastException.
    return (PlChooseAreas2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.pl_choose_areas2, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PlChooseAreas2Binding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PlChooseAreas2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.pl_choose_areas2, null, false, bindingComponent);
  }

  public static PlChooseAreas2Binding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlChooseAreas2Binding bindLayout(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an existing view instead of inflating one, and that view should be the root of
    // pl_choose_areas2.
    return (PlChooseAreas2Binding)bind(bindingComponent, view, R.layout.pl_choose_areas2);
  }
}
