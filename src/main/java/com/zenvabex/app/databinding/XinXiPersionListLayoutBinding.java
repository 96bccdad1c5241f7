/*
 * Base binding for xin_xi_persion_list_layout: it holds sixteen views and a @Bindable
 * PersonInfoViewModel, and provides inflate, inflateAttach and bind factories for that layout. The
 * short factory overloads add DataBindingUtil's default component and delegate to the deprecated
 * ones, which cast the library's result to this type. The view model is read through getViewModel
 * and written only by a subclass through the abstract setViewModel.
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
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.PersonInfoViewModel;

public abstract class XinXiPersionListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final LinearLayout contactLayout;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final LinearLayout addressLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView companyText;
    @NonNull
    public final TextView jobText;
    @NonNull
    public final TextView salaryText;
    @NonNull
    public final TextView educationText;
    @NonNull
    public final TextView workYearText;
    @NonNull
    public final TextView ageText;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView statusText;
    @Bindable
    protected PersonInfoViewModel viewModel;
    /**
     * Sixteen views in fixed order: one ImageView, then four LinearLayouts, then eleven TextViews.
     * Arguments of the same type can be swapped without a compile error, so the order must match
     * the field assignments below.
     */
    protected XinXiPersionListLayoutBinding(Object _bindingComponent, View _root
        , int _localFieldCount, ImageView avatarImage, LinearLayout infoLayout, LinearLayout contactLayout
        , LinearLayout nameLayout, LinearLayout addressLayout, TextView nameText, TextView phoneText
        , TextView emailText, TextView companyText, TextView jobText, TextView salaryText
        , TextView educationText, TextView workYearText, TextView ageText, TextView genderText
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.contactLayout = contactLayout;
        this.nameLayout = nameLayout;
        this.addressLayout = addressLayout;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.companyText = companyText;
        this.jobText = jobText;
        this.salaryText = salaryText;
        this.educationText = educationText;
        this.workYearText = workYearText;
        this.ageText = ageText;
        this.genderText = genderText;
        this.statusText = statusText;
    }

    @NonNull
    public static XinXiPersionListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static XinXiPersionListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller gets a detached root.
        return (XinXiPersionListLayoutBinding)inflateInternal(inflater, R.layout.xin_xi_persion_list_layout, null, false, component);
    }
    @NonNull
    public static XinXiPersionListLayoutBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateAttach(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static XinXiPersionListLayoutBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // A non-null parent supplies the root's layout parameters; attachToParent decides whether
        // it is also added.
        return (XinXiPersionListLayoutBinding)inflateInternal(inflater, R.layout.xin_xi_persion_list_layout, parent, attachToParent, component);
    }
    public static XinXiPersionListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XinXiPersionListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of an xin_xi_persion_list_layout hierarchy.
        return (XinXiPersionListLayoutBinding)bind(component, view, R.layout.xin_xi_persion_list_layout);
    }

    @Nullable
    public PersonInfoViewModel getViewModel() {
        // Null until a subclass stores a model.
        return viewModel;
    }
    /**
     * Left abstract; this class never assigns viewModel itself.
     */
    public abstract void setViewModel(@Nullable PersonInfoViewModel viewModel);
}
