/*
 * Binds the include_user1 layout and exposes its seven views as final fields, with no bindable
 * variables. Its fields and constructor match IncludeUser0Binding field for field; only the layout
 * id differs. The inflate and bind overloads that take no component fetch DataBindingUtil's
 * default component and delegate to the deprecated overloads, which pass include_user1 to
 * ViewDataBinding.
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

public abstract class IncludeUser1Binding extends ViewDataBinding {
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
    protected IncludeUser1Binding(Object _bindingComponent, View root, int _localFieldCount, ImageView avatar, ImageView vipBadge, ImageView genderIcon, RelativeLayout userCard, RelativeLayout followCard, TextView nameText, TextView bioText) {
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
    public static IncludeUser1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeUser1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned view has no parent, so the caller
        // must add it to a container.
        return (IncludeUser1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.include_user1, null, false, component);
    }

    @NonNull
    public static IncludeUser1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeUser1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root only supplies layout parameters. With
        // true, the view is also added to root.
        return (IncludeUser1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.include_user1, root, attachToRoot, component);
    }

    public static IncludeUser1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeUser1Binding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view should come from include_user1 and not from
        // the near-identical include_user0.
        return (IncludeUser1Binding)bind(component, view, R.layout.include_user1);
    }
}
