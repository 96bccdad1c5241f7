/*
 * Gives typed access to seven views of the viewholder_disclose_history layout: two RelativeLayouts
 * and five TextViews. A binding is obtained by wrapping an inflated root with bindView or by
 * inflating the layout through an inflate method. Every path ends in ViewDataBinding's bind or
 * inflateInternal with this layout id and casts the result to this type. No bindable variables are
 * declared, so callers fill the views directly through the final fields.
 */
package com.zenvabex.app.databinding;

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

public abstract class ViewholderDiscloseHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final RelativeLayout body;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    /**
     * Two RelativeLayouts and then five TextViews are copied in parameter order. Swapping
     * same-typed parameters such as dateText and timeText still compiles but leaves each field
     * holding the other view.
     */
    protected ViewholderDiscloseHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               RelativeLayout header,
                                               RelativeLayout body,
                                               TextView titleText,
                                               TextView subtitle,
                                               TextView dateText,
                                               TextView timeText,
                                               TextView statusText) {
        // _localFieldCount sizes the base class's table of observed fields, and _root becomes the
        // view that getRoot() returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.body = body;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    public static ViewholderDiscloseHistoryBinding bindView(@NonNull View view) {
        // Passes DataBindingUtil's default component, so this method and the deprecated variant
        // end in the same bind call.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderDiscloseHistoryBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view tree inflated from viewholder_disclose_history, since
        // bind resolves the binding by that layout id.
        return (ViewholderDiscloseHistoryBinding)bind(bindingComponent, view, R.layout.viewholder_disclose_history);
    }

    @NonNull
    public static ViewholderDiscloseHistoryBinding inflateView(@NonNull LayoutInflater inflater) {
        // Uses a null parent and attachToRoot false, so the root's layout_ attributes are not
        // applied and the caller attaches the root.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderDiscloseHistoryBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the parent only supplies layout parameters; with true the root
        // is added to it while inflating.
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderDiscloseHistoryBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderDiscloseHistoryBinding)inflateInternal(inflater, R.layout.viewholder_disclose_history, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ViewholderDiscloseHistoryBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ViewholderDiscloseHistoryBinding)inflateInternal(inflater, R.layout.viewholder_disclose_history, null, false, bindingComponent);
    }
}
