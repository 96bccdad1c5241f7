/*
 * Gives typed access to the three views of the activity_info_node_list layout: a node
 * RecyclerView, a SwipeRefreshLayout and a root LinearLayout. A subclass hands these to the
 * protected constructor. The static factories inflate or bind the layout through the base class
 * and cast the result to this type. The short variants supply DataBindingUtil's default component
 * and forward to the variants that take a component explicitly.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvabex.app.R;

public abstract class ActivityInfoNodeListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView nodeList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * rootLayout comes first here although it is declared last, so callers must follow this
     * signature's order, not the field order.
     */
    protected ActivityInfoNodeListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout rootLayout,
            RecyclerView nodeList, SwipeRefreshLayout refreshLayout) {
        // The base class receives the component, root view and field count before the three fields
        // are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.nodeList = nodeList;
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ActivityInfoNodeListBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoNodeListBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                    boolean attachToRoot) {
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityInfoNodeListBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns the inflated root unattached, with no
        // parent layout params applied.
        return (ActivityInfoNodeListBinding)inflateInternal(inflater, R.layout.activity_info_node_list, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityInfoNodeListBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                                boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, root must be non-null for the new view to be added to it.
        return (ActivityInfoNodeListBinding)inflateInternal(inflater, R.layout.activity_info_node_list, root, attachToRoot, bindingComponent);
    }

    public static ActivityInfoNodeListBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInfoNodeListBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over an existing view instead of inflating. The cast holds only if
        // the view came from activity_info_node_list.
        return (ActivityInfoNodeListBinding)bind(bindingComponent, view, R.layout.activity_info_node_list);
    }
}
