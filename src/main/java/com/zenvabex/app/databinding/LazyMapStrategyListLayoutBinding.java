/*
 * Gives typed access to the two containers of the lazy_map_strategy_list_layout layout, plus one
 * bindable presenter stored in viewModel. bind wraps an existing view and inflate creates a new
 * one. Both default the binding component through DataBindingUtil, then reach the ViewDataBinding
 * base with this layout id and cast the result to this class.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.LazyMapStrategyListPresenter;

public abstract class LazyMapStrategyListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @Bindable
    protected LazyMapStrategyListPresenter viewModel;

    /**
     * The first three arguments go straight to the ViewDataBinding constructor. The two containers
     * are kept as final fields.
     */
    protected LazyMapStrategyListLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout frameLayout, RelativeLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.contentLayout = contentLayout;
    }

    /**
     * Only the subclass assigns viewModel, so getViewModel returns null until this has been
     * called.
     */
    public abstract void setViewModel(@Nullable LazyMapStrategyListPresenter viewModel);

    @Nullable
    public LazyMapStrategyListPresenter getViewModel() {
        return viewModel;
    }

    public static LazyMapStrategyListLayoutBinding bind(@NonNull View view) {
        // Expects a view inflated from lazy_map_strategy_list_layout, since the delegated overload
        // binds it against that id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyMapStrategyListLayoutBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (LazyMapStrategyListLayoutBinding) bind(bindingComponent, view, R.layout.lazy_map_strategy_list_layout);
    }

    @NonNull
    public static LazyMapStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument inflate, so the hierarchy is created with no parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyMapStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyMapStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout into root when attachToRoot is true and returns the
        // binding cast to this class.
        return (LazyMapStrategyListLayoutBinding)inflateInternal(inflater, R.layout.lazy_map_strategy_list_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LazyMapStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Fixed to a null root and attachToRoot false.
        return (LazyMapStrategyListLayoutBinding)inflateInternal(inflater, R.layout.lazy_map_strategy_list_layout, null, false, bindingComponent);
    }
}
