/*
 * Binds the lazy_strategy_layout screen: app bar, collapsing toolbar, coordinator, cover image,
 * tab indicator, refresh container, toolbar texts and pager. It also holds the binding of an
 * included head layout. The constructor links that head binding to this one, so a change on this
 * binding also reaches the included layout. One bindable view model is exposed, and its setter is
 * left to the concrete subclass. The static bind and inflate overloads default the DataBindingUtil
 * component and forward the lazy_strategy_layout id to ViewDataBinding, casting the result.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.mvc.widget.OptimizeViewPager;
import com.lorvinix.viewmodel.web.VmLazyStrategyActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class LazyStrategyLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    /**
     * This is a binding object rather than a view, because it wraps an included layout with its
     * own views.
     */
    @NonNull
    public final IncludeLazyStragetyHeadBinding headBinding;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView backText;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final OptimizeViewPager pager;
    /**
     * Null until the subclass's setViewModel stores a model.
     */
    @Bindable
    protected VmLazyStrategyActivity viewModel;

    /**
     * The base constructor runs first with the component, root and local field count. The views
     * and the included binding are then stored in the same-named fields.
     */
    protected LazyStrategyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, IncludeLazyStragetyHeadBinding headBinding
        , CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout
        , ImageView coverImage, MagicIndicator tabIndicator, RelativeLayout contentLayout
        , Saila refreshLayout, Toolbar toolbar, TextView titleText, TextView subtitleText
        , TextView backText, TextView shareText, OptimizeViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.headBinding = headBinding;
        // Must come after headBinding is assigned, since it passes that field. It registers
        // headBinding as contained by this binding, so pending binding work on this object also
        // runs for the included head layout.
        setContainedBinding(this.headBinding);
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.coverImage = coverImage;
        this.tabIndicator = tabIndicator;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.backText = backText;
        this.shareText = shareText;
        this.pager = pager;
    }

    /**
     * Only the subclass assigns viewModel. Whether the model is also forwarded to headBinding
     * depends on that subclass.
     */
    public abstract void setViewModel(@Nullable VmLazyStrategyActivity viewModel);

    @Nullable
    public VmLazyStrategyActivity getViewModel() {
        return viewModel;
    }

    public static LazyStrategyLayoutBinding bind(@NonNull View view) {
        // Uses the default component. The view is bound against lazy_strategy_layout by the
        // overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyStrategyLayoutBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // ViewDataBinding.bind returns the base type, which is cast to this class.
        return (LazyStrategyLayoutBinding) bind(bindingComponent, view, R.layout.lazy_strategy_layout);
    }

    @NonNull
    public static LazyStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves through inflate(inflater, component) to inflateInternal with a null root and
        // attachToRoot false, so the hierarchy starts detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the caller's root and attachToRoot and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The whole screen, including the included head layout, is inflated from this one layout
        // id.
        return (LazyStrategyLayoutBinding)inflateInternal(inflater, R.layout.lazy_strategy_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LazyStrategyLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Same as the four-argument form with root null and attachToRoot false.
        return (LazyStrategyLayoutBinding)inflateInternal(inflater, R.layout.lazy_strategy_layout, null, false, bindingComponent);
    }
}
