/*
 * Exposes the 28 views of the line_edit_layout resource as final, non-null fields, with no view
 * model property. The inflate methods create the tree from that layout, and the bind methods wrap
 * an existing one. The short overloads add DataBindingUtil's default component and forward to the
 * deprecated ones, which call ViewDataBinding.inflateInternal or bind. The concrete subclass
 * builds the instance through the protected constructor, so callers only use the static factories
 * and then read the fields.
 */
package com.zenvabex.app.databinding;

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

public abstract class LineEditLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final RelativeLayout rootRow;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final RelativeLayout addressRow;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final RelativeLayout emailRow;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RelativeLayout nameRow;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final TextView passwordText;
    @NonNull
    public final RelativeLayout passwordRow;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final RelativeLayout phoneRow;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final RelativeLayout remarkRow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout titleRow;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final TextView valueText;

    /**
     * Parameters are grouped by widget type: seven ImageViews, then the LinearLayout, then eight
     * RelativeLayouts, then twelve TextViews. That order differs from the field order, so the body
     * matches them by name. Within a group any two arguments have the same type, so swapping them
     * compiles silently and binds the wrong views. _localFieldCount is handed to ViewDataBinding
     * unchanged.
     */
    protected LineEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView leftIcon, ImageView rightIcon, ImageView arrowIcon, ImageView clearIcon, ImageView deleteIcon, ImageView helpIcon, ImageView moreIcon, LinearLayout contentLayout, RelativeLayout rootRow, RelativeLayout addressRow, RelativeLayout emailRow, RelativeLayout nameRow, RelativeLayout passwordRow, RelativeLayout phoneRow, RelativeLayout remarkRow, RelativeLayout titleRow, TextView actionText, TextView addressText, TextView emailText, TextView hintText, TextView labelText, TextView nameText, TextView passwordText, TextView phoneText, TextView remarkText, TextView titleText, TextView unitText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rootRow = rootRow;
        this.actionText = actionText;
        this.addressText = addressText;
        this.addressRow = addressRow;
        this.arrowIcon = arrowIcon;
        this.clearIcon = clearIcon;
        this.deleteIcon = deleteIcon;
        this.emailText = emailText;
        this.emailRow = emailRow;
        this.helpIcon = helpIcon;
        this.hintText = hintText;
        this.labelText = labelText;
        this.nameText = nameText;
        this.nameRow = nameRow;
        this.moreIcon = moreIcon;
        this.passwordText = passwordText;
        this.passwordRow = passwordRow;
        this.phoneText = phoneText;
        this.phoneRow = phoneRow;
        this.remarkText = remarkText;
        this.remarkRow = remarkRow;
        this.titleText = titleText;
        this.titleRow = titleRow;
        this.unitText = unitText;
        this.valueText = valueText;
    }

    @NonNull
    public static LineEditLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated overload with the default component, so inflation always
        // uses the same path as an explicit-component call.
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LineEditLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LineEditLayoutBinding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // With a null parent and attachToRoot false, the root view comes back detached and the
        // caller must add it to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.line_edit_layout, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LineEditLayoutBinding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // When root is given and attachToRoot is false, root is used only for the layout
        // parameters and the view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.line_edit_layout, root, attachToRoot, _bindingComponent);
    }

    public static LineEditLayoutBinding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LineEditLayoutBinding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast relies on the view having been inflated from line_edit_layout. bind looks the
        // binding up by that layout id.
        return (LineEditLayoutBinding) bind(_bindingComponent, view, R.layout.line_edit_layout);
    }
}
