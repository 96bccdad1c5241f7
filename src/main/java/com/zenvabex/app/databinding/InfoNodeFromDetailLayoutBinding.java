/*
 * Binds the info_node_from_detail_layout screen layout to a page title string and a
 * VmInfoNodeFromDetailActivity view model. The layout is a coordinator with an app bar, a tab
 * strip over a ViewPager, a Saila refresh view, a TagView3 and several text and image views. The
 * constructor passes sixteen views to final fields. The title and the view model are bindable and
 * reach the layout only through the abstract setters that the concrete subclass implements. The
 * factory overloads that take no component use DataBindingUtil's default component and delegate to
 * the deprecated ones, which carry the layout id.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.mvc.tag.TagView3;
import com.mvc.v7.PagerSlidingTabStrip;
import com.lorvinix.viewmodel.VmInfoNodeFromDetailActivity;

public abstract class InfoNodeFromDetailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final PagerSlidingTabStrip tabStrip;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final Saila swipeRefreshLayoutFromDetail;
    @NonNull
    public final TagView3 tagView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ViewPager pager;
    @Bindable
    protected String pageTitle;
    @Bindable
    protected VmInfoNodeFromDetailActivity viewModel;

    /**
     * Views arrive in a fixed order from the concrete subclass. Five TextView parameters sit side
     * by side, so swapping two would still compile and wire the wrong text views.
     */
    protected InfoNodeFromDetailLayoutBinding(Object _bindingComponent, View root, int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator, ImageView coverImage, LinearLayout headerLayout, LinearLayout contentLayout, PagerSlidingTabStrip tabStrip, RelativeLayout toolbarLayout, RelativeLayout bottomLayout, Saila swipeRefreshLayoutFromDetail, TagView3 tagView, TextView titleText, TextView subtitleText, TextView dateText, TextView countText, TextView statusText, ViewPager pager) {
        super(_bindingComponent, root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.coverImage = coverImage;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.tabStrip = tabStrip;
        this.toolbarLayout = toolbarLayout;
        this.bottomLayout = bottomLayout;
        this.swipeRefreshLayoutFromDetail = swipeRefreshLayoutFromDetail;
        this.tagView = tagView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
        this.statusText = statusText;
        this.pager = pager;
    }

    /**
     * Abstract and accepts null. The field and its getter change only once the subclass
     * implementation stores the value.
     */
    public abstract void setPageTitle(@Nullable String pageTitle);

    @Nullable
    public String getPageTitle() {
        return pageTitle;
    }

    public abstract void setViewModel(@Nullable VmInfoNodeFromDetailActivity viewModel);

    /**
     * Returns the protected field as it stands. It stays null until a view model has been stored,
     * so callers that read it before the setter runs must handle null.
     */
    @Nullable
    public VmInfoNodeFromDetailActivity getViewModel() {
        return viewModel;
    }

    @NonNull
    public static InfoNodeFromDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InfoNodeFromDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflate: with a null root, the returned tree has no parent and no parent layout
        // parameters.
        return (InfoNodeFromDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.info_node_from_detail_layout, null, false, component);
    }

    @NonNull
    public static InfoNodeFromDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InfoNodeFromDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the whole screen tree is added to root. With false, root only
        // supplies layout parameters.
        return (InfoNodeFromDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.info_node_from_detail_layout, root, attachToRoot, component);
    }

    public static InfoNodeFromDetailLayoutBinding bind(@NonNull View view) {
        // For a view already inflated from info_node_from_detail_layout. The default component is
        // looked up here.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InfoNodeFromDetailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from
        // info_node_from_detail_layout.
        return (InfoNodeFromDetailLayoutBinding)bind(component, view, R.layout.info_node_from_detail_layout);
    }
}
