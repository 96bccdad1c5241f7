/*
 * Binds the viewholder_tips_bind layout to typed view fields and also carries three bindable
 * variables, an Info, a TaskBillboardDetail and a BasicDetailPresenter, that the layout's
 * expressions read. Callers obtain an instance through the static bind or inflate methods, which
 * default the component as the other bindings here do and key on R.layout.viewholder_tips_bind.
 * The variable setters are abstract, so the concrete subclass decides how a new value is stored
 * and when views refresh. The getters simply return the protected fields.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.widget.tagview.TagView;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class ViewholderTipsBindBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    /**
     * A RatingBar, unlike the other views here, so code setting it works with a rating value
     * rather than text.
     */
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout tagContainer;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Typed as the library TagView, so the layout element must be that class or a subclass of it.
     */
    @NonNull
    public final TagView tagView;
    @NonNull
    public final TextView summaryText;
    @Bindable
    protected Info info;
    @Bindable
    protected TaskBillboardDetail taskBillboardDetail;
    @Bindable
    protected BasicDetailPresenter presenter;
    /**
     * Argument order must match the caller; the four TextView parameters would accept each other's
     * views without a compile error.
     */
    protected ViewholderTipsBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextView titleText, ImageView coverImage, TextView nameText, TextView timeText, RatingBar ratingBar, TextView priceText, LinearLayout tagContainer, LinearLayout footerLayout, TagView tagView, TextView summaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.timeText = timeText;
        this.ratingBar = ratingBar;
        this.priceText = priceText;
        this.tagContainer = tagContainer;
        this.footerLayout = footerLayout;
        this.tagView = tagView;
        this.summaryText = summaryText;
    }
    public static ViewholderTipsBindBinding bind(@NonNull View view) {
        return bindWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderTipsBindBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from viewholder_tips_bind.
        return (ViewholderTipsBindBinding)ViewDataBinding.bind(component, view, R.layout.viewholder_tips_bind);
    }

    @NonNull
    public static ViewholderTipsBindBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned view is detached and lacks parent-derived layout
        // parameters.
        return inflateWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderTipsBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderTipsBindBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderTipsBindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_tips_bind, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ViewholderTipsBindBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with a null parent and attachToRoot false.
        return (ViewholderTipsBindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_tips_bind, null, false, component);
    }
    /**
     * Abstract, so the subclass both stores the value in info and decides how bound views update;
     * null is an accepted argument.
     */
    public abstract void setInfo(@Nullable Info info);
    @Nullable
    public Info getInfo() {
        return info;
    }
    /**
     * Like setInfo, the subclass implements storing and refresh; null is accepted.
     */
    public abstract void setTaskBillboardDetail(@Nullable TaskBillboardDetail taskBillboardDetail);
    @Nullable
    public TaskBillboardDetail getTaskBillboardDetail() {
        return taskBillboardDetail;
    }
    /**
     * The presenter may be null; the subclass implementation assigns the presenter field read by
     * getPresenter below.
     */
    public abstract void setPresenter(@Nullable BasicDetailPresenter presenter);
    @Nullable
    public BasicDetailPresenter getPresenter() {
        return presenter;
    }
}
