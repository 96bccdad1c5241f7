/*
 * Binds the viewholder_relate layout's views to typed fields: five divider Views and four
 * TextViews. This is the set from the list binding with a priceText added. Callers obtain an
 * instance through the static bind or inflate methods. Those without a component supply
 * DataBindingUtil's default one, and all end in ViewDataBinding calls keyed on
 * R.layout.viewholder_shaidan_relate whose result is cast to this type.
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

public abstract class ViewholderShaidanRelateBinding extends android.databinding.ViewDataBinding {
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
     * The one field this layout has beyond the list binding's set; like the rest it is final and
     * set once.
     */
    @NonNull
    public final TextView priceText;
    /**
     * Argument order matters because the dividers share type View and the texts share TextView, so
     * a swap compiles yet binds the wrong views.
     */
    protected ViewholderShaidanRelateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,View dividerTop, View dividerMiddle, View dividerBottom, View dividerExtra, View dividerFooter, TextView titleText, TextView subtitleText, TextView countText, TextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerExtra = dividerExtra;
        this.dividerFooter = dividerFooter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.priceText = priceText;
    }
    /**
     * The default component may be null, and it is forwarded as is.
     */
    public static ViewholderShaidanRelateBinding bind(@NonNull View view) {
        return bindWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderShaidanRelateBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from viewholder_shaidan_relate.
        return (ViewholderShaidanRelateBinding)ViewDataBinding.bind(component, view, R.layout.viewholder_shaidan_relate);
    }

    @NonNull
    public static ViewholderShaidanRelateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, giving a detached view with no parent-derived layout
        // parameters.
        return inflateWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanRelateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot false only shapes layout parameters; with true, the
        // view is also added to root.
        return inflateWithComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanRelateBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderShaidanRelateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_relate, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanRelateBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same result as the four-argument overload called with null and false.
        return (ViewholderShaidanRelateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_relate, null, false, component);
    }
}
