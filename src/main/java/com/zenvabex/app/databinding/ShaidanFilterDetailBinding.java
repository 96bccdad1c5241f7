/*
 * Holds typed references to the views of the shaidan_filter_detail layout, plus a
 * FilterDetailViewModel. These include a FrameLayout, three RelativeLayouts, a LinearLayout and a
 * plain View field named divider. Instances come from inflateView, which inflates
 * R.layout.shaidan_filter_detail, or from bindView, which wraps an already inflated view. The
 * short overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones. View fields
 * are fixed at construction, while the view model is set afterwards through the abstract
 * setViewModel and read with getViewModel.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.FilterDetailViewModel;

public abstract class ShaidanFilterDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final RelativeLayout firstRelativeLayout;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final TextView fourthTextView;
    /**
     * Typed only as View, so just base View methods are available without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final RelativeLayout thirdRelativeLayout;
    @NonNull
    public final RelativeLayout secondRelativeLayout;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayout linearLayout;
    @Bindable
    protected FilterDetailViewModel viewModel;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView fifthTextView;
    @NonNull
    public final TextView eighthTextView;
    @NonNull
    public final TextView sixthTextView;
    @NonNull
    public final TextView seventhTextView;
    /**
     * The arguments run by widget type (frame, images, divider, linear, relative, text), which
     * differs from the field declaration order. Callers must match arguments by position in this
     * signature.
     */
    protected ShaidanFilterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage
        , View divider, LinearLayout linearLayout, RelativeLayout firstRelativeLayout, RelativeLayout secondRelativeLayout
        , RelativeLayout thirdRelativeLayout, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView
        , TextView fifthTextView, TextView sixthTextView, TextView seventhTextView, TextView eighthTextView
    ) {
        // The base constructor takes the component, the root and the number of locally observed
        // fields before the view fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.divider = divider;
        this.linearLayout = linearLayout;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.thirdRelativeLayout = thirdRelativeLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
    }
    /**
     * A concrete subclass implements this. Null is permitted by the annotation.
     */
    public abstract void setViewModel(@Nullable FilterDetailViewModel viewModel);

    @Nullable
    public FilterDetailViewModel getViewModel() {
        return viewModel;
    }

    /**
     * No parent is given, so the returned root is detached and has no parent layout parameters.
     */
    @NonNull
    public static ShaidanFilterDetailBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the view is added to root. With false, root, if not null, only lends
     * its layout parameters.
     */
    @NonNull
    public static ShaidanFilterDetailBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShaidanFilterDetailBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout id and returns its binding. The cast depends on that
        // id mapping to this class.
        return (ShaidanFilterDetailBinding)inflateInternal(inflater, R.layout.shaidan_filter_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ShaidanFilterDetailBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Same as the overload above with a null root and attachToRoot false.
        return (ShaidanFilterDetailBinding)inflateInternal(inflater, R.layout.shaidan_filter_detail, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from shaidan_filter_detail; nothing is inflated here.
     */
    public static ShaidanFilterDetailBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanFilterDetailBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ShaidanFilterDetailBinding)bind(bindingComponent, view, R.layout.shaidan_filter_detail);
    }
}
