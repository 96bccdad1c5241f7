/*
 * Binds the layout_load_failed_0121 layout, exposing three views and one binding variable, task,
 * of type TaskReload. A concrete subclass passes the views to the protected constructor and
 * implements setTask, while getTask reads the protected field directly. The static factories bind
 * an existing view or inflate the layout with R.layout.layout_load_failed_0121. The variable
 * starts null on each new instance until a value is set.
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
import com.lorvinix.presenter.reload.TaskReload;

public abstract class LayoutLoadFailed0121Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @Bindable
  protected TaskReload task;

  protected LayoutLoadFailed0121Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  /**
   * Abstract, so how storing a value updates the views is decided by the concrete subclass; null
   * is an allowed argument.
   */
  public abstract void setTask(@Nullable TaskReload task);

  /**
   * Returns null until a value has been stored, for example right after inflateView returns a new
   * instance.
   */
  @Nullable
  public TaskReload getTask() {
    return task;
  }

  public static LayoutLoadFailed0121Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoadFailed0121Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LayoutLoadFailed0121Binding) bind(component, view, R.layout.layout_load_failed_0121);
  }

  @NonNull
  public static LayoutLoadFailed0121Binding inflateView(@NonNull LayoutInflater layoutInf) {
    return inflateView(layoutInf, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLoadFailed0121Binding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(layoutInf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLoadFailed0121Binding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutLoadFailed0121Binding) inflateInternal(layoutInf,
        R.layout.layout_load_failed_0121, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutLoadFailed0121Binding inflateView(@NonNull LayoutInflater layoutInf,
      @Nullable Object component) {
    return (LayoutLoadFailed0121Binding) inflateInternal(layoutInf,
        R.layout.layout_load_failed_0121, null, false, component);
  }
}
