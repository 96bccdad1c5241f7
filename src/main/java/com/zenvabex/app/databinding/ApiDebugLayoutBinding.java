/*
 * Gives typed access to the api_debug_layout layout: a toolbar, a request area with a URL EditText
 * and a submit Button, and a response area with a result TextView and a PaoMianWebView. A subclass
 * passes these seven views to the protected constructor, which stores each one. The static
 * factories inflate or bind the layout through the base class with R.layout.api_debug_layout and
 * cast the result. Those without a component argument use DataBindingUtil's default component.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.view.PaoMianWebView;

public abstract class ApiDebugLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout requestContainer;
    @NonNull
    public final LinearLayout responseContainer;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final Button submitButton;
    /**
     * Its type is the PaoMianWebView class, not a plain WebView, so code using this field gets
     * that class's methods.
     */
    @NonNull
    public final PaoMianWebView resultWebView;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final EditText urlInput;
    /**
     * Parameters are ordered by type, Button then EditText, then the layouts and views, so
     * submitButton is the first argument after _localFieldCount.
     */
    protected ApiDebugLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button submitButton, EditText urlInput,
            LinearLayout requestContainer, LinearLayout responseContainer,
            RelativeLayout toolbarLayout, TextView resultText,
            PaoMianWebView resultWebView) {
        // Component, root and field count are passed on unchanged before the fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.requestContainer = requestContainer;
        this.responseContainer = responseContainer;
        this.resultText = resultText;
        this.submitButton = submitButton;
        this.resultWebView = resultWebView;
        this.toolbarLayout = toolbarLayout;
        this.urlInput = urlInput;
    }

    @NonNull
    public static ApiDebugLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, returning a detached root view.
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ApiDebugLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                              boolean attachToRoot) {
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ApiDebugLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast relies on this layout id producing this binding class; any other class throws
        // ClassCastException.
        return (ApiDebugLayoutBinding)inflateInternal(inflater, R.layout.api_debug_layout, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ApiDebugLayoutBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                          boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ApiDebugLayoutBinding)inflateInternal(inflater, R.layout.api_debug_layout, root, attachToRoot, bindingComponent);
    }

    public static ApiDebugLayoutBinding bindView(@NonNull View view) {
        // Binds a view already inflated from api_debug_layout instead of creating one.
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ApiDebugLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id decides the binding that is created, so the view should be the root of
        // api_debug_layout.
        return (ApiDebugLayoutBinding)bind(bindingComponent, view, R.layout.api_debug_layout);
    }
}
