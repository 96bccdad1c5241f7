/*
 * Binds the viewholder_shaidan_dquan2 layout and exposes eleven views: a RelativeLayout named
 * container, five plain Views named line1 through line5, and five TextViews. Apart from container,
 * its fields have the same names and types as those of ViewholderShaidanDquanBinding. The two are
 * still separate classes tied to different layout ids, and neither extends the other. Factories
 * inflate through ViewDataBinding.inflateInternal or wrap an existing view through
 * ViewDataBinding.bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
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

public abstract class ViewholderShaidanDquan2Binding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;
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
     * line1 to line5 are all typed View and passed one after another. Their order alone decides
     * which field gets which view, and a swap would still compile.
     */
    protected ViewholderShaidanDquan2Binding(Object bindingComponent, View root, int localFieldCount,
            RelativeLayout container, View line1, View line2, View line3, View line4, View line5, TextView titleText,
            TextView subtitleText, TextView priceText, TextView countText, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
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
    public static ViewholderShaidanDquan2Binding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflated detached and with no parent, so no layout params come from the root element.
        return (ViewholderShaidanDquan2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_dquan2, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderShaidanDquan2Binding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanDquan2Binding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If root is null, the attachToRoot flag has no effect and the result matches inflateView.
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanDquan2Binding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderShaidanDquan2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_dquan2, root, attachToRoot, bindingComponent);
    }

    public static ViewholderShaidanDquan2Binding bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderShaidanDquan2Binding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only when view was inflated from viewholder_shaidan_dquan2.
        return (ViewholderShaidanDquan2Binding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_shaidan_dquan2);
    }
}
