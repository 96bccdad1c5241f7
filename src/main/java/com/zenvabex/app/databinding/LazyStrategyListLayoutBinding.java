/*
 * Binds the lazy_strategy_list_layout layout, keeping its icon, load-more list, item container and
 * two text views as final fields. It also holds one bindable presenter, stored in viewModel. The
 * static bind and inflate overloads default the DataBindingUtil component when the caller omits
 * it, hand the layout id to ViewDataBinding and cast the result to this class.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.LazyStrategyListPresenter;

public abstract class LazyStrategyListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerViewLoadMore0 listView;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Stays null until the subclass's setViewModel assigns it, since the constructor leaves it
     * untouched.
     */
    @Bindable
    protected LazyStrategyListPresenter viewModel;

    /**
     * super receives the component, root and local field count first. The five views are then
     * stored one-to-one.
     */
    protected LazyStrategyListLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView iconImage, RecyclerViewLoadMore0 listView
        , RelativeLayout itemLayout, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.listView = listView;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * The annotation permits null.
     */
    public abstract void setViewModel(@Nullable LazyStrategyListPresenter viewModel);

    @Nullable
    public LazyStrategyListPresenter getViewModel() {
        return viewModel;
    }

    public static LazyStrategyListLayoutBinding bind(@NonNull View view) {
        // The view is bound with the default component against lazy_strategy_list_layout by the
        // overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyStrategyListLayoutBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The base bind result is narrowed to this class.
        return (LazyStrategyListLayoutBinding) bind(bindingComponent, view, R.layout.lazy_strategy_list_layout);
    }

    @NonNull
    public static LazyStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null root and attachToRoot false, so the inflated list
        // layout has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal gets the caller's root and attachToRoot unchanged, along with this
        // layout id.
        return (LazyStrategyListLayoutBinding)inflateInternal(inflater, R.layout.lazy_strategy_list_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LazyStrategyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Fixed to root null and attachToRoot false, like the single-argument inflate.
        return (LazyStrategyListLayoutBinding)inflateInternal(inflater, R.layout.lazy_strategy_list_layout, null, false, bindingComponent);
    }
}
