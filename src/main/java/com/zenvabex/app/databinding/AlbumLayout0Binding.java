/*
 * Binds the album_layout0 layout, a header with cover image, title and count over a load-more
 * album list, and holds one PicAlbumViewModel variable. The protected constructor stores the views
 * a subclass passes. setViewModel is left abstract, while getViewModel simply returns the stored
 * field. The static factories inflate or bind the layout through the base class and cast the
 * result to this type; the ones without a component use DataBindingUtil's default component.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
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
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.PicAlbumViewModel;

public abstract class AlbumLayout0Binding extends ViewDataBinding {

    /**
     * Java leaves this null until a subclass assigns it, and getViewModel returns it as is.
     * Bindable marks it as a data binding property.
     */
    @Bindable
    protected PicAlbumViewModel mViewModel;
    @NonNull
    public final RecyclerViewLoadMore0 albumList;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView titleText;
    /**
     * Parameter order differs from field order: coverImage comes before albumList, so callers
     * follow this signature.
     */
    protected AlbumLayout0Binding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView coverImage,
            RecyclerViewLoadMore0 albumList, RelativeLayout headerLayout,
            TextView countText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumList = albumList;
        this.coverImage = coverImage;
        this.headerLayout = headerLayout;
        this.countText = countText;
        this.titleText = titleText;
    }

    /**
     * Abstract, so each concrete binding decides how a new view model, or null, is stored and
     * applied to the views.
     */
    public abstract void setViewModel(@Nullable PicAlbumViewModel viewModel);

    @Nullable
    public PicAlbumViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AlbumLayout0Binding inflateView(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the returned root is detached.
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlbumLayout0Binding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AlbumLayout0Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The result is cast to this type; a binding of another class for this layout id would
        // throw ClassCastException.
        return (AlbumLayout0Binding)inflateInternal(inflater, R.layout.album_layout0, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AlbumLayout0Binding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AlbumLayout0Binding)inflateInternal(inflater, R.layout.album_layout0, root, attachToRoot, bindingComponent);
    }

    public static AlbumLayout0Binding bindView(@NonNull View view) {
        // Binds an existing album_layout0 view instead of inflating a new one.
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlbumLayout0Binding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id chooses the binding that is created, so the view should come from
        // album_layout0.
        return (AlbumLayout0Binding)bind(bindingComponent, view, R.layout.album_layout0);
    }
}
