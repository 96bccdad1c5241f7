/*
 * Gives typed access to the two ImageViews and the RelativeLayout of viewholder_open_notification,
 * plus static factories that create or attach the binding. inflate builds a fresh tree from the
 * layout, and bind wraps a tree already inflated from it. Both go through the data binding
 * library, which creates the concrete subclass and passes the located views to the protected
 * constructor in parameter order.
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

import com.zenvabex.app.R;

/**
 * Binding for viewholder_open_notification, the open-notification card. It holds 3 views and no variables; the fields are in the order its implementation hands them over.
 */
public abstract class ViewholderOpenNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout rlNotification;

  /**
   * Views are stored in the order given. ivClose and ivPic share a type, so passing them swapped
   * would still compile but would wire each field to the other image. _localFieldCount is the
   * observed-field count for the superclass.
   */
  protected ViewholderOpenNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      ImageView ivPic,
      RelativeLayout rlNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.rlNotification = rlNotification;
  }

  /**
   * Fills in DataBindingUtil's default component. attachToRoot keeps its LayoutInflater meaning:
   * when true the tree is added to root, and when false a non-null root only lends layout
   * parameters.
   */
  @NonNull
  public static ViewholderOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library inflates R.layout.viewholder_open_notification and returns its binding. component
   * is typed as Object so any component can be passed.
   */
  @NonNull
  @Deprecated
  public static ViewholderOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderOpenNotificationBinding>inflateInternal(inflater, R.layout.viewholder_open_notification, root, attachToRoot, component);
  }

  /**
   * This is the overload below with the default component.
   */
  @NonNull
  public static ViewholderOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false leaves the root without parent layout parameters until
   * it is placed in a container.
   */
  @NonNull
  @Deprecated
  public static ViewholderOpenNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderOpenNotificationBinding>inflateInternal(inflater, R.layout.viewholder_open_notification, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout.
   */
  public static ViewholderOpenNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding for the view under this layout id, and the cast narrows its
   * ViewDataBinding result.
   */
  @Deprecated
  public static ViewholderOpenNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderOpenNotificationBinding)bind(component, view, R.layout.viewholder_open_notification);
  }
}
