/*
 * Holds typed references to the views of the viewholder_shaidan_essence layout (three plain View
 * dividers and two TextViews) and offers static factories that either inflate that layout or
 * attach to a view already inflated from it. Each bind or inflate overload without a component
 * argument fetches DataBindingUtil's default component and hands off to the matching
 * bindWithComponent or inflateWithComponent. Those call into ViewDataBinding with
 * R.layout.viewholder_shaidan_essence and cast the result back to this type. The constructor is
 * protected on an abstract class, so callers get instances only through those factories.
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

public abstract class ViewholderShaidanEssenceBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Each view argument is stored unchanged in its final field, and the component, root and field
     * count go to the base class untouched.
     */
    protected ViewholderShaidanEssenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,View dividerTop, View dividerMiddle, View dividerBottom, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * DataBindingUtil.getDefaultComponent may return null when no default has been set, and that
     * null is passed on as the component.
     */
    public static ViewholderShaidanEssenceBinding bind(@NonNull View view) {
        return bindWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderShaidanEssenceBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from this layout, so that the layout id
        // resolves to a subclass of this type.
        return (ViewholderShaidanEssenceBinding)ViewDataBinding.bind(component, view, R.layout.viewholder_shaidan_essence);
    }

    @NonNull
    public static ViewholderShaidanEssenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanEssenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanEssenceBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderShaidanEssenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_essence, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewholderShaidanEssenceBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view, and LayoutInflater cannot
        // apply the XML root's layout parameters without a parent.
        return (ViewholderShaidanEssenceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_shaidan_essence, null, false, component);
    }
}
