/*
 * Binds the include_user0 layout and exposes its seven views as final fields: three images, two
 * cards and two texts. There are no bindable variables, so any content is set on the views
 * directly. The inflate overloads that take no component use DataBindingUtil's default component
 * and delegate to the deprecated ones, which pass the include_user0 layout id to
 * ViewDataBinding.inflateInternal. The bind overloads do the same for a view that already exists.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;

public abstract class IncludeUser0Binding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView vipBadge;
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    public final RelativeLayout userCard;
    @NonNull
    public final RelativeLayout followCard;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView bioText;

    /**
     * Only assigns the view references. With no bindable fields, there is no setter to call after
     * construction.
     */
    protected IncludeUser0Binding(Object _bindingComponent, View root, int _localFieldCount, ImageView avatar, ImageView vipBadge, ImageView genderIcon, RelativeLayout userCard, RelativeLayout followCard, TextView nameText, TextView bioText) {
        super(_bindingComponent, root, _localFieldCount);
        this.avatar = avatar;
        this.vipBadge = vipBadge;
        this.genderIcon = genderIcon;
        this.userCard = userCard;
        this.followCard = followCard;
        this.nameText = nameText;
        this.bioText = bioText;
    }

    @NonNull
    public static IncludeUser0Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeUser0Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the view is built without parent layout
        // parameters and left unattached.
        return (IncludeUser0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.include_user0, null, false, component);
    }

    @NonNull
    public static IncludeUser0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeUser0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated card is added to root. With
        // false, root only supplies layout parameters.
        return (IncludeUser0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.include_user0, root, attachToRoot, component);
    }

    public static IncludeUser0Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeUser0Binding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in should come from include_user0, since the result is cast to this
        // binding type.
        return (IncludeUser0Binding)bind(component, view, R.layout.include_user0);
    }
}
