/*
 * Wraps the live_detail_layout resource: it exposes 26 of its views as final, non-null fields and
 * carries a VmLiveDetailActivity view model for the layout to bind to. Callers get an instance
 * from the static factories. inflateView and inflateViewWithGroup build a new tree, and bindView
 * wraps an existing one. Each adds DataBindingUtil's default component and forwards to a
 * deprecated overload that calls into ViewDataBinding. The view model is assigned afterwards
 * through setViewModel, which the concrete subclass implements.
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
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.VmLiveDetailActivity;

public abstract class LiveDetailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final ImageView favImage;
    @NonNull
    public final RelativeLayout errorLayout;
    /**
     * The only editable widget in the set. The other fields are text, image, layout and plain View
     * references.
     */
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final RecyclerViewLoadMore0 listView;
    @NonNull
    public final ImageView moreImage;
    @NonNull
    public final RelativeLayout panelLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final ImageView sendImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    /**
     * dividerTop, dividerBottom and dividerMiddle are typed as plain View, so any view could be
     * passed for them without a compile error.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView tipText;
    @Bindable
    protected VmLiveDetailActivity mViewModel;

    /**
     * Parameter order is unlike field order: the six RelativeLayouts, five ImageViews and seven
     * TextViews are spread across the list, and dividerMiddle sits between loadingLayout and
     * panelLayout. The body assigns by name, so only the call site has to follow this order. A
     * swap between same-typed arguments, such as errorLayout and emptyLayout, compiles and binds
     * the wrong view.
     */
    protected LiveDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      RelativeLayout emptyLayout, RelativeLayout errorLayout, EditText inputEdit, ImageView backImage, ImageView favImage, ImageView moreImage, ImageView sendImage, ImageView shareImage, LinearLayout bottomBar, LinearLayout toolbarLayout, RecyclerViewLoadMore0 listView, View dividerTop, View dividerBottom, RelativeLayout headerLayout, RelativeLayout loadingLayout, View dividerMiddle, RelativeLayout panelLayout, RelativeLayout rootLayout, Saila refreshLayout, TextView statusText, TextView subtitleText, TextView timeText, TextView titleText, TextView countText, TextView descText, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.backImage = backImage;
        this.emptyLayout = emptyLayout;
        this.favImage = favImage;
        this.errorLayout = errorLayout;
        this.inputEdit = inputEdit;
        this.headerLayout = headerLayout;
        this.loadingLayout = loadingLayout;
        this.listView = listView;
        this.moreImage = moreImage;
        this.panelLayout = panelLayout;
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.sendImage = sendImage;
        this.statusText = statusText;
        this.shareImage = shareImage;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.dividerMiddle = dividerMiddle;
        this.countText = countText;
        this.toolbarLayout = toolbarLayout;
        this.descText = descText;
        this.tipText = tipText;
    }

    /**
     * The subclass supplies the body, so how the view model is stored and when expressions refresh
     * are decided there. Null is permitted.
     */
    public abstract void setViewModel(@Nullable VmLiveDetailActivity viewModel);

    @Nullable
    public VmLiveDetailActivity getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LiveDetailLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveDetailLayoutBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithGroupAndObject(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveDetailLayoutBinding inflateViewWithObject(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent and attachToRoot false give a detached root view. The caller must add it
        // to a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_detail_layout, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LiveDetailLayoutBinding inflateViewWithGroupAndObject(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        // If root is non-null but attachToRoot is false, root only supplies layout parameters and
        // the view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.live_detail_layout, root, attachToRoot, _bindingComponent);
    }

    public static LiveDetailLayoutBinding bindView(@NonNull View view) {
        return bindViewWithObject(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LiveDetailLayoutBinding bindViewWithObject(@NonNull View view, @Nullable Object _bindingComponent) {
        // The cast expects a view inflated from live_detail_layout. bind resolves the binding from
        // that layout id.
        return (LiveDetailLayoutBinding) bind(_bindingComponent, view, R.layout.live_detail_layout);
    }
}
