/*
 * Exposes the four views of the shaidan_disclose_time_layout layout and two bound variables: a
 * Picker and a ShaiDanDiscloseTimeViewModel. Each variable has its own abstract setter and a plain
 * getter, and the two are independent, so a caller sets whichever ones the layout needs. Instances
 * come from inflateView or bindView, whose short forms supply
 * DataBindingUtil.getDefaultComponent().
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
import com.lorvinix.presenter.shaidan.Picker;
import com.lorvinix.viewmodel.ShaiDanDiscloseTimeViewModel;

public abstract class ShaidanDiscloseTimeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmTextView;
    @NonNull
    public final TextView endTimeTextView;
    @NonNull
    public final TextView startTimeTextView;
    @NonNull
    public final RelativeLayout timeLayout;
    @Bindable
    protected Picker picker;
    @Bindable
    protected ShaiDanDiscloseTimeViewModel timeViewModel;
    /**
     * The view arguments come in a different order from the field declarations. Each one is stored
     * in its same-named field after the base constructor runs.
     */
    protected ShaidanDiscloseTimeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout timeLayout, TextView startTimeTextView, TextView endTimeTextView, TextView confirmTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeLayout = timeLayout;
        this.startTimeTextView = startTimeTextView;
        this.endTimeTextView = endTimeTextView;
        this.confirmTextView = confirmTextView;
    }
    /**
     * Abstract, so a subclass decides how the picker reaches the views. Null is permitted.
     */
    public abstract void setPicker(@Nullable Picker picker);

    @Nullable
    public Picker getPicker() {
        return picker;
    }

    /**
     * Independent of setPicker; setting one does not set the other.
     */
    public abstract void setTimeViewModel(@Nullable ShaiDanDiscloseTimeViewModel timeViewModel);

    @Nullable
    public ShaiDanDiscloseTimeViewModel getTimeViewModel() {
        return timeViewModel;
    }

    /**
     * Inflates with no parent and the default component.
     */
    @NonNull
    public static ShaidanDiscloseTimeLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root. Otherwise root, if not null,
     * only supplies layout parameters.
     */
    @NonNull
    public static ShaidanDiscloseTimeLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShaidanDiscloseTimeLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast is valid because this layout id maps to this binding type.
        return (ShaidanDiscloseTimeLayoutBinding)inflateInternal(inflater, R.layout.shaidan_disclose_time_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ShaidanDiscloseTimeLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ShaidanDiscloseTimeLayoutBinding)inflateInternal(inflater, R.layout.shaidan_disclose_time_layout, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view from shaidan_disclose_time_layout without inflating anything.
     */
    public static ShaidanDiscloseTimeLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanDiscloseTimeLayoutBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ShaidanDiscloseTimeLayoutBinding)bind(bindingComponent, view, R.layout.shaidan_disclose_time_layout);
    }
}
