/*
 * Gives typed access to the views of the promotions calendar layout and holds three bindable
 * variables: a TaskShare, a SharePresenter and a PromotionsCalendarViewModel. The static factories
 * either inflate the layout or wrap a root view that already exists. Each plain factory passes the
 * default binding component to its deprecated twin, which calls the data binding library and casts
 * the result. The constructor stores every view it is handed and makes the nested tooltip binding
 * a child. Variables are set through abstract setters, so the concrete subclass decides how a
 * value reaches the views.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.calendar.CalendarDateView;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.viewmodel.PromotionsCalendarViewModel;

/**
 * @description Promotions Calendar Layout<br>
 * 促销相關 日曆
 */

public abstract class PromotionsCalendarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A nested binding rather than a view; its widgets are reached through its own fields.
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
    public final TextView emptyText;
    @NonNull
    public final TextView selectedText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView hintText;

    @Bindable
    protected TaskShare taskShare;
    @Bindable
    protected SharePresenter presenter;
    @Bindable
    protected PromotionsCalendarViewModel viewModel;

    /**
     * Views arrive by position, and twelve are TextViews, so swapping two of them here or in the
     * subclass call still compiles but wires the wrong widget to a field. _localFieldCount tells
     * the base class how many observable variables it tracks.
     */
    protected PromotionsCalendarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar,
        CalendarDateView calendarView,
        CoordinatorLayout coordinator,
        ImageView leftImage,
        ImageView rightImage,
        ImageView iconImage,
        LinearLayout contentLayout,
        LinearLayout footerLayout,
        RecyclerView recyclerView,
        RelativeLayout headerLayout,
        TooltipLayoutBinding tooltipBinding,
        TextView titleText,
        TextView subtitleText,
        TextView dateText,
        TextView monthText,
        TextView weekText,
        TextView dayText,
        TextView todayText,
        TextView emptyText,
        TextView selectedText,
        TextView countText,
        TextView tipText,
        TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        // calendarView is declared below the constructor, but as a final field it still needs
        // exactly one assignment here.
        this.calendarView = calendarView;
        this.coordinator = coordinator;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.tooltipBinding = tooltipBinding;
        // As a child, the tooltip binding runs its pending bindings whenever this one does. This
        // call reads the field, so it has to follow the assignment above.
        setContainedBinding(this.tooltipBinding);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.monthText = monthText;
        this.weekText = weekText;
        this.dayText = dayText;
        this.todayText = todayText;
        this.emptyText = emptyText;
        this.selectedText = selectedText;
        this.countText = countText;
        this.tipText = tipText;
        this.hintText = hintText;
    }
    // ---------------------------- field ----------------------------
    @NonNull
    public final CalendarDateView calendarView;

    /**
     * Null is accepted; the subclass decides how the value is stored and pushed to the views.
     */
    public abstract void setTaskShare(@Nullable TaskShare taskShare);
    public abstract void setPresenter(@Nullable SharePresenter presenter);
    public abstract void setViewModel(@Nullable PromotionsCalendarViewModel viewModel);

    /**
     * Returns the field as the subclass last stored it, or null before any setter has run.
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
    public PromotionsCalendarViewModel getViewModel() {
        return viewModel;
    }

    /**
     * With no parent, the layout parameters on the XML root are dropped, and the caller must add
     * the returned root view to a container itself.
     */
    @NonNull
    public static PromotionsCalendarLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated root is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static PromotionsCalendarLayoutBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewInGroupWith(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of this same layout, already inflated elsewhere.
     */
    public static PromotionsCalendarLayoutBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the given component instead of the default; the cast holds because this layout maps to
     * a subclass of this class.
     */
    @Deprecated
    @NonNull
    public static PromotionsCalendarLayoutBinding inflateViewWith(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (PromotionsCalendarLayoutBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.promotions_calendar_layout,
                null, false, component);
    }
    
    @Deprecated
    @NonNull
    public static PromotionsCalendarLayoutBinding inflateViewInGroupWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PromotionsCalendarLayoutBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.promotions_calendar_layout,
                root, attachToRoot, component);
    }
    /**
     * Binds an existing root view with an explicit component and casts the result.
     */
    @Deprecated
    public static PromotionsCalendarLayoutBinding bindViewWith(@NonNull View view, @Nullable Object component) {
        return (PromotionsCalendarLayoutBinding)bind(component, view, R.layout.promotions_calendar_layout);
    }
}
