/*
 * Gives typed access to the html_layout0 resource and to a VmHtmlActivity0 bound to it. The layout
 * holds a root RelativeLayout, two TextViews and a PaoMianWebView. Instances come from the static
 * factories, which inflate the layout or attach to an existing tree under that one resource id.
 * The concrete subclass implements setViewModel, and getViewModel reads back mViewModel.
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
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.web.VmHtmlActivity0;

public abstract class HtmlLayout0Binding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final PaoMianWebView webView;
    /**
     * Null until the subclass's setViewModel assigns it.
     */
    @Bindable
    protected VmHtmlActivity0 mViewModel;

    /**
     * The four views are stored in argument order and are final, so a binding stays tied to the
     * tree it was built for.
     */
    protected HtmlLayout0Binding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, TextView titleText, TextView subtitleText, PaoMianWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable VmHtmlActivity0 viewModel);

    @Nullable
    public VmHtmlActivity0 getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HtmlLayout0Binding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root is used only
        // to compute layout parameters.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HtmlLayout0Binding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the result detached.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HtmlLayout0Binding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast assumes inflateInternal produced the binding registered for
        // R.layout.html_layout0.
        return (HtmlLayout0Binding) ViewDataBinding.inflateInternal(inflater, R.layout.html_layout0, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static HtmlLayout0Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (HtmlLayout0Binding) ViewDataBinding.inflateInternal(inflater, R.layout.html_layout0, null, false, $component$$);
    }

    public static HtmlLayout0Binding bindView(@NonNull View root) {
        // Reuses a tree already inflated from html_layout0, with the default component.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HtmlLayout0Binding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (HtmlLayout0Binding) ViewDataBinding.bind($component$$, root, R.layout.html_layout0);
    }
}
