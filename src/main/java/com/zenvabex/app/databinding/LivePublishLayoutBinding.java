/*
 * Exposes the views of live_publish_layout, which are two text inputs, an image list, a bottom bar
 * and five text views, and holds one VmLivePublishActivity reference. Construction only stores the
 * views. The view model goes in through the abstract setViewModel, which subclasses implement, and
 * comes back out through getViewModel. The static inflate and bind methods fill in
 * DataBindingUtil's default component when none is given and pass this layout's id to
 * ViewDataBinding.
 */
package com.zenvabex.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.VmLivePublishActivity;

public abstract class LivePublishLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText titleInput;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView visibilityText;

  /**
   * Starts null, and getViewModel returns whatever setViewModel last stored.
   */
  @Bindable
  protected VmLivePublishActivity viewModel;

  protected LivePublishLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText titleInput, EditText contentInput, RecyclerView imageList, RelativeLayout bottomBar,
      TextView hintText, TextView counterText, TextView topicText, TextView locationText,
      TextView visibilityText) {
    // The base constructor receives the component, root view and local field count; the local
    // field count sizes its tracking of observable values.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleInput = titleInput;
    this.contentInput = contentInput;
    this.imageList = imageList;
    this.bottomBar = bottomBar;
    this.hintText = hintText;
    this.counterText = counterText;
    this.topicText = topicText;
    this.locationText = locationText;
    this.visibilityText = visibilityText;
  }

  public abstract void setViewModel(@Nullable VmLivePublishActivity viewModel);

  @Nullable
  public VmLivePublishActivity getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LivePublishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Chain: this goes to inflate(inflater, defaultComponent), then inflateInternal(inflater,
    // live_publish_layout, null, false, component), so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePublishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (LivePublishLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_publish_layout, null, false, bindingComponent);
  }

  @NonNull
  public static LivePublishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters; true also
    // attaches the inflated root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePublishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LivePublishLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_publish_layout, root, attachToRoot, bindingComponent);
  }

  public static LivePublishLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePublishLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must already carry the live_publish_layout hierarchy for the cast to this type to
    // hold.
    return (LivePublishLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.live_publish_layout);
  }
}
