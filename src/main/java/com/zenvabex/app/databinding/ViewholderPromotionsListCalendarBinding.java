/*
 * Wraps the viewholder_promotions_list_calendar layout in a data binding that exposes its ten
 * views as final fields, among them two RelativeLayouts named container and header. Every factory
 * resolves the layout by R.layout.viewholder_promotions_list_calendar. It either inflates that
 * layout through ViewDataBinding.inflateInternal or binds an existing tree through
 * ViewDataBinding.bind. The one- and three-argument factories differ from their deprecated
 * counterparts only in filling in DataBindingUtil.getDefaultComponent() as the binding component.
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

/**
 * The class is abstract, so callers get instances through the factories below. Each factory casts
 * the library's result to this type, and that cast throws ClassCastException if the layout id
 * produced a different binding class.
 */
public abstract class ViewholderPromotionsListCalendarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dayText;
    @NonNull
    public final TextView weekText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView detailText;

    protected ViewholderPromotionsListCalendarBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, RelativeLayout container, RelativeLayout header, TextView titleText, TextView subtitleText,
            TextView dayText, TextView weekText, TextView countText, TextView statusText, TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dayText = dayText;
        this.weekText = weekText;
        this.countText = countText;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    @Deprecated
    @NonNull
    public static ViewholderPromotionsListCalendarBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflated without a parent, so the row's root gets no layout params from its XML until
        // the caller attaches it with params of its own.
        return (ViewholderPromotionsListCalendarBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_promotions_list_calendar, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderPromotionsListCalendarBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderPromotionsListCalendarBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Here root only supplies layout params, unless attachToRoot is true, in which case the
        // inflated view is also added to root.
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderPromotionsListCalendarBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderPromotionsListCalendarBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_promotions_list_calendar, root, attachToRoot, bindingComponent);
    }

    public static ViewholderPromotionsListCalendarBinding bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderPromotionsListCalendarBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // view is expected to be the root of a viewholder_promotions_list_calendar inflation. The
        // returned binding exposes that tree's views through the fields above.
        return (ViewholderPromotionsListCalendarBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_promotions_list_calendar);
    }
}
