/*
 * Binds the screen_ad_layout resource, which exposes no view fields and no variables, so the
 * binding reaches its views only through the root that the base class keeps. Its static methods
 * either inflate the layout anew or wrap an existing tree, and each plain variant supplies
 * DataBindingUtil's default component.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;

public abstract class ScreenAdLayoutBinding extends ViewDataBinding {

    /**
     * Takes no views beyond the root, so it only forwards the component, the root and the
     * observed-field count to ViewDataBinding.
     */
    protected ScreenAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ScreenAdLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenAdLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScreenAdLayoutBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ScreenAdLayoutBinding) inflateInternal(inflater, R.layout.screen_ad_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ScreenAdLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated root detached; callers reach
        // it through getRoot().
        return (ScreenAdLayoutBinding) inflateInternal(inflater, R.layout.screen_ad_layout, null, false, component);
    }


    /**
     * Reuses an existing view instead of inflating one and expects that view to come from
     * screen_ad_layout.
     */
    public static ScreenAdLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenAdLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (ScreenAdLayoutBinding) bind(component, view, R.layout.screen_ad_layout);
    }

}
