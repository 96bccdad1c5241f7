/*
 * Wraps the viewholder_hot_location_type layout in four typed view fields. Its static factories
 * resolve to ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.viewholder_hot_location_type. When the caller gives no binding component,
 * DataBindingUtil.getDefaultComponent() is read on every call.
 */
package com.zenvabex.app.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.mvc.tag.TagView11;

/**
 * Binding for R.layout.viewholder_hot_location_type. It exposes a horizontal scroll view, a
 * LinearLayout, a header RelativeLayout and tagView, which is typed as TagView11.
 */
public abstract class ViewholderHotLocationTypeBinding extends ViewDataBinding {
  /**
   * A HorizontalScrollView accepts only one direct child, so views added at runtime belong in an
   * inner ViewGroup rather than here.
   */
  @NonNull
  public final HorizontalScrollView locationScrollLayout;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TagView11 tagView;

  /**
   * Stores the four views in declaration order. The last argument must already be a TagView11,
   * because the field is typed to that class.
   */
  protected ViewholderHotLocationTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalScrollView locationScrollLayout,
      LinearLayout locationContainer, RelativeLayout headerLayout, TagView11 tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationScrollLayout = locationScrollLayout;
    this.locationContainer = locationContainer;
    this.headerLayout = headerLayout;
    this.tagView = tagView;
  }

  /**
   * The view must be the root of an inflated viewholder_hot_location_type layout. The component is
   * null if no default was ever installed.
   */
  public static ViewholderHotLocationTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderHotLocationTypeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ViewholderHotLocationTypeBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.viewholder_hot_location_type);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller attaches getRoot() itself.
   */
  @NonNull
  public static ViewholderHotLocationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflater adds
   * the new view to root immediately.
   */
  @NonNull
  public static ViewholderHotLocationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderHotLocationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewholderHotLocationTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_hot_location_type, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewholderHotLocationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ViewholderHotLocationTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_hot_location_type, null, false, bindingComponent);
  }
}
