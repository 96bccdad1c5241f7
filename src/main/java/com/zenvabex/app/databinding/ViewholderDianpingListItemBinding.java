/*
 * Gives typed access to the 23 views of the viewholder_dianping_list_item layout and holds four
 * bindable variables: an Info, a ViewModelPresenter, a CoordDianPingListViewModel and a row
 * position. bind and inflateInternal return the concrete subclass registered for this layout, and
 * that subclass implements the abstract setters. The getters read the protected fields back
 * unchanged. The caller obtains the binding first and then assigns the variables through the
 * setters.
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
import com.mvc.info.Info;

public abstract class ViewholderDianpingListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView star;

    @NonNull
    public final ImageView flag;

    @NonNull
    public final ImageView tag;

    @NonNull
    public final ImageView mark;

    @NonNull
    public final ImageView corner;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final RelativeLayout actionBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView footnote;

    /**
     * Each bindable field starts as null in this class, and its getter returns it as stored.
     */
    @Bindable
    protected Info info;
    @Bindable
    protected com.lorvinix.presenter.ViewModelPresenter presenter;
    @Bindable
    protected com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel;
    /**
     * Boxed, so a position that was never set or was set to null comes back as null, and
     * auto-unboxing it throws NullPointerException.
     */
    @Bindable
    protected Integer position;

    /**
     * Eight ImageViews, four RelativeLayouts and eleven TextViews, the last being footnote, are
     * copied in parameter order. Same-typed neighbours can be swapped without a compile error,
     * which would leave fields holding the wrong views.
     */
    protected ViewholderDianpingListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, ImageView badge, ImageView arrow, ImageView star, ImageView flag, ImageView tag, ImageView mark, ImageView corner, RelativeLayout header, RelativeLayout footer, RelativeLayout content, RelativeLayout actionBar, TextView titleText, TextView subtitle, TextView priceText, TextView countText, TextView ratingText, TextView dateText, TextView addressText, TextView phoneText, TextView distanceText, TextView summaryText, TextView footnote) {
        // _localFieldCount sets how many observed fields the base class tracks, and _root is the
        // view that getRoot() returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.badge = badge;
        this.arrow = arrow;
        this.star = star;
        this.flag = flag;
        this.tag = tag;
        this.mark = mark;
        this.corner = corner;
        this.header = header;
        this.footer = footer;
        this.content = content;
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.priceText = priceText;
        this.countText = countText;
        this.ratingText = ratingText;
        this.dateText = dateText;
        this.addressText = addressText;
        this.phoneText = phoneText;
        this.distanceText = distanceText;
        this.summaryText = summaryText;
        this.footnote = footnote;
    }
    /**
     * Implemented by the concrete subclass for this layout, so calls on this abstract type
     * dispatch there.
     */
    public abstract void setInfo(@Nullable Info info);
    public abstract void setPosition(@Nullable Integer position);
    public abstract void setPresenter(@Nullable com.lorvinix.presenter.ViewModelPresenter presenter);
    public abstract void setViewModel(@Nullable com.lorvinix.viewmodel.CoordDianPingListViewModel viewModel);


    /**
     * Returns the Info last stored through setInfo, or null while none has been stored.
     */
    @Nullable
    public Info getInfo() {
        return info;
    }

    @Nullable
    public Integer getPosition() {
        return position;
    }

    @Nullable
    public com.lorvinix.presenter.ViewModelPresenter getPresenter() {
        return presenter;
    }

    @Nullable
    public com.lorvinix.viewmodel.CoordDianPingListViewModel getViewModel() {
        return viewModel;
    }
    public static ViewholderDianpingListItemBinding bindView(@NonNull View view) {
        // Delegates with DataBindingUtil's default component, so both bind entry points reach the
        // same bind call.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderDianpingListItemBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // bind resolves the binding by the viewholder_dianping_list_item layout id, so the cast
        // fails for a view tree from another layout.
        return (ViewholderDianpingListItemBinding)bind(bindingComponent, view, R.layout.viewholder_dianping_list_item);
    }

    @NonNull
    public static ViewholderDianpingListItemBinding inflateView(@NonNull LayoutInflater inflater) {
        // Ends in inflateInternal with a null parent and attachToRoot false, so the root's layout_
        // attributes are dropped and the caller must add the root to a parent.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderDianpingListItemBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false the parent only supplies layout parameters; when true the
        // root is added to it during inflation.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderDianpingListItemBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderDianpingListItemBinding)inflateInternal(inflater, R.layout.viewholder_dianping_list_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewholderDianpingListItemBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewholderDianpingListItemBinding)inflateInternal(inflater, R.layout.viewholder_dianping_list_item, null, false, bindingComponent);
    }
}
