/*
 * Holds typed references to the eight views of the live_add_live_item layout and a
 * LiveItemViewModel that the layout binds to. The inflate methods create a new tree from that
 * layout, and the bind methods wrap a tree that already exists. Both go through the deprecated
 * overloads, which receive the binding component, either passed explicitly or as DataBindingUtil's
 * default. A concrete subclass implements setViewModel, so a caller inflates or binds and then
 * assigns a view model.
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
import com.lorvinix.viewmodel.LiveItemViewModel;

public abstract class LiveAddLiveItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView imgFail;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final RelativeLayout itemContainer;
    @NonNull
    public final TextView tvReload;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView sendStatus;
    @NonNull
    public final TextView countText;
    @Bindable
    protected LiveItemViewModel mViewModel;

    /**
     * Parameter order matches field order. The four trailing TextViews (tvReload, subtitleText,
     * sendStatus, countText) share a type, so a misordered call compiles but wires the wrong text
     * views.
     */
    protected LiveAddLiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView coverImage, ImageView imgFail, ImageView statusImage, RelativeLayout itemContainer, TextView tvReload, TextView subtitleText, TextView sendStatus, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.imgFail = imgFail;
        this.statusImage = statusImage;
        this.itemContainer = itemContainer;
        this.tvReload = tvReload;
        this.subtitleText = subtitleText;
        this.sendStatus = sendStatus;
        this.countText = countText;
    }

    /**
     * Abstract, so storage and refresh are left to the subclass. A null argument is allowed by the
     * annotation.
     */
    public abstract void setViewModel(@Nullable LiveItemViewModel viewModel);

    @Nullable
    public LiveItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LiveAddLiveItemBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveAddLiveItemBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveAddLiveItemBinding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent with attachToRoot false yields a detached root view that the caller must
        // attach itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_add_live_item, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LiveAddLiveItemBinding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_add_live_item, root, attachToRoot, _bindingComponent);
    }

    public static LiveAddLiveItemBinding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveAddLiveItemBinding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast assumes the view was inflated from live_add_live_item. bind resolves the
        // binding by that layout id.
        return (LiveAddLiveItemBinding) bind(_bindingComponent, view, R.layout.live_add_live_item);
    }
}
