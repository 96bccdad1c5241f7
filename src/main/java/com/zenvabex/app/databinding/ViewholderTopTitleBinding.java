/*
 * Base binding for the viewholder_top_title layout: it holds the four views that a subclass
 * resolves and offers factories that inflate or bind that layout. Each non-deprecated factory
 * supplies DataBindingUtil's default component and delegates to its deprecated overload. That
 * overload casts the result of ViewDataBinding's inflateInternal or bind to this type.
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

public abstract class ViewholderTopTitleBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    /**
     * Views arrive in fixed order; the three TextViews share a type, so a swapped argument still
     * compiles and lands in the wrong field.
     */
    protected ViewholderTopTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout titleLayout, TextView titleText, TextView subtitleText, TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @NonNull
    public static ViewholderTopTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderTopTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ViewholderTopTitleBinding)inflateInternal(inflater, R.layout.viewholder_top_title, null, false, component);
    }
    @NonNull
    public static ViewholderTopTitleBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateAttach(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderTopTitleBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the root is added to parent; a non-null parent also supplies
        // the root's layout parameters.
        return (ViewholderTopTitleBinding)inflateInternal(inflater, R.layout.viewholder_top_title, parent, attachToParent, component);
    }
    public static ViewholderTopTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderTopTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a viewholder_top_title hierarchy; the layout id
        // tells the library which binding to build.
        return (ViewholderTopTitleBinding)bind(component, view, R.layout.viewholder_top_title);
    }
}
