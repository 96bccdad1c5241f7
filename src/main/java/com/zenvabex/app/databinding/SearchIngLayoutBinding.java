/*
 * Wraps the search_ing_layout resource, whose only exposed view is the TextView ingText, kept in a
 * final field that the constructor sets. The static methods create the binding by inflating the
 * layout or by binding a tree that is already inflated, and the plain versions supply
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
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class SearchIngLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView ingText;

    /**
     * Besides the base-class arguments it takes only ingText, which it stores after the superclass
     * constructor runs.
     */
    protected SearchIngLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView ingText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ingText = ingText;
    }

    @NonNull
    public static SearchIngLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, which is null unless the app has registered one.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchIngLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchIngLayoutBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SearchIngLayoutBinding) inflateInternal(inflater, R.layout.search_ing_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SearchIngLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the returned tree stays detached until
        // the caller adds it.
        return (SearchIngLayoutBinding) inflateInternal(inflater, R.layout.search_ing_layout, null, false, component);
    }


    public static SearchIngLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchIngLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (SearchIngLayoutBinding) bind(component, view, R.layout.search_ing_layout);
    }

}
