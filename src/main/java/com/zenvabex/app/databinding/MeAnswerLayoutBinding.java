/*
 * Exposes the views of me_answer_layout and four bindable values: three Strings (title, subtitle,
 * content) and a MeAnswerViewModel. The constructor only keeps the six views. Each value is
 * written through an abstract setter that subclasses implement and read back through its getter.
 * Instances are created by inflating the layout or by binding an existing view; both paths default
 * the binding component through DataBindingUtil and pass this layout's id to ViewDataBinding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.viewmodel.MeAnswerViewModel;

public abstract class MeAnswerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Title, subtitle and content are plain Strings held directly by the binding, separate from the
   * view model; each starts null.
   */
  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  @Bindable
  protected String content;

  /**
   * Null until setViewModel is called; it is independent of the three String values.
   */
  @Bindable
  protected MeAnswerViewModel viewModel;

  protected MeAnswerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, LinearLayout actionsLayout, LinearLayout likeLayout,
      LinearLayout commentLayout, LinearLayout shareLayout, TextView nameText) {
    // The local field count goes to the base class, which uses it to size tracking of observable
    // values read by the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.actionsLayout = actionsLayout;
    this.likeLayout = likeLayout;
    this.commentLayout = commentLayout;
    this.shareLayout = shareLayout;
    this.nameText = nameText;
  }

  /**
   * Subclasses implement this setter; getTitle returns the value last passed here, or null before
   * any call.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return content;
  }

  public abstract void setViewModel(@Nullable MeAnswerViewModel viewModel);

  @Nullable
  public MeAnswerViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MeAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with DataBindingUtil's default component; the call ends in inflateInternal with a
    // null root and false, so the view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (MeAnswerLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.me_answer_layout, null, false, bindingComponent);
  }

  @NonNull
  public static MeAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout parameters only; true also attaches
    // the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (MeAnswerLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.me_answer_layout, root, attachToRoot, bindingComponent);
  }

  public static MeAnswerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeAnswerLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the view belonging to me_answer_layout, so that the library hands back
    // this binding type.
    return (MeAnswerLayoutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.me_answer_layout);
  }
}
