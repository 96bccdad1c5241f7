/*
 * Binds the lazy_map_strategy_title_faceimg_layout layout, holding its images, divider, containers
 * and text views as final fields, plus one bindable view model. The static bind and inflate
 * overloads supply the default DataBindingUtil component when the caller omits one. The
 * component-taking overloads forward the layout id to ViewDataBinding and cast the result.
 * setViewModel is abstract and left to the concrete subclass, which owns the assignment of
 * viewModel.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.LazyMapStrategyTitleFaceimgLayoutViewModel;

public abstract class LazyMapStrategyTitleFaceimgLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView faceImage;
    @NonNull
    public final ImageView arrowImage;
    /**
     * Held as a plain View rather than a widget subtype, so only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final RelativeLayout faceLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView authorText;
    /**
     * Null until the subclass's setViewModel assigns it.
     */
    @Bindable
    protected LazyMapStrategyTitleFaceimgLayoutViewModel viewModel;

    /**
     * super must come first, and it receives the component, root and local field count unchanged.
     * The eleven views are then copied into their same-named fields.
     */
    protected LazyMapStrategyTitleFaceimgLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView faceImage, ImageView arrowImage, View divider
        , RelativeLayout titleLayout, RelativeLayout faceLayout, RelativeLayout contentLayout
        , TextView titleText, TextView subtitleText, TextView countText, TextView dateText,TextView authorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceImage = faceImage;
        this.arrowImage = arrowImage;
        this.divider = divider;
        this.titleLayout = titleLayout;
        this.faceLayout = faceLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.dateText = dateText;
        this.authorText = authorText;
    }

    /**
     * The annotation permits null.
     */
    public abstract void setViewModel(@Nullable LazyMapStrategyTitleFaceimgLayoutViewModel viewModel);

    @Nullable
    public LazyMapStrategyTitleFaceimgLayoutViewModel getViewModel() {
        return viewModel;
    }

    public static LazyMapStrategyTitleFaceimgLayoutBinding bind(@NonNull View view) {
        // Wraps an existing view with the default component. The view must belong to
        // lazy_map_strategy_title_faceimg_layout, because that is the id the next overload binds
        // against.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LazyMapStrategyTitleFaceimgLayoutBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The base bind call returns a ViewDataBinding, which is narrowed to this class.
        return (LazyMapStrategyTitleFaceimgLayoutBinding) bind(bindingComponent, view, R.layout.lazy_map_strategy_title_faceimg_layout);
    }

    @NonNull
    public static LazyMapStrategyTitleFaceimgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The chain is inflate(inflater) → inflate(inflater, defaultComponent) →
        // inflateInternal(…, null, false, …). The resulting view has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LazyMapStrategyTitleFaceimgLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through untouched. A non-null root with attachToRoot false
        // only supplies layout parameters and does not add the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LazyMapStrategyTitleFaceimgLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LazyMapStrategyTitleFaceimgLayoutBinding)inflateInternal(inflater, R.layout.lazy_map_strategy_title_faceimg_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LazyMapStrategyTitleFaceimgLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Equivalent to the four-argument form with root null and attachToRoot false.
        return (LazyMapStrategyTitleFaceimgLayoutBinding)inflateInternal(inflater, R.layout.lazy_map_strategy_title_faceimg_layout, null, false, bindingComponent);
    }
}
