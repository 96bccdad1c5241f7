/*
 * Holds the views of the search_fail_layout resource, a RelativeLayout and four TextViews, as
 * final non-null fields, so callers can update them without id lookups. Instances come from the
 * static inflate methods, which create a new tree, or from the bind methods, which wrap an
 * existing one. The plain forms pass DataBindingUtil's default component on to the deprecated
 * forms, which call ViewDataBinding.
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

public abstract class SearchFailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout failRoot;
    @NonNull
    public final TextView failTextA;
    @NonNull
    public final TextView failTextB;
    @NonNull
    public final TextView failTextC;
    @NonNull
    public final TextView failTextD;

    /**
     * The views arrive in field order after the base-class arguments, and each is stored once in
     * its final field.
     */
    protected SearchFailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout failRoot, TextView failTextA, TextView failTextB, TextView failTextC
        , TextView failTextD
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.failRoot = failRoot;
        this.failTextA = failTextA;
        this.failTextB = failTextB;
        this.failTextC = failTextC;
        this.failTextD = failTextD;
    }

    @NonNull
    public static SearchFailLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchFailLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; otherwise root only
        // supplies layout params.
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchFailLayoutBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SearchFailLayoutBinding) inflateInternal(inflater, R.layout.search_fail_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SearchFailLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SearchFailLayoutBinding) inflateInternal(inflater, R.layout.search_fail_layout, null, false, component);
    }


    /**
     * Binds an existing view tree using the default component; that view is expected to be the
     * root of an inflated search_fail_layout.
     */
    public static SearchFailLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchFailLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding that bind returns for this layout id.
        return (SearchFailLayoutBinding) bind(component, view, R.layout.search_fail_layout);
    }

}
