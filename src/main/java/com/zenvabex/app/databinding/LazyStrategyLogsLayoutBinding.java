/*
 * Gives typed access to the views of the lazy_strategy_logs_layout resource, plus a
 * LazyStrategyLogsPresenter view model. The static inflate methods build a new view tree from that
 * layout, and the bind methods wrap a tree that already exists. The one- and three-argument forms
 * supply DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * into ViewDataBinding. A concrete subclass supplies the constructor arguments and setViewModel,
 * so a caller first inflates or binds and then assigns the view model.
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
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.LazyStrategyLogsPresenter;

public abstract class LazyStrategyLogsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerViewLoadMore0 recyclerView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected LazyStrategyLogsPresenter mViewModel;

    /**
     * The fields are final and each is assigned once here, so the view references cannot change
     * after construction. The two TextViews come last as subtitleText then titleText; swapping
     * them in a call still compiles but binds the wrong views.
     */
    protected LazyStrategyLogsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView imageView, RecyclerViewLoadMore0 recyclerView, RelativeLayout container, Saila refreshLayout, TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.container = container;
        this.refreshLayout = refreshLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Left abstract, so the concrete subclass decides how the view model is stored and how the
     * layout is refreshed. The annotation permits null, for example to detach a presenter.
     */
    public abstract void setViewModel(@Nullable LazyStrategyLogsPresenter viewModel);

    @Nullable
    public LazyStrategyLogsPresenter getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LazyStrategyLogsLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyStrategyLogsLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyStrategyLogsLayoutBinding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Passing a null parent and attachToRoot false returns a detached root view that the
        // caller must add to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.lazy_strategy_logs_layout, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LazyStrategyLogsLayoutBinding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.lazy_strategy_logs_layout, root, attachToRoot, _bindingComponent);
    }

    public static LazyStrategyLogsLayoutBinding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyStrategyLogsLayoutBinding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // bind returns the general ViewDataBinding for the view and layout id. The cast assumes
        // the view came from lazy_strategy_logs_layout.
        return (LazyStrategyLogsLayoutBinding) bind(_bindingComponent, view, R.layout.lazy_strategy_logs_layout);
    }
}
