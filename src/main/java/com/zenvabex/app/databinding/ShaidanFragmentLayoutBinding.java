/*
 * Holds the two views of the shaidan_fragment_layout layout: a RecyclerViewLoadMore0 and a
 * TextView. It has no bound variable, so there is no setter or getter beyond these fields.
 * Instances come from inflateView or bindView; their short forms supply
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads that take the
 * component explicitly.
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

public abstract class ShaidanFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final RecyclerViewLoadMore0 recyclerView;
    /**
     * The recycler view comes before the text view in this signature, the reverse of the field
     * order, so arguments must follow this order.
     */
    protected ShaidanFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerViewLoadMore0 recyclerView, TextView emptyTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyTextView = emptyTextView;
    }
    /**
     * Inflates with no parent, so the returned root is detached.
     */
    @NonNull
    public static ShaidanFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root. Otherwise root, if not null,
     * only supplies layout parameters.
     */
    @NonNull
    public static ShaidanFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShaidanFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because this layout id maps to this binding class.
        return (ShaidanFragmentLayoutBinding)inflateInternal(inflater, R.layout.shaidan_fragment_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ShaidanFragmentLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ShaidanFragmentLayoutBinding)inflateInternal(inflater, R.layout.shaidan_fragment_layout, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from shaidan_fragment_layout without inflating.
     */
    public static ShaidanFragmentLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanFragmentLayoutBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ShaidanFragmentLayoutBinding)bind(bindingComponent, view, R.layout.shaidan_fragment_layout);
    }
}
