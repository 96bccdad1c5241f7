/*
 * Binds the album_layout1 layout, a header over a photo list inside a Saila container, and holds
 * two variables: an upload task and an AlbumListViewModel. The protected constructor stores the
 * views a subclass passes. Both setters are abstract, and each getter returns its stored field
 * directly. The static factories inflate or bind the layout through the base class using
 * R.layout.album_layout1 and cast the result. The variants without a component forward
 * DataBindingUtil's default component.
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
import com.mvc.newrefresh.Saila;
import com.lorvinix.presenter.upload.TaskUploadPic0;
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0;
import com.lorvinix.viewmodel.AlbumListViewModel;

public abstract class AlbumLayout1Binding extends ViewDataBinding {

    /**
     * Null until a subclass assigns it; read back unchanged by getUploadTask.
     */
    @Bindable
    protected TaskUploadPic0 mUploadTask;
    /**
     * Separate from mUploadTask: setting one variable does not touch the other field here.
     */
    @Bindable
    protected AlbumListViewModel mViewModel;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RecyclerViewLoadMore0 photoList;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final Saila refreshLayout;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    /**
     * The arguments run in type groups, image, list, header, container, then three TextViews,
     * which need not match the field order.
     */
    protected AlbumLayout1Binding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView coverImage,
            RecyclerViewLoadMore0 photoList, RelativeLayout headerLayout,
            Saila refreshLayout, TextView countText, TextView subtitleText,
            TextView titleText) {
        // Component, root and field count go to ViewDataBinding before the seven fields are
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.photoList = photoList;
        this.headerLayout = headerLayout;
        this.refreshLayout = refreshLayout;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Abstract; a concrete binding decides how a task, or null, is stored and reflected in the
     * views.
     */
    public abstract void setUploadTask(@Nullable TaskUploadPic0 uploadTask);

    /**
     * Abstract like setUploadTask, and takes null as a valid argument.
     */
    public abstract void setViewModel(@Nullable AlbumListViewModel viewModel);

    @Nullable
    public TaskUploadPic0 getUploadTask() {
        return mUploadTask;
    }

    @Nullable
    public AlbumListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AlbumLayout1Binding inflateView(@NonNull LayoutInflater inflater) {
        // A null parent with no attach gives back a detached root view.
        return inflateViewWithComponent(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlbumLayout1Binding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        return inflateViewWithParentAndComponent(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AlbumLayout1Binding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast to this type relies on the layout id producing this binding class; otherwise it
        // throws ClassCastException.
        return (AlbumLayout1Binding)inflateInternal(inflater, R.layout.album_layout1, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AlbumLayout1Binding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AlbumLayout1Binding)inflateInternal(inflater, R.layout.album_layout1, root, attachToRoot, bindingComponent);
    }

    public static AlbumLayout1Binding bindView(@NonNull View view) {
        // Binds an existing album_layout1 view instead of inflating a fresh one.
        return bindViewWithComponent(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlbumLayout1Binding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        return (AlbumLayout1Binding)bind(bindingComponent, view, R.layout.album_layout1);
    }
}
