/*
 * Gives typed access to the push list layout: a header with title and subtitle text, and a
 * RecyclerViewWithLoadmore2 inside a Saila container. It has one bindable variable, a
 * PushListViewModel, and no nested binding. Static factories inflate the layout or bind an
 * existing root through the data binding library, with the plain ones passing the default
 * component to the deprecated ones.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.newrefresh.Saila;
import com.lorvinix.view.RecyclerViewWithLoadmore2;
import com.lorvinix.viewmodel.PushListViewModel;

/**
 * @description Push List Layout<br>
 * 推送 列表頁
 */

public abstract class PushListLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerViewWithLoadmore2 listView;
    @NonNull
    public final Saila refreshLayout;

    @Bindable
    protected PushListViewModel viewModel;

    /**
     * The five views are matched by position; swapping the two TextViews here or in the subclass
     * call would compile and swap title and subtitle.
     */
    protected PushListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerViewWithLoadmore2 listView,
        RelativeLayout headerLayout,
        Saila refreshLayout,
        TextView titleText,
        TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.headerLayout = headerLayout;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Abstract, so how the model reaches the views is left to the subclass; null is accepted.
     */
    public abstract void setViewModel(@Nullable PushListViewModel viewModel);

    /**
     * Returns null if no model has been set.
     */
    @Nullable
    public PushListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Inflates detached, so the caller adds the root to a container and the XML root's layout
     * parameters are not applied.
     */
    @NonNull
    public static PushListLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushListLayoutBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewInGroupWith(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Needs the root view of push_list_layout; the binding is cast to this class.
     */
    public static PushListLayoutBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PushListLayoutBinding inflateViewWith(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (PushListLayoutBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.push_list_layout,
                null, false, component);
    }
    
    @Deprecated
    @NonNull
    public static PushListLayoutBinding inflateViewInGroupWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PushListLayoutBinding)
                ViewDataBinding.inflateInternal(inflater, R.layout.push_list_layout,
                root, attachToRoot, component);
    }
    /**
     * Same as bindView but with an explicit component.
     */
    @Deprecated
    public static PushListLayoutBinding bindViewWith(@NonNull View view, @Nullable Object component) {
        return (PushListLayoutBinding)bind(component, view, R.layout.push_list_layout);
    }
}
