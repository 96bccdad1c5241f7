/*
 * Exposes the single label view of the discovery_layout_info_bottom_qaa layout and the info,
 * presenter and detail variables its bindings read, with static factories to inflate or bind the
 * layout. Unlike the subject and display-type bindings, its presenter is a DetailPresenter rather
 * than a BasicDetailPresenter. No binding in this document embeds it, so an instance comes
 * straight from one of its own factories.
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
import com.mvc.info.Info;
import com.lorvinix.presenter.DetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class DiscoveryLayoutInfoBottomQaaBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;
    /**
     * Each variable has an abstract setter; the getters read these fields, so they return values
     * only as the implementation stores them.
     */
    @Bindable
    protected Info info;
    @Bindable
    protected DetailPresenter presenter;
    @Bindable
    protected TaskBillboardDetail detail;

    /**
     * Only the label view is captured; _localFieldCount is passed up to size the table of observed
     * fields.
     */
    protected DiscoveryLayoutInfoBottomQaaBinding(Object _bindingComponent, View _root,
                int _localFieldCount, TextView labelView) {
            super(_bindingComponent, _root, _localFieldCount);
            this.labelView = labelView;
    }
    public abstract void setInfo(@Nullable Info info);
    @Nullable
    public Info getInfo() {
        return info;
    }
    public abstract void setPresenter(@Nullable DetailPresenter presenter);
    @Nullable
    public DetailPresenter getPresenter() {
        return presenter;
    }
    public abstract void setDetail(@Nullable TaskBillboardDetail detail);
    @Nullable
    public TaskBillboardDetail getDetail() {
        return detail;
    }
    /**
     * Inflates without a parent or attach, so the root's parent-dependent layout params are not
     * applied; the default component may be null.
     */
    @NonNull
    public static DiscoveryLayoutInfoBottomQaaBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Pass the target parent so layout params resolve; true for attachToRoot adds the root to it.
     */
    @NonNull
    public static DiscoveryLayoutInfoBottomQaaBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
        return inflateInto(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DiscoveryLayoutInfoBottomQaaBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on R.layout.discovery_layout_info_bottom_qaa being registered to this
        // binding type.
        return (DiscoveryLayoutInfoBottomQaaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_info_bottom_qaa, parent, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutInfoBottomQaaBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutInfoBottomQaaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_info_bottom_qaa, null, false, bindingComponent);
    }

    /**
     * Binds an existing view, which should be the root of discovery_layout_info_bottom_qaa, as the
     * library checks it against that layout id.
     */
    public static DiscoveryLayoutInfoBottomQaaBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryLayoutInfoBottomQaaBinding bindViewWith(@NonNull View view, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutInfoBottomQaaBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.discovery_layout_info_bottom_qaa);
    }
}
