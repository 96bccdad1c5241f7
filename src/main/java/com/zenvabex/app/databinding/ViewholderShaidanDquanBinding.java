/*
 * Binds the viewholder_shaidan_dquan layout, exposing five plain Views, line1 to line5, and five
 * TextViews: titleText, subtitleText, priceText, countText and statusText. All factories resolve
 * R.layout.viewholder_shaidan_dquan. They either inflate it with ViewDataBinding.inflateInternal
 * or bind an existing tree with ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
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

public abstract class ViewholderShaidanDquanBinding extends ViewDataBinding {
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    @NonNull
    public final View line4;
    @NonNull
    public final View line5;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;

    /**
     * Ten view references follow the three superclass arguments. The five View parameters share
     * one type, so their order alone maps each one to line1 through line5.
     */
    protected ViewholderShaidanDquanBinding(Object bindingComponent, View root, int localFieldCount,
            View line1, View line2, View line3, View line4, View line5, TextView titleText, TextView subtitleText,
            TextView priceText, TextView countText, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.countText = countText;
        this.statusText = statusText;
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanDquanBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Uses a null parent and no attachment, so the inflated root carries no parent-derived
        // layout params.
        return (ViewholderShaidanDquanBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_dquan, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderShaidanDquanBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanDquanBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot true, the inflated view is added to root and is
        // also reachable through the returned binding.
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanDquanBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderShaidanDquanBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_dquan, root, attachToRoot, bindingComponent);
    }

    public static ViewholderShaidanDquanBinding bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderShaidanDquanBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // view must be the root of a viewholder_shaidan_dquan inflation for the cast to this type
        // to hold.
        return (ViewholderShaidanDquanBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_shaidan_dquan);
    }
}
