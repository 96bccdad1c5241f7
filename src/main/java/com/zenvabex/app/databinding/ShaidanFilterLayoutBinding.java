/*
 * Exposes the views of the shaidan_filter_layout layout, including a ViewPager, a
 * PagerSlidingTabStrip and a ScrollableLayout, together with a VmShaiDanFilterActivity view model.
 * Instances come from inflateView, which inflates R.layout.shaidan_filter_layout, or from
 * bindView, which wraps an existing view from it. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. The views are
 * stored once by the constructor, and the view model is handled through the abstract setViewModel
 * and getViewModel.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.persionpage.ScrollableLayout;
import com.mvc.v7.PagerSlidingTabStrip;
import com.lorvinix.viewmodel.VmShaiDanFilterActivity;

public abstract class ShaidanFilterLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ScrollableLayout scrollableLayout;
    @Bindable
    protected VmShaiDanFilterActivity viewModel;
    @NonNull
    public final TextView fifthTextView;
    @NonNull
    public final TextView sixthTextView;
    @NonNull
    public final PagerSlidingTabStrip tabStrip;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Each view argument goes into its same-named final field. The parameter order, with tabStrip
     * before relativeLayout and viewPager last, differs from the field declarations, so positional
     * order matters.
     */
    protected ShaidanFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstImage, ImageView secondImage, View divider, PagerSlidingTabStrip tabStrip
        , RelativeLayout relativeLayout, ScrollableLayout scrollableLayout, TextView firstTextView, TextView secondTextView
        , TextView thirdTextView, TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.divider = divider;
        this.tabStrip = tabStrip;
        this.relativeLayout = relativeLayout;
        this.scrollableLayout = scrollableLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.viewPager = viewPager;
    }
    /**
     * A concrete subclass supplies the body. Null is permitted.
     */
    public abstract void setViewModel(@Nullable VmShaiDanFilterActivity viewModel);

    @Nullable
    public VmShaiDanFilterActivity getViewModel() {
        return viewModel;
    }

    /**
     * Inflates without a parent using the default component, so the root comes back detached.
     */
    @NonNull
    public static ShaidanFilterLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the view is added to root. Otherwise root, if not null, only
     * supplies layout parameters.
     */
    @NonNull
    public static ShaidanFilterLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShaidanFilterLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on R.layout.shaidan_filter_layout mapping to this binding type.
        return (ShaidanFilterLayoutBinding)inflateInternal(inflater, R.layout.shaidan_filter_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ShaidanFilterLayoutBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ShaidanFilterLayoutBinding)inflateInternal(inflater, R.layout.shaidan_filter_layout, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from shaidan_filter_layout instead of inflating a new one.
     */
    public static ShaidanFilterLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanFilterLayoutBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ShaidanFilterLayoutBinding)bind(bindingComponent, view, R.layout.shaidan_filter_layout);
    }
}
