/*
 * Base binding for the viewholder_video_cover layout: it keeps the cover image, its container and
 * the duration text as final fields and offers inflate, inflateAttach and bind factories for that
 * layout. The short overloads fill in DataBindingUtil's default component and call the deprecated
 * ones, which take any component object and cast the library's result to this type.
 */
package com.zenvabex.app.databinding;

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

public abstract class ViewholderVideoCoverBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RelativeLayout coverContainer;
    @NonNull
    public final TextView durationText;
    /**
     * Three views of three distinct types, so passing them in the wrong order fails to compile.
     */
    protected ViewholderVideoCoverBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView coverImage, RelativeLayout coverContainer, TextView durationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.coverContainer = coverContainer;
        this.durationText = durationText;
    }

    @NonNull
    public static ViewholderVideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attach false, so the root is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderVideoCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ViewholderVideoCoverBinding)inflateInternal(inflater, R.layout.viewholder_video_cover, null, false, component);
    }
    @NonNull
    public static ViewholderVideoCoverBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateAttach(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderVideoCoverBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // parent, when non-null, supplies layout parameters; attachToParent decides whether the
        // root is also added to it.
        return (ViewholderVideoCoverBinding)inflateInternal(inflater, R.layout.viewholder_video_cover, parent, attachToParent, component);
    }
    public static ViewholderVideoCoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderVideoCoverBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view being the root of a viewholder_video_cover hierarchy.
        return (ViewholderVideoCoverBinding)bind(component, view, R.layout.viewholder_video_cover);
    }
}
