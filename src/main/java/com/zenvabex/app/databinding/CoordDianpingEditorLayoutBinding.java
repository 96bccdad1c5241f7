/*
 * Binds the coord_dianping_editor_layout to two variables, a String content and a
 * CoordDianPingViewModel. The layout holds a photo icon, an included picture-upload layout, a
 * relative container, a RichEditor and four text views. The upload include comes as its own
 * LayoutUploadPicBinding, registered as contained so the data binding library handles it as a
 * child. An instance is produced by inflating the layout or binding an existing view of it, and
 * the variables change only through abstract setters.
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
import com.mvc.editor.RichEditor;
import com.lorvinix.viewmodel.CoordDianPingViewModel;

public abstract class CoordDianpingEditorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoIcon;

  /**
   * A binding, not a view: the upload section's views are reached through this object.
   */
  @NonNull
  public final LayoutUploadPicBinding uploadPicLayout;

  @NonNull
  public final RelativeLayout editorLayout;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  /**
   * A bindable String kept apart from the RichEditor's own text; nothing shown copies between the
   * two.
   */
  @Bindable
  protected String content;

  @Bindable
  protected CoordDianPingViewModel viewModel;

  protected CoordDianpingEditorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView photoIcon, LayoutUploadPicBinding uploadPicLayout,
      RelativeLayout editorLayout, RichEditor editor, TextView submitText, TextView titleText,
      TextView countText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoIcon = photoIcon;
    this.uploadPicLayout = uploadPicLayout;
    // Registers the upload binding as contained by this one, linking it to this binding within the
    // data binding library.
    setContainedBinding(this.uploadPicLayout);
    this.editorLayout = editorLayout;
    this.editor = editor;
    this.submitText = submitText;
    this.titleText = titleText;
    this.countText = countText;
    this.hintText = hintText;
  }

  public static CoordDianpingEditorLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoordDianpingEditorLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast succeeds only when the view comes from coord_dianping_editor_layout; otherwise the
    // bind call or cast fails.
    return (CoordDianpingEditorLayoutBinding)bind(bindingComponent, view, R.layout.coord_dianping_editor_layout);
  }

  @NonNull
  public static CoordDianpingEditorLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent and no attachment, so the caller must
    // place the returned root.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoordDianpingEditorLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CoordDianpingEditorLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CoordDianpingEditorLayoutBinding)inflateInternal(inflater, R.layout.coord_dianping_editor_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static CoordDianpingEditorLayoutBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CoordDianpingEditorLayoutBinding)inflateInternal(inflater, R.layout.coord_dianping_editor_layout, null, false, bindingComponent);
  }

  @Nullable
  public String getContent() {
    return content;
  }

  @Nullable
  public CoordDianPingViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract like setViewModel; a concrete subclass supplies how each value is stored.
   */
  public abstract void setContent(@Nullable String content);

  public abstract void setViewModel(@Nullable CoordDianPingViewModel viewModel);
}
