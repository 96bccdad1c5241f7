/*
 * Gives typed access to the html_layout1 resource and to the HtmlActivity1ViewModel bound to it.
 * Besides a Saila refresh container, two TextViews and a PaoMianWebView, the layout nests two
 * included layouts, each exposed as its own binding. The constructor links both included bindings
 * to this one, so any rebind they request is scheduled through this parent. The static factories
 * inflate or attach to the layout by its resource id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.web.HtmlActivity1ViewModel;

public abstract class HtmlLayout1Binding extends ViewDataBinding {

    /**
     * Typed as the include's binding rather than as a View, so the include's own views and model
     * are reached through it.
     */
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
    public final IncludeCommentBlackAlphaBinding commentBlackAlpha;
    @NonNull
    public final PaoMianWebView webView;
    /**
     * Null until the subclass's setViewModel assigns it. The included bindings keep their own
     * models, separate from this field.
     */
    @Bindable
    protected HtmlActivity1ViewModel mViewModel;

    protected HtmlLayout1Binding(Object _bindingComponent, View _root, int _localFieldCount, IncludeCommentViewBinding commentView, RelativeLayout rootLayout, Saila refreshLayout, TextView titleText, TextView subtitleText, IncludeCommentBlackAlphaBinding commentBlackAlpha, PaoMianWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentView = commentView;
        // setContainedBinding marks this binding as the container of commentView, so a rebind
        // requested by the include goes through this binding's schedule. Without it, the include
        // would rebind on its own.
        setContainedBinding(this.commentView);
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.commentBlackAlpha = commentBlackAlpha;
        // The same link for commentBlackAlpha; each include needs its own call.
        setContainedBinding(this.commentBlackAlpha);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable HtmlActivity1ViewModel viewModel);

    @Nullable
    public HtmlActivity1ViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HtmlLayout1Binding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HtmlLayout1Binding inflateView(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated tree is returned detached.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HtmlLayout1Binding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast relies on inflateInternal building the binding registered for
        // R.layout.html_layout1.
        return (HtmlLayout1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.html_layout1, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static HtmlLayout1Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (HtmlLayout1Binding) ViewDataBinding.inflateInternal(inflater, R.layout.html_layout1, null, false, $component$$);
    }

    public static HtmlLayout1Binding bindView(@NonNull View root) {
        // Wraps a tree already inflated from html_layout1 instead of inflating it again.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HtmlLayout1Binding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (HtmlLayout1Binding) ViewDataBinding.bind($component$$, root, R.layout.html_layout1);
    }
}
