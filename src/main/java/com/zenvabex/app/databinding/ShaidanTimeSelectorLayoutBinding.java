/*
 * Provides typed access to the views of the shaidan_time_selector_layout resource, a CalendarView,
 * a DatePicker, a container and a title view, and holds a bindable TimeSelectorViewModel. Static
 * factories obtain an instance by binding an existing view or by inflating the layout. Calls
 * without a component use DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads, which invoke ViewDataBinding.bind or inflateInternal with this layout id and cast the
 * returned binding. Each view reference is fixed by the constructor, and the view model is
 * replaced only through setViewModel.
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
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.TimeSelectorViewModel;

public abstract class ShaidanTimeSelectorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;
  @NonNull
  public final DatePicker datePicker;
  @NonNull
  public final RelativeLayout containerLayout;
  @NonNull
  public final TextView titleView;
  /**
   * This is null until setViewModel stores a value, so getViewModel can return null.
   */
  @Bindable
  protected TimeSelectorViewModel viewModel;

  /**
   * The four views have distinct types, so a misordered argument here fails to compile rather than
   * binding the wrong view.
   */
  protected ShaidanTimeSelectorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CalendarView calendarView, DatePicker datePicker,
      RelativeLayout containerLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.datePicker = datePicker;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable TimeSelectorViewModel viewModel);

  @Nullable
  public TimeSelectorViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Binding wraps a view that was already inflated from shaidan_time_selector_layout rather than
   * creating a new one.
   */
  public static ShaidanTimeSelectorLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShaidanTimeSelectorLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ShaidanTimeSelectorLayoutBinding) ViewDataBinding.bind(component, view, R.layout.shaidan_time_selector_layout);
  }

  /**
   * This goes through inflateViewDetached with the default component, so the caller must attach
   * the returned root.
   */
  @NonNull
  public static ShaidanTimeSelectorLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewDetached(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToViewGroup is true and viewGroup is non-null, the root is added to viewGroup.
   * Otherwise viewGroup only supplies the root's layout parameters.
   */
  @NonNull
  public static ShaidanTimeSelectorLayoutBinding inflateViewWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup) {
    return inflateViewWithComponent(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ShaidanTimeSelectorLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
      boolean attachToViewGroup, @Nullable Object component) {
    return (ShaidanTimeSelectorLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_time_selector_layout, viewGroup, attachToViewGroup, component);
  }

  /**
   * Inflating with a null parent and attach set to false returns a root that has no container and
   * no parent-derived layout parameters.
   */
  @Deprecated()
  @NonNull
  public static ShaidanTimeSelectorLayoutBinding inflateViewDetached(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ShaidanTimeSelectorLayoutBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.shaidan_time_selector_layout, null, false, component);
  }
}
