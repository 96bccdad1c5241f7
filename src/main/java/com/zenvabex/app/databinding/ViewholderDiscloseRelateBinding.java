/*
 * Gives typed access to eight views of the viewholder_disclose_relate layout: four plain Views and
 * four TextViews. A binding comes either from bindView on an inflated root or from an inflate
 * method. Both paths end in ViewDataBinding's bind or inflateInternal with this layout id and cast
 * the result to this type. No bindable variables are declared, so the class only exposes the views
 * through its final fields.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class ViewholderDiscloseRelateBinding extends ViewDataBinding {
    /**
     * Typed only as View, so callers can use View methods such as visibility or background, but
     * not widget-specific ones, without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View lineTop;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineEnd;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final TextView footerText;

    /**
     * Four Views and then four TextViews are copied in parameter order. Because divider and the
     * three line views share a type, reordering them compiles but swaps which view each field
     * holds.
     */
    protected ViewholderDiscloseRelateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              View divider,
                                              View lineTop,
                                              View lineBottom,
                                              View lineEnd,
                                              TextView titleText,
                                              TextView contentText,
                                              TextView linkText,
                                              TextView footerText) {
        // _localFieldCount sizes the base class's table of observed fields, and _root becomes the
        // view that getRoot() returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.lineTop = lineTop;
        this.lineBottom = lineBottom;
        this.lineEnd = lineEnd;
        this.titleText = titleText;
        this.contentText = contentText;
        this.linkText = linkText;
        this.footerText = footerText;
    }

    public static ViewholderDiscloseRelateBinding bindView(@NonNull View view) {
        // Passes DataBindingUtil's default component, so both bind entry points share one bind
        // call.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderDiscloseRelateBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // bind looks the binding up by the viewholder_disclose_relate layout id, so the cast holds
        // only for a view tree from that layout.
        return (ViewholderDiscloseRelateBinding)bind(bindingComponent, view, R.layout.viewholder_disclose_relate);
    }

    @NonNull
    public static ViewholderDiscloseRelateBinding inflateView(@NonNull LayoutInflater inflater) {
        // Reaches inflateInternal with a null parent and attachToRoot false, so the root's layout_
        // attributes are ignored and the caller adds the root to a parent.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderDiscloseRelateBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters; with true the root
        // is added to it during inflation.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderDiscloseRelateBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderDiscloseRelateBinding)inflateInternal(inflater, R.layout.viewholder_disclose_relate, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewholderDiscloseRelateBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewholderDiscloseRelateBinding)inflateInternal(inflater, R.layout.viewholder_disclose_relate, null, false, bindingComponent);
    }
}
