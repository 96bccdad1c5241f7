/*
 * Gives typed access to the views of the search_activity_regionview layout, a
 * HorizontalScrollView, LinearLayouts and a TextView, held in final fields that the constructor
 * sets once. No variable is bound. Instances come from the static methods, which either inflate
 * the layout or bind an existing tree; the plain variants fill in DataBindingUtil's default
 * component before handing over to the component-taking ones.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class SearchActivityRegionviewBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalScrollView regionScroll;
    @NonNull
    public final LinearLayout linearLayoutSarv;
    @NonNull
    public final LinearLayout regionLayoutB;
    @NonNull
    public final LinearLayout regionLayoutC;
    @NonNull
    public final TextView regionText;

    /**
     * The view parameters follow the field order, so a change to one must be made in the parameter
     * list, the field and the assignment below together.
     */
    protected SearchActivityRegionviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalScrollView regionScroll, LinearLayout linearLayoutSarv, LinearLayout regionLayoutB
        , LinearLayout regionLayoutC, TextView regionText
    ) {
        // The base class must be set up first; it stores the root and sizes its observer slots
        // from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.regionScroll = regionScroll;
        this.linearLayoutSarv = linearLayoutSarv;
        this.regionLayoutB = regionLayoutB;
        this.regionLayoutC = regionLayoutC;
        this.regionText = regionText;
    }

    @NonNull
    public static SearchActivityRegionviewBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityRegionviewBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchActivityRegionviewBinding inflateViewWithGroupAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SearchActivityRegionviewBinding) inflateInternal(inflater, R.layout.search_activity_regionview, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SearchActivityRegionviewBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the root is inflated detached and gets no layout
        // params from a parent.
        return (SearchActivityRegionviewBinding) inflateInternal(inflater, R.layout.search_activity_regionview, null, false, component);
    }


    public static SearchActivityRegionviewBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchActivityRegionviewBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (SearchActivityRegionviewBinding) bind(component, view, R.layout.search_activity_regionview);
    }

}
