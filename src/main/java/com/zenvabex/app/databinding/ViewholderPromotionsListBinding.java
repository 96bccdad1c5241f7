/*
 * Gives typed access to the eleven views of the viewholder_promotions_list layout through Android
 * data binding. Each static factory ends in one of two library calls.
 * ViewDataBinding.inflateInternal inflates the layout and returns its binding, and
 * ViewDataBinding.bind builds a binding over a view tree that already exists. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one, so both paths reach the same call.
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

public abstract class ViewholderPromotionsListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView actionText;

    /**
     * localFieldCount goes to the ViewDataBinding constructor, which uses it to size its table of
     * observed local fields. Each view argument is then stored once in a final field, so the
     * references never change for the life of the binding.
     */
    protected ViewholderPromotionsListBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, View divider, RelativeLayout container, TextView titleText, TextView subtitleText,
            TextView priceText, TextView dateText, TextView countText, TextView statusText, TextView labelText,
            TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.countText = countText;
        this.statusText = statusText;
        this.labelText = labelText;
        this.actionText = actionText;
    }

    @Deprecated
    @NonNull
    public static ViewholderPromotionsListBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false means LayoutInflater builds no layout params from
        // the root element's layout_ attributes. A caller that later adds this view to a parent
        // must supply params itself.
        return (ViewholderPromotionsListBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_promotions_list, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderPromotionsListBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderPromotionsListBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderPromotionsListBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // A non-null root with attachToRoot false lets root supply layout params but leaves the
        // new view detached. With attachToRoot true, the inflated view is also added to root.
        return (ViewholderPromotionsListBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_promotions_list, root, attachToRoot, bindingComponent);
    }

    public static ViewholderPromotionsListBinding bindView(@NonNull View view) {
        // The default component is null unless the app installed one through
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderPromotionsListBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ViewholderPromotionsListBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_promotions_list);
    }
}
