/*
 * Base binding for xin_xi_layout: it holds eight views and a @Bindable VmXinXiActivity in
 * viewModel, with the same inflate and bind factories as the other base bindings. Reads go through
 * getViewModel, while writes are left to the subclass's abstract setVm; this class itself never
 * assigns viewModel. The non-deprecated factories use DataBindingUtil's default component and cast
 * the library's result to this type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmXinXiActivity;

public abstract class XinXiLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView companyText;
    @Bindable
    protected VmXinXiActivity viewModel;
    /**
     * Order matters: two LinearLayouts and four TextViews share types, so swapped arguments still
     * compile and end up in the wrong fields.
     */
    protected XinXiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logoImage, LinearLayout topLayout, LinearLayout bottomLayout
        , RelativeLayout headerLayout, TextView nameText, TextView phoneText, TextView addressText
        , TextView companyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.companyText = companyText;
    }

    @NonNull
    public static XinXiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static XinXiLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attach false: the root comes back unattached.
        return (XinXiLayoutBinding)inflateInternal(inflater, R.layout.xin_xi_layout, null, false, component);
    }
    @NonNull
    public static XinXiLayoutBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateAttach(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static XinXiLayoutBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // A non-null parent supplies layout parameters; attachToParent decides whether the root is
        // also added to it.
        return (XinXiLayoutBinding)inflateInternal(inflater, R.layout.xin_xi_layout, parent, attachToParent, component);
    }
    public static XinXiLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XinXiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an xin_xi_layout hierarchy.
        return (XinXiLayoutBinding)bind(component, view, R.layout.xin_xi_layout);
    }

    @Nullable
    public VmXinXiActivity getViewModel() {
        // Returns null until a subclass stores a model; no lock is taken here.
        return viewModel;
    }
    /**
     * Left abstract; the getter reads viewModel, which only a subclass's implementation can set.
     */
    public abstract void setVm(@Nullable VmXinXiActivity vm);
}
