/*
 * Binds the viewholder_publish layout and exposes six of its views. These are three ImageViews
 * named icon, image and badge, a RelativeLayout named container, and two TextViews. Each static
 * factory returns a binding from the data binding library for R.layout.viewholder_publish, either
 * inflated fresh by inflateInternal or built over an existing tree by bind. The convenience
 * overloads only add DataBindingUtil.getDefaultComponent() before delegating.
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

public abstract class ViewholderPublishBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * The three ImageView parameters arrive in the order icon, image, badge and go into matching
     * fields. All three share one type, so swapping them would still compile but would wire the
     * wrong view to each field.
     */
    protected ViewholderPublishBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, ImageView image, ImageView badge, RelativeLayout container, TextView titleText,
            TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.image = image;
        this.badge = badge;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Deprecated
    @NonNull
    public static ViewholderPublishBinding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false, so the view is created detached and without
        // parent-derived layout params.
        return (ViewholderPublishBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_publish,
                null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderPublishBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderPublishBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderPublishBinding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderPublishBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_publish,
                root, attachToRoot, bindingComponent);
    }

    public static ViewholderPublishBinding bindView(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderPublishBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the library maps R.layout.viewholder_publish to this binding type.
        return (ViewholderPublishBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_publish);
    }
}
