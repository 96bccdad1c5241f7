/*
 * Declares typed handles for the views of the viewholder_node_wenzhang layout, together with the
 * static entry points that create a binding or attach one. inflate builds a new view tree from the
 * layout. bind wraps a tree that was already inflated from it. In both cases the data binding
 * library creates a concrete subclass, which finds the views and passes them into the protected
 * constructor. The fields therefore hold whatever views that subclass supplies, in constructor
 * order.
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
 * Binding for viewholder_node_wenzhang. It holds the 8 views its holder reads; no variables.
 */
public abstract class ViewholderNodeWenzhangBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout relativeLayoutNoPic;

  @NonNull
  public final RelativeLayout relativeLayoutPic;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvRaidersItemTitle;

  @NonNull
  public final TextView tvRaidersItemTime;

  @NonNull
  public final TextView tvRaidersItemTitleNoPic;

  @NonNull
  public final TextView tvRaidersItemTimeNoPic;

  @NonNull
  public final RelativeLayout relativeLayoutItem;

  /**
   * The views are stored in argument order, so a subclass must pass them in exactly this order.
   * Swapping two TextView arguments would still compile but would wire the wrong view.
   * _localFieldCount is the number of observable fields the superclass tracks.
   */
  protected ViewholderNodeWenzhangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relativeLayoutNoPic,
      RelativeLayout relativeLayoutPic,
      ImageView imageView,
      TextView tvRaidersItemTitle,
      TextView tvRaidersItemTime,
      TextView tvRaidersItemTitleNoPic,
      TextView tvRaidersItemTimeNoPic,
      RelativeLayout relativeLayoutItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayoutNoPic = relativeLayoutNoPic;
    this.relativeLayoutPic = relativeLayoutPic;
    this.imageView = imageView;
    this.tvRaidersItemTitle = tvRaidersItemTitle;
    this.tvRaidersItemTime = tvRaidersItemTime;
    this.tvRaidersItemTitleNoPic = tvRaidersItemTitleNoPic;
    this.tvRaidersItemTimeNoPic = tvRaidersItemTimeNoPic;
    this.relativeLayoutItem = relativeLayoutItem;
  }

  /**
   * Uses the default component set on DataBindingUtil. attachToRoot keeps its usual LayoutInflater
   * meaning: when true the new tree is added to root, and when false a non-null root only supplies
   * layout parameters.
   */
  @NonNull
  public static ViewholderNodeWenzhangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.viewholder_node_wenzhang and returns the binding for that tree.
   * component is typed as Object so any binding component can be passed.
   */
  @NonNull
  @Deprecated
  public static ViewholderNodeWenzhangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNodeWenzhangBinding>inflateInternal(inflater, R.layout.viewholder_node_wenzhang, root, attachToRoot, component);
  }

  /**
   * Same as the two-argument overload below, but with the default component.
   */
  @NonNull
  public static ViewholderNodeWenzhangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false means the root gets no layout parameters until a
   * container adds it.
   */
  @NonNull
  @Deprecated
  public static ViewholderNodeWenzhangBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNodeWenzhangBinding>inflateInternal(inflater, R.layout.viewholder_node_wenzhang, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout; it applies the default component.
   */
  public static ViewholderNodeWenzhangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding for the view under this layout id, and the cast narrows its
   * ViewDataBinding result.
   */
  @Deprecated
  public static ViewholderNodeWenzhangBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderNodeWenzhangBinding)bind(component, view, R.layout.viewholder_node_wenzhang);
  }
}
