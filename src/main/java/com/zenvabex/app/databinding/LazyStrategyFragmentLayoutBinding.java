/*
 * Binds the lazy_strategy_fragment_layout layout: a custom linear container, a web view and a
 * RecyclerView. Unlike the single-model bindings, it carries three independent bindable
 * properties: catalogue, webViewModel and paragraph. Each property has an abstract setter
 * implemented by the subclass and a getter that returns the field as last stored. The static bind
 * and inflate overloads default the DataBindingUtil component, forward this layout id to
 * ViewDataBinding and cast the result.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvabex.app.R;
import com.lorvinix.presenter.PresenterLazyStrategyCatalogue;
import com.lorvinix.presenter.PresenterLazyStrategyParagraph;
import com.lorvinix.util.views.CustomLinearLayout;
import com.lorvinix.util.web.TofuWebView;
import com.lorvinix.viewmodel.web.LazyStrategyViewModel;

public abstract class LazyStrategyFragmentLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CustomLinearLayout catalogueLayout;
    @NonNull
    public final TofuWebView webView;
    @NonNull
    public final RecyclerView paragraphList;
    /**
     * The three bindable fields are separate, so setting one leaves the other two as they were.
     * Each is null until its setter runs.
     */
    @Bindable
    protected PresenterLazyStrategyCatalogue catalogue;
    @Bindable
    protected LazyStrategyViewModel webViewModel;
    @Bindable
    protected PresenterLazyStrategyParagraph paragraph;

    /**
     * Only the three views are stored here. None of the bindable properties is set by
     * construction.
     */
    protected LazyStrategyFragmentLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomLinearLayout catalogueLayout, TofuWebView webView
        , RecyclerView paragraphList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogueLayout = catalogueLayout;
        this.webView = webView;
        this.paragraphList = paragraphList;
    }

    /**
     * Implemented by the subclass. The same pattern holds for setWebViewModel and setParagraph.
     */
    public abstract void setCatalogue(@Nullable PresenterLazyStrategyCatalogue catalogue);

    @Nullable
    public PresenterLazyStrategyCatalogue getCatalogue() {
        return catalogue;
    }

    public abstract void setWebViewModel(@Nullable LazyStrategyViewModel webViewModel);

    @Nullable
    public LazyStrategyViewModel getWebViewModel() {
        return webViewModel;
    }

    public abstract void setParagraph(@Nullable PresenterLazyStrategyParagraph paragraph);

    @Nullable
    public PresenterLazyStrategyParagraph getParagraph() {
        return paragraph;
    }

    public static LazyStrategyFragmentLayoutBinding bind(@NonNull View view) {
        // The view passed in is bound against lazy_strategy_fragment_layout by the overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyStrategyFragmentLayoutBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The result of ViewDataBinding.bind is cast to this class.
        return (LazyStrategyFragmentLayoutBinding) bind(bindingComponent, view, R.layout.lazy_strategy_fragment_layout);
    }

    @NonNull
    public static LazyStrategyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through inflate(inflater, component), which inflates with a null root and
        // attachToRoot false, so nothing is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyStrategyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyStrategyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal receives this layout id together with the caller's root and
        // attachToRoot.
        return (LazyStrategyFragmentLayoutBinding)inflateInternal(inflater, R.layout.lazy_strategy_fragment_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LazyStrategyFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Fixed to root null and attachToRoot false.
        return (LazyStrategyFragmentLayoutBinding)inflateInternal(inflater, R.layout.lazy_strategy_fragment_layout, null, false, bindingComponent);
    }
}
