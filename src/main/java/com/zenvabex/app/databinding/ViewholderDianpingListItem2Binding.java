/*
 * Gives typed access to the 23 views of the viewholder_dianping_list_item2 layout and holds five
 * bindable variables: a DplResponse.Msg.Post item, a ViewModelBindPresenter, a
 * CoordDianPingListViewModel2, a row position and an extra ItemViewModel. bind and inflateInternal
 * return the concrete subclass registered for this layout, and that subclass implements the
 * abstract setters. The getters here only read the protected fields those setters store. A caller
 * first obtains the binding by inflating or binding a view, then sets the variables on it.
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
import com.lorvinix.model.DplResponse;

import unnamed.ItemViewModel;

public abstract class ViewholderDianpingListItem2Binding extends ViewDataBinding {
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
    public final ImageView thumb;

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

    /**
     * Each bindable field starts as null in this class, and its getter returns it exactly as
     * stored, with no default or copy.
     */
    @Bindable
    protected DplResponse.Msg.Post item;
    @Bindable
    protected com.lorvinix.presenter.ViewModelBindPresenter presenter;
    @Bindable
    protected com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel;
    /**
     * A boxed Integer, so getPosition can return null; unboxing it to int without a null check
     * throws NullPointerException.
     */
    @Bindable
    protected Integer position;
    @Bindable
    protected ItemViewModel extra;

    /**
     * Nine ImageViews, four RelativeLayouts and ten TextViews arrive in one flat list and are
     * copied in that order. Many parameters share a type, so a reordering still compiles but
     * leaves fields such as priceText and countText holding each other's views.
     */
    protected ViewholderDianpingListItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ImageView cover,
                                                 ImageView badge,
                                                 ImageView arrow,
                                                 ImageView star,
                                                 ImageView flag,
                                                 ImageView tag,
                                                 ImageView mark,
                                                 ImageView corner,
                                                 ImageView thumb,
                                                 RelativeLayout header,
                                                 RelativeLayout footer,
                                                 RelativeLayout content,
                                                 RelativeLayout actionBar,
                                                 TextView titleText,
                                                 TextView subtitle,
                                                 TextView priceText,
                                                 TextView countText,
                                                 TextView ratingText,
                                                 TextView dateText,
                                                 TextView addressText,
                                                 TextView phoneText,
                                                 TextView distanceText,
                                                 TextView summaryText) {
        // _localFieldCount sizes the base class's table of observed fields, and _root becomes the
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
        this.thumb = thumb;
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
    }
    /**
     * These setters have no body here. A call on this abstract type runs the implementation in the
     * concrete subclass that bind or inflateInternal produced for this layout.
     */
    public abstract void setPosition(@Nullable Integer position);
    public abstract void setPresenter(@Nullable com.lorvinix.presenter.ViewModelBindPresenter presenter);
    public abstract void setItem(@Nullable DplResponse.Msg.Post item);
    public abstract void setViewModel(@Nullable com.lorvinix.viewmodel.CoordDianPingListViewModel2 viewModel);
    public abstract void setExtra(@Nullable ItemViewModel extra);


    /**
     * Returns whatever the last setPosition stored in the field, which may be null.
     */
    @Nullable
    public Integer getPosition() {
        return position;
    }

    @Nullable
    public com.lorvinix.presenter.ViewModelBindPresenter getPresenter() {
        return presenter;
    }

    /**
     * Returns the post stored by setItem, or null while none has been stored.
     */
    @Nullable
    public DplResponse.Msg.Post getItem() {
        return item;
    }

    @Nullable
    public com.lorvinix.viewmodel.CoordDianPingListViewModel2 getViewModel() {
        return viewModel;
    }

    @Nullable
    public ItemViewModel getExtra() {
        return extra;
    }
    public static ViewholderDianpingListItem2Binding bindView(@NonNull View view) {
        // Uses DataBindingUtil's default component, so this method and the deprecated variant end
        // in the same bind call.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderDianpingListItem2Binding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view tree came from viewholder_dianping_list_item2, because
        // bind looks the binding up by that layout id.
        return (ViewholderDianpingListItem2Binding)bind(bindingComponent, view, R.layout.viewholder_dianping_list_item2);
    }

    @NonNull
    public static ViewholderDianpingListItem2Binding inflateView(@NonNull LayoutInflater inflater) {
        // Goes through inflateViewWithComponent, which passes a null parent and attachToRoot
        // false. The root's layout_ attributes are therefore not applied, and the caller must
        // attach the returned root.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderDianpingListItem2Binding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters for the root; with
        // true the root is added to the parent during inflation.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderDianpingListItem2Binding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path reaches inflateInternal with the same layout id, so the entry points
        // differ only in parent, attachToRoot and component.
        return (ViewholderDianpingListItem2Binding)inflateInternal(inflater, R.layout.viewholder_dianping_list_item2, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewholderDianpingListItem2Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewholderDianpingListItem2Binding)inflateInternal(inflater, R.layout.viewholder_dianping_list_item2, null, false, bindingComponent);
    }
}
