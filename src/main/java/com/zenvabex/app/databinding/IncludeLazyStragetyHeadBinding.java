/*
 * Binds the include_lazy_stragety_head layout to two bindable presenters, a
 * PresenterLazyStrategyAd and a PresenterLazyStrategyHead. The layout is a header made of a
 * horizontal tab scroller, seven images, two linear rows, six relative cards and nine text views.
 * Every view reference is final and supplied once through the constructor, so callers reach the
 * views through these fields instead of looking them up. New bindings come from the static
 * factories: inflate builds a fresh view tree from the layout id, and bind wraps a tree that
 * already exists. Each overload that takes no component uses DataBindingUtil's default component.
 * The two presenters are stored through abstract setters that the concrete subclass implements.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.presenter.PresenterLazyStrategyAd;
import com.lorvinix.presenter.PresenterLazyStrategyHead;

public abstract class IncludeLazyStragetyHeadBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalScrollView tabScroll;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView marker;
    @NonNull
    public final LinearLayout contentRow;
    @NonNull
    public final LinearLayout footerRow;
    @NonNull
    public final RelativeLayout headerCard;
    @NonNull
    public final RelativeLayout adCard;
    @NonNull
    public final RelativeLayout infoCard;
    @NonNull
    public final RelativeLayout priceCard;
    @NonNull
    public final RelativeLayout ratingCard;
    @NonNull
    public final RelativeLayout actionCard;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView footerText;
    @Bindable
    protected PresenterLazyStrategyAd lazyAd;
    @Bindable
    protected PresenterLazyStrategyHead lazyHead;

    /**
     * The parameter order must match the order in which the concrete subclass passes the views.
     * Many parameters share a type (seven ImageViews, nine TextViews), so a swapped argument still
     * compiles and silently points a field at the wrong view.
     */
    protected IncludeLazyStragetyHeadBinding(Object _bindingComponent, View root, int _localFieldCount, HorizontalScrollView tabScroll, ImageView leftIcon, ImageView rightIcon, ImageView thumbnail, ImageView badge, ImageView avatar, ImageView cover, ImageView marker, LinearLayout contentRow, LinearLayout footerRow, RelativeLayout headerCard, RelativeLayout adCard, RelativeLayout infoCard, RelativeLayout priceCard, RelativeLayout ratingCard, RelativeLayout actionCard, TextView titleText, TextView subtitleText, TextView dateText, TextView authorText, TextView countText, TextView priceText, TextView tagText, TextView summaryText, TextView footerText) {
        super(_bindingComponent, root, _localFieldCount);
        this.tabScroll = tabScroll;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.avatar = avatar;
        this.cover = cover;
        this.marker = marker;
        this.contentRow = contentRow;
        this.footerRow = footerRow;
        this.headerCard = headerCard;
        this.adCard = adCard;
        this.infoCard = infoCard;
        this.priceCard = priceCard;
        this.ratingCard = ratingCard;
        this.actionCard = actionCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.authorText = authorText;
        this.countText = countText;
        this.priceText = priceText;
        this.tagText = tagText;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    /**
     * Abstract and accepts null. The subclass implementation decides how the ad presenter is
     * stored.
     */
    public abstract void setLazyAd(@Nullable PresenterLazyStrategyAd lazyAd);

    @Nullable
    public PresenterLazyStrategyAd getLazyAd() {
        return lazyAd;
    }

    public abstract void setLazyHead(@Nullable PresenterLazyStrategyHead lazyHead);

    @Nullable
    public PresenterLazyStrategyHead getLazyHead() {
        return lazyHead;
    }

    @NonNull
    public static IncludeLazyStragetyHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeLazyStragetyHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflate: the returned root has no parent and has no layout parameters from one,
        // so it must be added to a container before it shows.
        return (IncludeLazyStragetyHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_lazy_stragety_head, null, false, component);
    }

    @NonNull
    public static IncludeLazyStragetyHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeLazyStragetyHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root only supplies layout parameters. With
        // true, the inflated header is also added to root.
        return (IncludeLazyStragetyHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_lazy_stragety_head, root, attachToRoot, component);
    }

    public static IncludeLazyStragetyHeadBinding bind(@NonNull View view) {
        // For a view tree already inflated from include_lazy_stragety_head. The default component
        // is fetched here and passed to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeLazyStragetyHeadBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind is given the layout id, and its result is cast to this type, so the
        // view must come from that layout.
        return (IncludeLazyStragetyHeadBinding)bind(component, view, R.layout.include_lazy_stragety_head);
    }
}
