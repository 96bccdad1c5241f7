/*
 * Gives typed access to the views of the gxh_layout resource and to a VmGxhActivity view model
 * bound to it. Callers get an instance from the static factories. Each factory either inflates
 * gxh_layout or attaches to a view tree already inflated from it, and all of them resolve to the
 * R.layout.gxh_layout id. The view fields are fixed once the constructor runs, while the model is
 * kept in mViewModel and read back through getViewModel.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmGxhActivity;

public abstract class GxhLayoutBinding extends ViewDataBinding {

    @NonNull
    public final Switch switchEnable;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView actionText;
    /**
     * Stays null until the concrete subclass's setViewModel assigns it, so getViewModel can return
     * null.
     */
    @Bindable
    protected VmGxhActivity mViewModel;

    /**
     * _localFieldCount is handed to ViewDataBinding, which sizes its table of observed fields from
     * it. The seven views are stored as given and are final, so they are never reassigned.
     */
    protected GxhLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Switch switchEnable, ProgressBar progressBar, RelativeLayout contentLayout, RelativeLayout rootLayout, TextView titleText, TextView statusText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchEnable = switchEnable;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    public abstract void setViewModel(@Nullable VmGxhActivity viewModel);

    @Nullable
    public VmGxhActivity getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static GxhLayoutBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GxhLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        // No parent is given, so the result is detached and gets no layout parameters from a
        // container.
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GxhLayoutBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast holds because inflateInternal returns the binding class registered for
        // R.layout.gxh_layout, which is a subclass of this type.
        return (GxhLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.gxh_layout, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static GxhLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (GxhLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.gxh_layout, null, false, $component$$);
    }

    public static GxhLayoutBinding bindView(@NonNull View root) {
        // Wraps an existing tree instead of inflating a new one, using the default component.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GxhLayoutBinding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (GxhLayoutBinding) ViewDataBinding.bind($component$$, root, R.layout.gxh_layout);
    }
}
