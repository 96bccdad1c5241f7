/*
 * Binding for discovery_layout_fragment_subject that keeps no view fields, only the info,
 * presenter and detail variables plus static factories to inflate or bind the layout. With no
 * views captured, the only view handle is the root returned by the inherited getRoot(). It has the
 * same shape as DiscoveryLayoutFragmentSubjectLiveBinding but a different layout id, and
 * DiscoveryItemLiveBinding embeds the live one, not this one.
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

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class DiscoveryLayoutFragmentSubjectBinding extends ViewDataBinding {
    /**
     * Each setter below is abstract; its getter returns this field only as the implementation last
     * set it.
     */
    @Bindable
    protected Info info;
    @Bindable
    protected BasicDetailPresenter presenter;
    @Bindable
    protected TaskBillboardDetail detail;

    /**
     * No view arguments, so the binding gives no typed access to child views; _localFieldCount
     * sizes the superclass's observer table.
     */
    protected DiscoveryLayoutFragmentSubjectBinding(Object _bindingComponent, View _root,
                int _localFieldCount) {
            super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setInfo(@Nullable Info info);
    @Nullable
    public Info getInfo() {
        return info;
    }
    public abstract void setPresenter(@Nullable BasicDetailPresenter presenter);
    @Nullable
    public BasicDetailPresenter getPresenter() {
        return presenter;
    }
    public abstract void setDetail(@Nullable TaskBillboardDetail detail);
    @Nullable
    public TaskBillboardDetail getDetail() {
        return detail;
    }
    /**
     * Inflates without a parent and without attaching, using the default component, which may be
     * null.
     */
    @NonNull
    public static DiscoveryLayoutFragmentSubjectBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passing the parent lets its layout params apply; attachToRoot true also adds the root to it.
     */
    @NonNull
    public static DiscoveryLayoutFragmentSubjectBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
        return inflateInto(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutFragmentSubjectBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast depends on R.layout.discovery_layout_fragment_subject being registered to this
        // binding type.
        return (DiscoveryLayoutFragmentSubjectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_fragment_subject, parent, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutFragmentSubjectBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutFragmentSubjectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_fragment_subject, null, false, bindingComponent);
    }

    /**
     * Binds an existing view, which should be the root of discovery_layout_fragment_subject.
     */
    public static DiscoveryLayoutFragmentSubjectBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryLayoutFragmentSubjectBinding bindViewWith(@NonNull View view, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutFragmentSubjectBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.discovery_layout_fragment_subject);
    }
}
