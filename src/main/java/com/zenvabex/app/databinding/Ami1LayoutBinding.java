/*
 * Gives typed access to the ami1_layout layout: a header and content area with an image, a
 * ProgressWheel, eight text views and a WebView. A subclass hands the found views to the protected
 * constructor, which keeps each in a public final field. The layout has no bindable variables, so
 * callers fill these views themselves. The static factories inflate or bind ami1_layout through
 * the base class and cast the result to this type, and the shorter ones fill in DataBindingUtil's
 * default component.
 */
package com.zenvabex.app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class Ami1LayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView infoText;
    /**
     * Spinner view from the materialish progress library, declared in this layout.
     */
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    /**
     * Declared NonNull, but the constructor assigns it without checking, so it depends on the
     * subclass passing a real WebView.
     */
    @NonNull
    public final WebView webView;
    /**
     * Arguments are grouped by type, image, progress wheel, two layouts, eight TextViews and the
     * WebView, so position matters. For example, the fifth argument is dateText.
     */
    protected Ami1LayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imageView, ProgressWheel progressWheel,
            RelativeLayout contentLayout, RelativeLayout headerLayout,
            TextView dateText, TextView infoText, TextView priceText,
            TextView remarkText, TextView statusText, TextView subtitleText,
            TextView titleText, TextView valueText, WebView webView) {
        // The base class receives the component, root and field count unchanged before any field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment pairs a field with the parameter of the same name; a missed one leaves a
        // final field unset and will not compile.
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
        this.infoText = infoText;
        this.progressWheel = progressWheel;
        this.priceText = priceText;
        this.remarkText = remarkText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.webView = webView;
    }

    @NonNull
    public static Ami1LayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root is returned on its own.
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static Ami1LayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // When attachToRoot is true the view is added to root, and when false root only shapes its
        // layout params.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static Ami1LayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast holds only if ami1_layout yields this binding class; otherwise a
        // ClassCastException is thrown here.
        return (Ami1LayoutBinding)inflateInternal(inflater, R.layout.ami1_layout, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static Ami1LayoutBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                      boolean attachToRoot, @Nullable Object bindingComponent) {
        return (Ami1LayoutBinding)inflateInternal(inflater, R.layout.ami1_layout, root, attachToRoot, bindingComponent);
    }

    public static Ami1LayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Ami1LayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The view passed in should be the root of ami1_layout, because the layout id chooses
        // which binding is built.
        return (Ami1LayoutBinding)bind(bindingComponent, view, R.layout.ami1_layout);
    }
}
