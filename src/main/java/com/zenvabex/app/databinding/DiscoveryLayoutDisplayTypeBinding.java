/*
 * Exposes the label and avatar views of the discovery_layout_display_type layout and the three
 * variables its bindings use (info, presenter, detail), with static factories that inflate or bind
 * the layout. DiscoveryLayoutFragmentUserBinding holds one as displayTypeBinding and registers it
 * as a contained binding, so rebinds of this layout route through that parent.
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
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.TaskBillboardDetail;

public abstract class DiscoveryLayoutDisplayTypeBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelView;

    @NonNull
    public final ImageView avatarView;
    /**
     * Each bindable field has an abstract setter and a getter that returns the field, so reads
     * depend on the implementation storing the value here.
     */
    @Bindable
    protected Info info;
    /**
     * Typed BasicDetailPresenter, not the DetailPresenter used by DiscoveryItemLiveBinding.
     */
    @Bindable
    protected BasicDetailPresenter presenter;
    @Bindable
    protected TaskBillboardDetail detail;

    /**
     * Captures only two views; _localFieldCount goes to the superclass to size its table of
     * observed fields.
     */
    protected DiscoveryLayoutDisplayTypeBinding(Object _bindingComponent, View _root,
                int _localFieldCount, TextView labelView, ImageView avatarView) {
            super(_bindingComponent, _root, _localFieldCount);
            this.labelView = labelView;
            this.avatarView = avatarView;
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
     * Inflates with a null parent and no attach, using the default component, which may be null.
     */
    @NonNull
    public static DiscoveryLayoutDisplayTypeBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Pass the real parent so the root's layout params are resolved; attachToRoot true also adds
     * the root to that parent.
     */
    @NonNull
    public static DiscoveryLayoutDisplayTypeBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
        return inflateInto(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DiscoveryLayoutDisplayTypeBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the library maps R.layout.discovery_layout_display_type to this
        // binding type.
        return (DiscoveryLayoutDisplayTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_display_type, parent, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutDisplayTypeBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutDisplayTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_display_type, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated view, which should be the root of discovery_layout_display_type
     * since the library checks it against that layout id.
     */
    public static DiscoveryLayoutDisplayTypeBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryLayoutDisplayTypeBinding bindViewWith(@NonNull View view, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutDisplayTypeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.discovery_layout_display_type);
    }
}
