/*
 * Binds the include_zan_right0 layout and exposes five views as final fields: a like icon, a like
 * card, a share card, a like count text and a share text. No bindable variables are declared, so
 * callers write counts and icons onto the views themselves. The factories that take no component
 * look up DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * the include_zan_right0 layout id to ViewDataBinding.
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

public abstract class IncludeZanRight0Binding extends ViewDataBinding {
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final RelativeLayout likeCard;
    @NonNull
    public final RelativeLayout shareCard;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final TextView shareText;

    /**
     * Assigns the five view references passed in by the subclass. The root and the local field
     * count go on to ViewDataBinding unchanged.
     */
    protected IncludeZanRight0Binding(Object _bindingComponent, View root, int _localFieldCount, ImageView likeIcon, RelativeLayout likeCard, RelativeLayout shareCard, TextView likeCount, TextView shareText) {
        super(_bindingComponent, root, _localFieldCount);
        this.likeIcon = likeIcon;
        this.likeCard = likeCard;
        this.shareCard = shareCard;
        this.likeCount = likeCount;
        this.shareText = shareText;
    }

    @NonNull
    public static IncludeZanRight0Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeZanRight0Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the view comes back detached and without parent
        // layout parameters.
        return (IncludeZanRight0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.include_zan_right0, null, false, component);
    }

    @NonNull
    public static IncludeZanRight0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeZanRight0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot true, the inflated view is added to root at once.
        return (IncludeZanRight0Binding)ViewDataBinding.inflateInternal(inflater, R.layout.include_zan_right0, root, attachToRoot, component);
    }

    public static IncludeZanRight0Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeZanRight0Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires a view that was inflated from include_zan_right0.
        return (IncludeZanRight0Binding)bind(component, view, R.layout.include_zan_right0);
    }
}
