/*
 * Binds the viewholder_promotions_year_month layout, whose only exposed view is the yearMonthText
 * TextView. Inflation goes through ViewDataBinding.inflateInternal and wrapping an existing view
 * goes through ViewDataBinding.bind, both keyed on the same layout id. The overloads without a
 * component delegate with DataBindingUtil.getDefaultComponent().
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

public abstract class ViewholderPromotionsYearMonthBinding extends ViewDataBinding {
    @NonNull
    public final TextView yearMonthText;

    /**
     * localFieldCount goes to the superclass unchanged. yearMonthText is stored as given, and
     * callers read it directly instead of looking it up by id.
     */
    protected ViewholderPromotionsYearMonthBinding(Object bindingComponent, View root, int localFieldCount,
            TextView yearMonthText) {
        super(bindingComponent, root, localFieldCount);
        this.yearMonthText = yearMonthText;
    }

    @Deprecated
    @NonNull
    public static ViewholderPromotionsYearMonthBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With no parent, the root of the inflated layout gets no layout params from XML. Callers
        // that need those params should use inflateViewToGroup with a root.
        return (ViewholderPromotionsYearMonthBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_promotions_year_month, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderPromotionsYearMonthBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderPromotionsYearMonthBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderPromotionsYearMonthBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderPromotionsYearMonthBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_promotions_year_month, root, attachToRoot, bindingComponent);
    }

    public static ViewholderPromotionsYearMonthBinding bindView(@NonNull View view) {
        // A null default component is accepted here, since the bind overload declares its
        // component parameter @Nullable.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderPromotionsYearMonthBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ViewholderPromotionsYearMonthBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_promotions_year_month);
    }
}
