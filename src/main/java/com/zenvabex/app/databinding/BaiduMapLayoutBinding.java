/*
 * Exposes the views of the baidu_map_layout layout as final fields and carries a bindable
 * BaiduMapViewModel. Instances come from the inflate overloads, which create the view tree, or
 * from bind, which wraps a tree that already exists. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the overload that takes one.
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

import com.baidu.mapapi.map.TextureMapView;
import com.lorvinix.viewmodel.BaiduMapViewModel;

public abstract class BaiduMapLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final TextureMapView textureMapViewBdml;

  /**
   * Null until setViewModel assigns it; getViewModel returns the field unchanged.
   */
  @Bindable
  protected BaiduMapViewModel viewModel;

  protected BaiduMapLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mapImage, RelativeLayout mapContainer, TextureMapView textureMapViewBdml) {
    // _localFieldCount is the number of observable values ViewDataBinding watches for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.mapImage = mapImage;
    this.mapContainer = mapContainer;
    this.textureMapViewBdml = textureMapViewBdml;
  }

  public abstract void setViewModel(@Nullable BaiduMapViewModel viewModel);

  @Nullable
  public BaiduMapViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static BaiduMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaiduMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaiduMapLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.baidu_map_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaiduMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaiduMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached and without parent layout params, so the
    // caller must add getRoot() to a container.
    return ViewDataBinding.<BaiduMapLayoutBinding>inflateInternal(inflater, com.zenvabex.app.R.layout.baidu_map_layout, null, false, component);
  }

  public static BaiduMapLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaiduMapLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated baidu_map_layout, because the binding is looked up by
    // this layout id before the cast.
    return (BaiduMapLayoutBinding)bind(component, view, com.zenvabex.app.R.layout.baidu_map_layout);
  }
}
