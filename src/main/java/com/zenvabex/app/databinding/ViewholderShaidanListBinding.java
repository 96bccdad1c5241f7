/*
 * Binds the viewholder_shaidan_list layout to five divider Views and three TextViews (title,
 * subtitle and count). Static factories either attach to an already inflated view or inflate the
 * layout. Calls without a component argument first fetch DataBindingUtil's default component, then
 * go through bindWithComponent or inflateWithComponent, which call ViewDataBinding with
 * R.layout.viewholder_shaidan_list and cast the result to this type.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderShaidanListBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerExtra;
    @NonNull
    public final View dividerFooter;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    /**
     * Stores each view as passed; the five dividers are all plain View parameters, so their order
     * must match the caller or the fields point at the wrong dividers.
     */
    protected ViewholderShaidanListBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,View dividerTop, View dividerMiddle, View dividerBottom, View dividerExtra, View dividerFooter, TextView titleText, TextView subtitleText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerExtra = dividerExtra;
        this.dividerFooter = dividerFooter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }
    /**
     * Uses the default component, which may be null when none was set.
     */
    public static ViewholderShaidanListBinding bind(@NonNull View view) {
        return bindWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderShaidanListBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Works only for a view inflated from viewholder_shaidan_list; otherwise the layout id
        // does not resolve to this type.
        return (ViewholderShaidanListBinding)ViewDataBinding.bind(component, view, R.layout.viewholder_shaidan_list);
    }

    @NonNull
    public static ViewholderShaidanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With root non-null and attachToRoot false, root only provides layout parameters; with true,
     * the view is also added to it.
     */
    @NonNull
    public static ViewholderShaidanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanListBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderShaidanListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_list, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanListBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root view's XML layout parameters are not applied and the view
        // is returned unattached.
        return (ViewholderShaidanListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_list, null, false, component);
    }
}
