/*
 * Binds the viewholder_shaidan_city2 layout and exposes a single TextView, titleText. The four
 * factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.viewholder_shaidan_city2. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() into the deprecated ones.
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

public abstract class ViewholderShaidanCity2Binding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    /**
     * The root view passed to super is what getRoot() later returns. titleText is stored alongside
     * it.
     */
    protected ViewholderShaidanCity2Binding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanCity2Binding inflateView(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Detached inflation: there is no parent and no attachment, so layout params from the root
        // element are not applied.
        return (ViewholderShaidanCity2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_city2, null, false, bindingComponent);
    }

    @NonNull
    public static ViewholderShaidanCity2Binding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewholderShaidanCity2Binding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null, and then attachToRoot has no effect and the result matches
        // inflateView.
        return inflateViewToGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderShaidanCity2Binding inflateViewToGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ViewholderShaidanCity2Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.viewholder_shaidan_city2, root, attachToRoot, bindingComponent);
    }

    public static ViewholderShaidanCity2Binding bindView(@NonNull View view) {
        // Equivalent to bind(view, null) unless a default component was installed with
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderShaidanCity2Binding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        return (ViewholderShaidanCity2Binding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.viewholder_shaidan_city2);
    }
}
