/*
 * Gives typed access to the views of the hangxian_jiage_layout resource and holds five bindable
 * values: the strings title, subtitle, price and unit, plus a HangXianJiaGeViewModel. Each part of
 * the layout is exposed as a final field, among them a Saila refresh container, a
 * RecyclerViewWithLoadmore2 list, a MagicIndicator inside a tab row, and the header, sort, filter,
 * date, search, empty and footer sections. The static factories inflate or attach to the layout by
 * its resource id. Setting the bindable values is left to abstract setters in the concrete
 * subclass, and each getter reads back the matching protected field.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.HangXianJiaGeViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class HangxianJiageLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final RecyclerViewWithLoadmore2 recyclerView;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout priceLayout;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout sortLayout;
    @NonNull
    public final RelativeLayout filterLayout;
    @NonNull
    public final RelativeLayout dateLayout;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView headerTitleText;
    @NonNull
    public final TextView headerSubtitleText;
    @NonNull
    public final TextView sortText;
    @NonNull
    public final TextView filterText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView emptySubText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView footerText;
    /**
     * The four bindable strings start as null and are assigned by the subclass's setters. The
     * getters hand them back unconverted, so callers must allow for null.
     */
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    @Bindable
    protected String price;
    @Bindable
    protected String unit;
    /**
     * Like the strings, this is read back by getViewModel and stays null until setViewModel has
     * stored a model.
     */
    @Bindable
    protected HangXianJiaGeViewModel mViewModel;

    /**
     * The 28 views are assigned by position, so the arguments must arrive in exactly this order.
     * Swapping two of the same type, such as two TextViews, still compiles but wires each field to
     * the wrong view.
     */
    protected HangxianJiageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage, LinearLayout tabLayout, MagicIndicator magicIndicator, RecyclerViewWithLoadmore2 recyclerView, RelativeLayout headerLayout, RelativeLayout priceLayout, RelativeLayout footerLayout, RelativeLayout sortLayout, RelativeLayout filterLayout, RelativeLayout dateLayout, RelativeLayout searchLayout, RelativeLayout emptyLayout, Saila refreshLayout, TextView headerTitleText, TextView headerSubtitleText, TextView sortText, TextView filterText, TextView dateText, TextView searchText, TextView emptyText, TextView countText, TextView emptySubText, TextView titleText, TextView cancelText, TextView confirmText, TextView noteText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.tabLayout = tabLayout;
        this.magicIndicator = magicIndicator;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.priceLayout = priceLayout;
        this.footerLayout = footerLayout;
        this.sortLayout = sortLayout;
        this.filterLayout = filterLayout;
        this.dateLayout = dateLayout;
        this.searchLayout = searchLayout;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.headerTitleText = headerTitleText;
        this.headerSubtitleText = headerSubtitleText;
        this.sortText = sortText;
        this.filterText = filterText;
        this.dateText = dateText;
        this.searchText = searchText;
        this.emptyText = emptyText;
        this.countText = countText;
        this.emptySubText = emptySubText;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.noteText = noteText;
        this.footerText = footerText;
    }

    /**
     * The setter is abstract: the subclass decides how the value is stored and how the views
     * depending on it refresh. getTitle only reads the field.
     */
    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return title;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * price and unit are kept as two independent strings; nothing here joins or formats them.
     */
    public abstract void setPrice(@Nullable String price);

    @Nullable
    public String getPrice() {
        return price;
    }

    public abstract void setUnit(@Nullable String unit);

    @Nullable
    public String getUnit() {
        return unit;
    }

    /**
     * Takes a HangXianJiaGeViewModel that is independent of the four string properties; setting
     * one does not touch the others here.
     */
    public abstract void setViewModel(@Nullable HangXianJiaGeViewModel viewModel);

    @Nullable
    public HangXianJiaGeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HangxianJiageLayoutBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. With attachToRoot true the inflated tree is added
        // to root; with false, root is used only for layout parameters.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HangxianJiageLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result stays detached until a caller adds it to a
        // container.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HangxianJiageLayoutBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast relies on inflateInternal building the binding class registered for
        // R.layout.hangxian_jiage_layout.
        return (HangxianJiageLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hangxian_jiage_layout, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static HangxianJiageLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (HangxianJiageLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hangxian_jiage_layout, null, false, $component$$);
    }

    public static HangxianJiageLayoutBinding bindView(@NonNull View root) {
        // Binds a tree already inflated from hangxian_jiage_layout rather than inflating it again.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HangxianJiageLayoutBinding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (HangxianJiageLayoutBinding) ViewDataBinding.bind($component$$, root, R.layout.hangxian_jiage_layout);
    }
}
