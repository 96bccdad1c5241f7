/*
 * Exposes the avatar, name, title and count views of the discovery_layout_fragment_user layout,
 * plus a nested DiscoveryLayoutDisplayTypeBinding, and the info, presenter and userPresenter
 * variables. DiscoveryItemLiveBinding embeds it as userBlock, giving a two-level chain: the item
 * contains this binding, which contains the display-type binding. Each link is made with
 * setContainedBinding, so a rebind requested at the inner level is routed up through this binding.
 * Static factories inflate or bind the layout with the default or a given component.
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
import com.mvc.info.Info;
import com.lorvinix.presenter.BasicDetailPresenter;
import com.lorvinix.presenter.DetailTask;

public abstract class DiscoveryLayoutFragmentUserBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Nested binding for the display-type layout; its info, presenter and detail variables are
     * separate from the ones declared here.
     */
    @NonNull
    public final DiscoveryLayoutDisplayTypeBinding displayTypeBinding;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView countView;
    @Bindable
    protected Info info;
    @Bindable
    protected BasicDetailPresenter presenter;
    /**
     * Typed DetailTask despite its name; the other presenter field is a BasicDetailPresenter.
     */
    @Bindable
    protected DetailTask userPresenter;

    /**
     * Receives the views already found by the library, including the nested binding;
     * _localFieldCount sizes the superclass's observer table.
     */
    protected DiscoveryLayoutFragmentUserBinding(Object _bindingComponent, View _root,
                int _localFieldCount, ImageView avatarView, RelativeLayout rootLayout,
                DiscoveryLayoutDisplayTypeBinding displayTypeBinding, TextView nameView,
                TextView titleView, TextView countView) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarView = avatarView;
            this.rootLayout = rootLayout;
            this.displayTypeBinding = displayTypeBinding;
            // Registers this binding as the nested one's container, so its rebind requests go
            // through this binding and on up to any binding that contains this one.
            setContainedBinding(this.displayTypeBinding);
            this.nameView = nameView;
            this.titleView = titleView;
            this.countView = countView;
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
    /**
     * Abstract like the other setters; getUserPresenter returns the field only if the
     * implementation assigns it.
     */
    public abstract void setUserPresenter(@Nullable DetailTask userPresenter);
    @Nullable
    public DetailTask getUserPresenter() {
        return userPresenter;
    }
    /**
     * Inflates with no parent and no attach, with a default component that may be null.
     */
    @NonNull
    public static DiscoveryLayoutFragmentUserBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateFrom(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A parent lets its layout params reach the root; attachToRoot true also adds the root to it.
     */
    @NonNull
    public static DiscoveryLayoutFragmentUserBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot) {
        return inflateInto(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DiscoveryLayoutFragmentUserBinding inflateInto(@NonNull LayoutInflater inflater,
                @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if R.layout.discovery_layout_fragment_user is registered to this
        // binding type.
        return (DiscoveryLayoutFragmentUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_fragment_user, parent, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DiscoveryLayoutFragmentUserBinding inflateFrom(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutFragmentUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.discovery_layout_fragment_user, null, false, bindingComponent);
    }

    /**
     * Binds an existing view, which should be the root of discovery_layout_fragment_user.
     */
    public static DiscoveryLayoutFragmentUserBinding bindView(@NonNull View view) {
        return bindViewWith(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DiscoveryLayoutFragmentUserBinding bindViewWith(@NonNull View view, @Nullable Object bindingComponent) {
        return (DiscoveryLayoutFragmentUserBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.discovery_layout_fragment_user);
    }
}
