/*
 * Holds typed references to the views of the shaidan_disclose_detail layout, along with the view
 * model bound to it. Callers get an instance in one of two ways: an inflateView overload inflates
 * R.layout.shaidan_disclose_detail, and a bindView overload wraps a view already inflated from
 * that layout. Each overload without a bindingComponent passes
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. The view
 * references are fixed in the constructor. The view model is not set there; it is supplied later
 * through the abstract setViewModel and read back with getViewModel.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.VmShaiDanDiscloseDetailActivity;

public abstract class ShaidanDiscloseDetailBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final RelativeLayout firstRelativeLayout;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final RecyclerViewWithLoadmore2 recyclerView;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final ImageView thirdImage;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final RelativeLayout secondRelativeLayout;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final ImageView secondImage;
    @Bindable
    protected VmShaiDanDiscloseDetailActivity viewModel;
    @NonNull
    public final TextView fifthTextView;
    @NonNull
    public final TextView eighthTextView;
    @NonNull
    public final TextView sixthTextView;
    @NonNull
    public final TextView seventhTextView;
    @NonNull
    public final TextView ninthTextView;
    @NonNull
    public final ImageView fifthImage;
    /**
     * Takes the root view plus one argument per view field. The parameters are grouped by widget
     * type rather than following the field declaration order, so callers must match arguments by
     * position in this signature.
     */
    protected ShaidanDiscloseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText, ImageView firstImage, ImageView fourthImage, ImageView secondImage, ImageView thirdImage, ImageView fifthImage
        , LinearLayout firstLayout, LinearLayout secondLayout, RecyclerViewWithLoadmore2 recyclerView
        , RelativeLayout firstRelativeLayout, RelativeLayout secondRelativeLayout, Saila refreshLayout, TextView firstTextView
        , TextView secondTextView, TextView thirdTextView, TextView fourthTextView, TextView fifthTextView, TextView sixthTextView
        , TextView seventhTextView, TextView eighthTextView
        , TextView ninthTextView
    ) {
        // The base class records the binding component, the root view and the count of locally
        // observed fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.recyclerView = recyclerView;
        this.firstRelativeLayout = firstRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.refreshLayout = refreshLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.ninthTextView = ninthTextView;
    }
    /**
     * Abstract, so a concrete subclass decides how the model is stored and pushed into the views.
     * The annotation permits null.
     */
    public abstract void setViewModel(@Nullable VmShaiDanDiscloseDetailActivity viewModel);

    @Nullable
    public VmShaiDanDiscloseDetailActivity getViewModel() {
        return viewModel;
    }

    /**
     * Inflates with no parent, so the root view comes back detached and without parent layout
     * parameters.
     */
    @NonNull
    public static ShaidanDiscloseDetailBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated view is added to root. With false, root (if not null)
     * only supplies layout parameters.
     */
    @NonNull
    public static ShaidanDiscloseDetailBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both inflation paths end in inflateInternal, which inflates the layout id and returns its
     * binding. The cast relies on that id belonging to this binding type.
     */
    @NonNull
    @Deprecated
    public static ShaidanDiscloseDetailBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ShaidanDiscloseDetailBinding)inflateInternal(inflater, R.layout.shaidan_disclose_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * Behaves like the overload above with a null root and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static ShaidanDiscloseDetailBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ShaidanDiscloseDetailBinding)inflateInternal(inflater, R.layout.shaidan_disclose_detail, null, false, bindingComponent);
    }

    /**
     * Inflates nothing; it only wraps a view that already exists.
     */
    public static ShaidanDiscloseDetailBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanDiscloseDetailBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id tells bind which binding to build for the view, so the view should have
        // been inflated from shaidan_disclose_detail.
        return (ShaidanDiscloseDetailBinding)bind(bindingComponent, view, R.layout.shaidan_disclose_detail);
    }
}
