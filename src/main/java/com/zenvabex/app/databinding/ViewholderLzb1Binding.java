/*
 * Declares the typed view fields for viewholder_lzb1 and the static entry points that create them.
 * The inflate overloads and bind(View) all pass R.layout.viewholder_lzb1 to the data binding
 * library. The library builds the concrete subclass, which calls the protected constructor with
 * the views it has already found. The fields are final and set once in that constructor, so
 * holders can read them directly after inflate or bind returns.
 */
package com.zenvabex.app.databinding;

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

/**
 * Binding for viewholder_lzb1. It holds the 10 views its holder reads; no variables.
 */
public abstract class ViewholderLzb1Binding extends ViewDataBinding {
  /**
   * All ten fields are marked non-null, so the layout must contain a view for each one. The field
   * order matches the constructor parameters that ViewholderLzb1BindingImpl fills from its
   * bindings array.
   */
  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout browseAllLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final RelativeLayout blankLayout;

  @NonNull
  public final RelativeLayout createMapLayout;

  @NonNull
  public final TextView createHintText;

  @NonNull
  public final TextView browseAllText;

  @NonNull
  public final RelativeLayout mapContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected ViewholderLzb1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagText,
      TextView titleText,
      RelativeLayout browseAllLayout,
      RelativeLayout contentLayout,
      TextView secondaryText,
      RelativeLayout blankLayout,
      RelativeLayout createMapLayout,
      TextView createHintText,
      TextView browseAllText,
      RelativeLayout mapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagText = tagText;
    this.titleText = titleText;
    this.browseAllLayout = browseAllLayout;
    this.contentLayout = contentLayout;
    this.secondaryText = secondaryText;
    this.blankLayout = blankLayout;
    this.createMapLayout = createMapLayout;
    this.createHintText = createHintText;
    this.browseAllText = browseAllText;
    this.mapContainer = mapContainer;
  }

  @NonNull
  public static ViewholderLzb1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which stays null unless setDefaultComponent
    // was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLzb1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, attaches it only when attachToRoot is
    // true, and returns the binding for the new view tree.
    return ViewDataBinding.<ViewholderLzb1Binding>inflateInternal(inflater, R.layout.viewholder_lzb1, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderLzb1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLzb1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false attach mean the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ViewholderLzb1Binding>inflateInternal(inflater, R.layout.viewholder_lzb1, null, false, component);
  }

  public static ViewholderLzb1Binding bind(@NonNull View view) {
    // view must be the root of an inflated viewholder_lzb1 tree for the library to build this
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLzb1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding made for this layout id. The component is
    // passed through to it unchanged.
    return (ViewholderLzb1Binding)bind(component, view, R.layout.viewholder_lzb1);
  }
}
