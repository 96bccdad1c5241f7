/*
 * Gives typed access to the views of the promotions list layout, including a
 * RecyclerViewWithLoadmore2 list inside a Saila container. It also holds a TaskShare, a
 * SharePresenter and a PromotionsListViewModel as bindable variables. Static factories inflate the
 * layout or bind an existing root, the plain ones handing the default component to deprecated
 * versions that call the library and cast. The constructor stores every view it receives and makes
 * the tooltip binding a child, while abstract setters leave it to a subclass to push variables to
 * the views.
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
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.PromotionsListViewModel;

/**
 * @description Promotions List Layout<br>
 * 促销相關 列表頁
 */

public abstract class PromotionsListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView moreImage;
    /**
     * A nested binding whose own fields expose the tooltip widgets.
     */
    @NonNull
    public final TooltipLayoutBinding tooltipBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView monthText;
    @NonNull
    public final TextView weekText;
    @NonNull
    public final TextView dayText;
    @NonNull
    public final TextView todayText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final RecyclerViewWithLoadmore2 listView;
    @NonNull
    public final Saila refreshLayout;

    @Bindable
    protected TaskShare taskShare;
    @Bindable
    protected SharePresenter presenter;
    @Bindable
    protected PromotionsListViewModel viewModel;

    /**
     * Views are passed by position; with five ImageViews and ten TextViews, reordering two of the
     * same type compiles yet assigns the wrong widget. _localFieldCount sets how many observable
     * variables the base class tracks.
     */
    protected PromotionsListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView leftImage,
        ImageView rightImage,
        ImageView iconImage,
        ImageView closeImage,
        ImageView moreImage,
        RecyclerViewWithLoadmore2 listView,
        RelativeLayout headerLayout,
        RelativeLayout itemLayout,
        RelativeLayout bannerLayout,
        Saila refreshLayout,
        TooltipLayoutBinding tooltipBinding,
        TextView titleText,
        TextView subtitleText,
        TextView dateText,
        TextView monthText,
        TextView weekText,
        TextView dayText,
        TextView todayText,
        TextView tipText,
        TextView hintText,
        TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.moreImage = moreImage;
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
        this.bannerLayout = bannerLayout;
        this.refreshLayout = refreshLayout;
        this.tooltipBinding = tooltipBinding;
        // Registers the tooltip binding so its pending bindings run with this one; it has to come
        // after the field is assigned.
        setContainedBinding(this.tooltipBinding);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.monthText = monthText;
        this.weekText = weekText;
        this.dayText = dayText;
        this.todayText = todayText;
        this.tipText = tipText;
        this.hintText = hintText;
        this.countText = countText;
    }

    /**
     * These accept null; the subclass implementing them decides how the views are updated.
     */
    public abstract void setTaskShare(@Nullable TaskShare taskShare);
    public abstract void setPresenter(@Nullable SharePresenter presenter);
    public abstract void setViewModel(@Nullable PromotionsListViewModel viewModel);

    /**
     * Returns the stored variable, which is null until a setter stores one.
     */
    @Nullable
    public TaskShare getTaskShare() {
        return taskShare;
    }
    @Nullable
    public SharePresenter getPresenter() {
        return presenter;
    }
    @Nullable
    public PromotionsListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The returned root has no parent and keeps none of the layout parameters written on it in the
     * XML.
     */
    @NonNull
    public static PromotionsListLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * If attachToRoot is true the new root is added to root before being returned.
     */
    @NonNull
    public static PromotionsListLayoutBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewInGroupWith(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be this layout's root; binding any other view does not yield this class.
     */
    public static PromotionsListLayoutBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as inflateView but with a caller-chosen component.
     */
    @Deprecated
    @NonNull
    public static PromotionsListLayoutBinding inflateViewWith(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (PromotionsListLayoutBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.promotions_list_layout,
                null, false, component);
    }
    
    @Deprecated
    @NonNull
    public static PromotionsListLayoutBinding inflateViewInGroupWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PromotionsListLayoutBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.promotions_list_layout,
                root, attachToRoot, component);
    }
    /**
     * Binds an existing root with the given component and casts the result to this class.
     */
    @Deprecated
    public static PromotionsListLayoutBinding bindViewWith(@NonNull View view, @Nullable Object component) {
        return (PromotionsListLayoutBinding)bind(component, view, R.layout.promotions_list_layout);
    }
}
