/*
 * Gives typed access to the two views of the live_list_fragment0 layout, a RecyclerViewLoadMore0
 * list and an empty-state TextView, and has no view model property. The inflate methods build the
 * tree from that layout, and the bind methods wrap an existing one. The short overloads use
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding.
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
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;

public abstract class LiveListFragment0Binding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerViewLoadMore0 listView;

    /**
     * listView comes before emptyText, the opposite of field order. Assignment is by name, and
     * because the types differ, a swapped call does not compile.
     */
    protected LiveListFragment0Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                       RecyclerViewLoadMore0 listView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.listView = listView;
    }

    @NonNull
    public static LiveListFragment0Binding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveListFragment0Binding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveListFragment0Binding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Null parent and attachToRoot false give a detached root view that the caller must
        // attach.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_list_fragment0, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LiveListFragment0Binding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When root is non-null and attachToRoot is false, root only provides layout parameters
        // and does not receive the view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_list_fragment0, root, attachToRoot, _bindingComponent);
    }

    public static LiveListFragment0Binding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveListFragment0Binding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast relies on the view having come from live_list_fragment0, the layout id bind
        // uses for the lookup.
        return (LiveListFragment0Binding) bind(_bindingComponent, view, R.layout.live_list_fragment0);
    }
}
