/*
 * Exposes the views of the shaidan_disclose_history layout together with a
 * DiscloseHistoryViewModel. Instances come from two sources: inflateView, which inflates
 * R.layout.shaidan_disclose_history, and bindView, which wraps a view already inflated from it.
 * The short overloads fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones that carry an explicit component. The view fields are set once in the constructor, and the
 * view model is handled separately through the abstract setViewModel.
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
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.DiscloseHistoryViewModel;

public abstract class ShaidanDiscloseHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final RelativeLayout firstRelativeLayout;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final RecyclerViewWithLoadmore2 recyclerView;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final RelativeLayout secondRelativeLayout;
    /**
     * This constructor does not assign it. getViewModel returns whatever was stored here, or null
     * if nothing was.
     */
    @Bindable
    protected DiscloseHistoryViewModel viewModel;
    @NonNull
    public final TextView fifthTextView;
    @NonNull
    public final TextView sixthTextView;
    @NonNull
    public final TextView seventhTextView;
    /**
     * Each view argument is stored in its same-named final field. The argument order groups
     * widgets by type, so callers must follow this signature's order rather than the field list.
     */
    protected ShaidanDiscloseHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView firstImage, RecyclerViewWithLoadmore2 recyclerView, RelativeLayout firstRelativeLayout
        , RelativeLayout secondRelativeLayout, Saila refreshLayout, TextView firstTextView, TextView secondTextView
        , TextView thirdTextView, TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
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
    }
    /**
     * A concrete subclass supplies the body. Null is permitted by the annotation.
     */
    public abstract void setViewModel(@Nullable DiscloseHistoryViewModel viewModel);

    @Nullable
    public DiscloseHistoryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Because no parent is given, the inflated root is returned unattached.
     */
    @NonNull
    public static ShaidanDiscloseHistoryBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the view is added to root. Otherwise root, if not null, only
     * provides layout parameters.
     */
    @NonNull
    public static ShaidanDiscloseHistoryBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShaidanDiscloseHistoryBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout id and returns its binding. The cast holds only
        // because that id maps to this class.
        return (ShaidanDiscloseHistoryBinding)inflateInternal(inflater, R.layout.shaidan_disclose_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ShaidanDiscloseHistoryBinding inflateView(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Equivalent to the overload above with a null root and attachToRoot false.
        return (ShaidanDiscloseHistoryBinding)inflateInternal(inflater, R.layout.shaidan_disclose_history, null, false, bindingComponent);
    }

    /**
     * Binds an existing view instead of inflating one. That view should come from
     * shaidan_disclose_history.
     */
    public static ShaidanDiscloseHistoryBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShaidanDiscloseHistoryBinding bindView(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (ShaidanDiscloseHistoryBinding)bind(bindingComponent, view, R.layout.shaidan_disclose_history);
    }
}
