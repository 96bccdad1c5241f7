/*
 * Gives typed access to the include_comment_black_alpha resource, whose single TextView is exposed
 * as blackAlphaText, and to a BaseCommentViewModel bound to it. HtmlLayout1Binding and
 * HtmlLayout2Binding each hold an instance of this type as commentBlackAlpha and register it as a
 * contained binding. The static factories inflate or attach to the layout by its resource id.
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
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.base.BaseCommentViewModel;

public abstract class IncludeCommentBlackAlphaBinding extends ViewDataBinding {

    @NonNull
    public final TextView blackAlphaText;
    /**
     * Null until this binding's own setViewModel assigns it, which is separate from the outer
     * binding's setViewModel.
     */
    @Bindable
    protected BaseCommentViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its observed-field table from it; the
     * single view is stored as given.
     */
    protected IncludeCommentBlackAlphaBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView blackAlphaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blackAlphaText = blackAlphaText;
    }

    public abstract void setViewModel(@Nullable BaseCommentViewModel viewModel);

    @Nullable
    public BaseCommentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static IncludeCommentBlackAlphaBinding inflateViewInGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root is used only
        // for layout parameters.
        return inflateViewInGroupWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludeCommentBlackAlphaBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeCommentBlackAlphaBinding inflateViewInGroupWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object $component$$) {
        // The cast relies on inflateInternal building the binding registered for
        // R.layout.include_comment_black_alpha.
        return (IncludeCommentBlackAlphaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_comment_black_alpha, root, attachToRoot, $component$$);
    }

    @Deprecated
    @NonNull
    public static IncludeCommentBlackAlphaBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object $component$$) {
        return (IncludeCommentBlackAlphaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_comment_black_alpha, null, false, $component$$);
    }

    public static IncludeCommentBlackAlphaBinding bindView(@NonNull View root) {
        // Binds a tree already inflated from include_comment_black_alpha, with the default
        // component.
        return bindViewWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeCommentBlackAlphaBinding bindViewWithComponent(@NonNull View root, @Nullable Object $component$$) {
        return (IncludeCommentBlackAlphaBinding) ViewDataBinding.bind($component$$, root, R.layout.include_comment_black_alpha);
    }
}
