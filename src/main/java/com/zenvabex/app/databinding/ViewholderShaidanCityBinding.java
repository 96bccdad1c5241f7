/*
 * Binds the viewholder_shaidan_city layout, exposing a MyGridView named gridView and a TextView
 * named titleText. Inflation goes through ViewDataBinding.inflateInternal and wrapping an existing
 * tree goes through ViewDataBinding.bind, both for R.layout.viewholder_shaidan_city. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.MyGridView;

public abstract class ViewholderShaidanCityBinding extends ViewDataBinding {
    @NonNull
    public final MyGridView gridView;
    @NonNull
    public final TextView titleText;

    /**
     * gridView and titleText are assigned in parameter order, after the superclass has recorded
     * the root view and the observed-field count.
     */
    protected ViewholderShaidanCityBinding(Object bindingComponent, View root, int localFieldCount,
            MyGridView gridView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.gridView = gridView;
        this.titleText = titleText;
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanCityBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Because no parent is given, the row's root lacks XML-derived layout params until a
        // caller attaches it with params of its own.
        return (ViewholderShaidanCityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_city, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderShaidanCityBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanCityBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the target parent as root with attachToRoot false gives the new view params from
        // that parent while leaving it detached.
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanCityBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderShaidanCityBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_city, root, attachToRoot, bindingComponent);
    }

    public static ViewholderShaidanCityBinding bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderShaidanCityBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // view should be the root of a viewholder_shaidan_city inflation for the cast to this type
        // to hold.
        return (ViewholderShaidanCityBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_shaidan_city);
    }
}
