/*
 * Gives typed access to the views of the promotions_layout0910 layout, among them an EditText
 * search field, a PaoMianWebView, a Saila container and a MagicIndicator tab strip. It also holds
 * a TaskShare, a SharePresenter and a PromotionsViewModel as bindable variables. Instances come
 * from static factories that inflate the layout or bind an existing root. The plain factories pass
 * the default component to the deprecated ones, which call the data binding library and cast. The
 * constructor stores each view and registers the nested tooltip binding as a child.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.presenter.SharePresenter;
import com.lorvinix.presenter.TaskShare;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.PromotionsViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @description Promotions Layout 0910<br>
 * 促销相關
 */

public abstract class PromotionsLayout0910Binding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final EditText searchEdit;
    /**
     * Holds the binding of the nested tooltip layout, not a view; reach its widgets through its
     * own fields.
     */
    @NonNull
    public final TooltipLayoutBinding tooltipBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView commentCountText;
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
    public final PaoMianWebView webView;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final MagicIndicator tabIndicator;
    /**
     * Typed only as View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View dividerView;

    @Bindable
    protected TaskShare taskShare;
    @Bindable
    protected SharePresenter presenter;
    @Bindable
    protected PromotionsViewModel viewModel;

    /**
     * Parameters are matched by position, not by name, and several share a type such as
     * RelativeLayout or TextView. Swapping two in this list or in the subclass call compiles and
     * stores the wrong widget. _localFieldCount is the number of observable variables the base
     * class watches.
     */
    protected PromotionsLayout0910Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appBar,
        EditText searchEdit,
        ImageView leftImage,
        ImageView rightImage,
        ImageView iconImage,
        LinearLayout contentLayout,
        LinearLayout footerLayout,
        MagicIndicator tabIndicator,
        RelativeLayout headerLayout,
        RelativeLayout itemLayout,
        RelativeLayout bannerLayout,
        RelativeLayout emptyLayout,
        Saila refreshLayout,
        TooltipLayoutBinding tooltipBinding,
        View dividerView,
        TextView titleText,
        TextView commentCountText,
        TextView dateText,
        TextView monthText,
        TextView weekText,
        TextView dayText,
        TextView todayText,
        TextView tipText,
        PaoMianWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.searchEdit = searchEdit;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.tabIndicator = tabIndicator;
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
        this.bannerLayout = bannerLayout;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.tooltipBinding = tooltipBinding;
        // Makes the tooltip binding execute with this one. It reads the field just assigned, so it
        // cannot move above that line.
        setContainedBinding(this.tooltipBinding);

        this.dividerView = dividerView;
        this.titleText = titleText;
        this.commentCountText = commentCountText;
        this.dateText = dateText;
        this.monthText = monthText;
        this.weekText = weekText;
        this.dayText = dayText;
        this.todayText = todayText;
        this.tipText = tipText;
        this.webView = webView;
    }

    /**
     * Null is allowed; because these are abstract, how a value reaches the views depends on the
     * concrete subclass.
     */
    public abstract void setTaskShare(@Nullable TaskShare taskShare);
    public abstract void setPresenter(@Nullable SharePresenter presenter);
    public abstract void setViewModel(@Nullable PromotionsViewModel viewModel);

    /**
     * Reads the protected field directly; returns null if no setter has stored a value.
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
    public PromotionsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates without a parent and without attaching; the caller adds the returned root to a
     * container.
     */
    @NonNull
    public static PromotionsLayout0910Binding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is false, root only lends layout parameters to the new root view.
     */
    @NonNull
    public static PromotionsLayout0910Binding inflateViewInGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewInGroupWith(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects the root view of this same layout; the binding is then cast to this class.
     */
    public static PromotionsLayout0910Binding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Component is passed straight to the library in place of the default.
     */
    @Deprecated
    @NonNull
    public static PromotionsLayout0910Binding inflateViewWith(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (PromotionsLayout0910Binding)
                ViewDataBinding.inflateInternal(inflater, R.layout.promotions_layout0910,
                null, false, component);
    }
    
    @Deprecated
    @NonNull
    public static PromotionsLayout0910Binding inflateViewInGroupWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PromotionsLayout0910Binding)
                ViewDataBinding.inflateInternal(inflater, R.layout.promotions_layout0910,
                root, attachToRoot, component);
    }
    /**
     * The cast succeeds only when the view comes from promotions_layout0910.
     */
    @Deprecated
    public static PromotionsLayout0910Binding bindViewWith(@NonNull View view, @Nullable Object component) {
        return (PromotionsLayout0910Binding)bind(component, view, R.layout.promotions_layout0910);
    }
}
