/*
 * Holds typed references to the views of the lazy_map_strategy_layout_comment_zdy layout and the
 * comment view model its expressions read, with the same bind and inflate factories as the map
 * layout binding above; a concrete subclass supplies the views through the constructor and
 * implements setViewModel.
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
import com.lorvinix.viewmodel.MapCommentViewModel;

/**
 * Its view fields are public and final, fixed for the binding's life; the class holds no included
 * binding, so nothing is registered with setContainedBinding.
 */
public abstract class LazyMapStrategyLayoutCommentZdyBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected MapCommentViewModel mViewModel;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final View bottomView;

  @NonNull
  public final RelativeLayout allowLayout;

  @NonNull
  public final RelativeLayout clearLayout;

  @NonNull
  public final TextView playText;

  @NonNull
  public final TextView contentText;

  protected LazyMapStrategyLayoutCommentZdyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteImage, View bottomView, RelativeLayout allowLayout,
      RelativeLayout clearLayout, TextView playText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImage = deleteImage;
    this.bottomView = bottomView;
    this.allowLayout = allowLayout;
    this.clearLayout = clearLayout;
    this.playText = playText;
    this.contentText = contentText;
  }

  public static LazyMapStrategyLayoutCommentZdyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LazyMapStrategyLayoutCommentZdyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when this layout id yields this class or a subclass; otherwise it
    // throws ClassCastException.
    return (LazyMapStrategyLayoutCommentZdyBinding) ViewDataBinding.bind(component, view,
        R.layout.lazy_map_strategy_layout_comment_zdy);
  }

  @NonNull
  public static LazyMapStrategyLayoutCommentZdyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LazyMapStrategyLayoutCommentZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutCommentZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LazyMapStrategyLayoutCommentZdyBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lazy_map_strategy_layout_comment_zdy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LazyMapStrategyLayoutCommentZdyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view carries no container layout
    // params.
    return (LazyMapStrategyLayoutCommentZdyBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.lazy_map_strategy_layout_comment_zdy, null, false, component);
  }

  @Nullable
  public MapCommentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MapCommentViewModel viewModel);
}
