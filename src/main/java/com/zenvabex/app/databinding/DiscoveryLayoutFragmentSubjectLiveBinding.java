/*
 * Binding for discovery_layout_fragment_subject_live that holds no view references, only the info,
 * presenter and detail variables and static factories to inflate or bind the layout.
 * DiscoveryItemLiveBinding embeds it as subjectBlock and registers it as a contained binding, so
 * its rebinds route through that item. Apart from its layout id it matches
 * DiscoveryLayoutFragmentSubjectBinding, so keep the two apart when choosing a layout.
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

public abstract class DiscoveryLayoutFragmentSubjectLiveBinding extends ViewDataBinding {
    /**
     * Setters are abstract; the getters return these fields, whose values depend on how the
     * implementation stores them.
     */
    @Bindable
    protected Info info;
    /**
     * BasicDetailPresenter here, while the enclosing item's own presenter is a DetailPresenter.
     */
    @Bindable
    protected BasicDetailPresenter presenter;
    @Bindable
    protected TaskBillboardDetail detail;

    /**
     * Takes no views; the layout is reached only through the inherited root view.
     */
    protected DiscoveryLayoutFragmentSubjectLiveBinding(Object _bindingComponent, View _root,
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
     * Null parent and no attach, so parent-dependent layout params on the root are not applied.
     */
    @NonNull
    public static DiscoveryLayoutFragmentSubjectLiveBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * attachToRoot true adds the root to parent straight away; false only uses parent for layout
     * params.
     */
    @NonNull
    public static DiscoveryLayoutFragmentSubjectLiveBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
        return inflateInto(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutFragmentSubjectLiveBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Cast is valid only if the library maps R.layout.discovery_layout_fragment_subject_live
        // to this type.
        return (DiscoveryLayoutFragmentSubjectLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_fragment_subject_live, parent, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutFragmentSubjectLiveBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutFragmentSubjectLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_fragment_subject_live, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated view, which should be the root of
     * discovery_layout_fragment_subject_live.
     */
    public static DiscoveryLayoutFragmentSubjectLiveBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryLayoutFragmentSubjectLiveBinding bindViewWith(@NonNull View view, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutFragmentSubjectLiveBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.discovery_layout_fragment_subject_live);
    }
}
