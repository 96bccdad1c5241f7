/*
 * Gives typed access to the html_layout2 resource and to a RouteHtmlPresenter held in mViewModel.
 * The layout has back and share images, four TextViews, a Saila refresh container and a
 * PaoMianWebView. It also nests two includes, commentView and commentBlackAlpha, each exposed as
 * its own binding and linked to this binding by the constructor. The static factories create or
 * attach the binding by the layout's resource id, and the concrete subclass implements
 * setViewModel.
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
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.web.RouteHtmlPresenter;

public abstract class HtmlLayout2Binding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final IncludeCommentViewBinding commentView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final IncludeCommentBlackAlphaBinding commentBlackAlpha;
    @NonNull
    public final PaoMianWebView webView;
    /**
     * Null until the subclass's setViewModel stores a presenter; getViewModel returns it
     * unchanged.
     */
    @Bindable
    protected RouteHtmlPresenter mViewModel;

    /**
     * Eleven view and binding arguments are stored by position. The two ImageViews share a type,
     * as do the four TextViews, so swapping two of them compiles but wires the wrong field.
     */
    protected HtmlLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, ImageView shareImage, IncludeCommentViewBinding commentView, RelativeLayout rootLayout, Saila refreshLayout, TextView titleText, TextView subtitleText, TextView actionText, TextView footerText, IncludeCommentBlackAlphaBinding commentBlackAlpha, PaoMianWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.shareImage = shareImage;
        this.commentView = commentView;
        // Registers this binding as the container of commentView, so the include's rebind requests
        // run through this binding.
        setContainedBinding(this.commentView);
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.commentBlackAlpha = commentBlackAlpha;
        // The same link for commentBlackAlpha; each include needs its own call.
        setContainedBinding(this.commentBlackAlpha);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable RouteHtmlPresenter viewModel);

    @Nullable
    public RouteHtmlPresenter getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HtmlLayout2Binding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, only root's
        // layout parameters are borrowed.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HtmlLayout2Binding inflateView(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated tree is returned detached.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HtmlLayout2Binding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast relies on inflateInternal building the binding registered for
        // R.layout.html_layout2.
        return (HtmlLayout2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.html_layout2, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static HtmlLayout2Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (HtmlLayout2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.html_layout2, null, false, $component$$);
    }

    public static HtmlLayout2Binding bindView(@NonNull View root) {
        // Wraps a tree already inflated from html_layout2 instead of inflating it again.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HtmlLayout2Binding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (HtmlLayout2Binding) ViewDataBinding.bind($component$$, root, R.layout.html_layout2);
    }
}
