/*
 * Exposes the views of the lazy_map_strategy_list_fragment layout as typed final fields, and holds
 * one bindable view model for that layout. Instances come from the static bind or inflate methods.
 * Each overload without a component fills in DataBindingUtil.getDefaultComponent() and forwards to
 * the overload that takes one. That overload passes the layout id to the ViewDataBinding base and
 * casts the result back to this type. The concrete subclass implements setViewModel, so
 * getViewModel only reports what that subclass last stored.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.fragment.LazyMapStrategyListViewModel;

/**
 * Abstract, so callers never construct it directly. Each view field is final and set once in the
 * constructor, so the references cannot change after binding.
 */
public abstract class LazyMapStrategyListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final RecyclerViewLoadMore0 listView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final RelativeLayout sortLayout;
    @NonNull
    public final RelativeLayout mapLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView emptyText;
    /**
     * Stays null until setViewModel runs, because the constructor never assigns it.
     */
    @Bindable
    protected LazyMapStrategyListViewModel viewModel;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to the ViewDataBinding
     * constructor. The remaining arguments are stored one-to-one into the matching public view
     * fields.
     */
    protected LazyMapStrategyListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText searchInput, ImageView searchIcon, ImageView clearIcon, RecyclerViewLoadMore0 listView
        , RelativeLayout headerLayout, RelativeLayout filterLayout, RelativeLayout sortLayout
        , RelativeLayout mapLayout, RelativeLayout emptyLayout, Saila refreshLayout, TextView titleText
        , TextView subtitleText, TextView countText, TextView priceText, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.mapLayout = mapLayout;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.priceText = priceText;
        this.emptyText = emptyText;
    }

    /**
     * The subclass decides how the model is stored and applied to the views. The annotation allows
     * null.
     */
    public abstract void setViewModel(@Nullable LazyMapStrategyListViewModel viewModel);

    @Nullable
    public LazyMapStrategyListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Used for a view that already exists. The layout id forwarded by the next overload means the
     * view is expected to be a lazy_map_strategy_list_fragment hierarchy.
     */
    public static LazyMapStrategyListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyMapStrategyListFragmentBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // ViewDataBinding.bind returns the general base type, which is cast back to this class.
        return (LazyMapStrategyListFragmentBinding) bind(bindingComponent, view, R.layout.lazy_map_strategy_list_fragment);
    }

    @NonNull
    public static LazyMapStrategyListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The call runs through inflate(inflater, component), which passes a null root and
        // attachToRoot false. The new hierarchy is therefore not added to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyMapStrategyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attachToRoot unchanged and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyMapStrategyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LazyMapStrategyListFragmentBinding)inflateInternal(inflater, R.layout.lazy_map_strategy_list_fragment, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LazyMapStrategyListFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Same as the four-argument overload with root null and attachToRoot false.
        return (LazyMapStrategyListFragmentBinding)inflateInternal(inflater, R.layout.lazy_map_strategy_list_fragment, null, false, bindingComponent);
    }
}
