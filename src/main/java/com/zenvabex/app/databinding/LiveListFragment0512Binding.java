/*
 * Exposes two views of the live_list_fragment_0512 layout, a RecyclerViewLoadMore0 list and an
 * empty-state TextView, with no view model property. The inflate methods create the tree from that
 * layout, and the bind methods wrap one that already exists. The short overloads supply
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

public abstract class LiveListFragment0512Binding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerViewLoadMore0 listView;

    /**
     * Takes listView before emptyText, the reverse of field order. The body assigns by name, and
     * the two arguments differ in type, so a swapped call fails to compile.
     */
    protected LiveListFragment0512Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerViewLoadMore0 listView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.listView = listView;
    }

    @NonNull
    public static LiveListFragment0512Binding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveListFragment0512Binding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveListFragment0512Binding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent and attachToRoot false return a detached root that the caller must add to
        // a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_list_fragment_0512, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LiveListFragment0512Binding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // A non-null root with attachToRoot false only supplies layout parameters; the view is not
        // added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_list_fragment_0512, root, attachToRoot, _bindingComponent);
    }

    public static LiveListFragment0512Binding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveListFragment0512Binding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast expects a view inflated from live_list_fragment_0512, since bind resolves by
        // that layout id.
        return (LiveListFragment0512Binding) bind(_bindingComponent, view, R.layout.live_list_fragment_0512);
    }
}
