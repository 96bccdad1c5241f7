/*
 * Binds the article_layout_0121 screen to a VmArticleActivity0117 view model and an
 * ArticleCommentPresenter, and exposes the screen's views as final fields: a text input, images,
 * bottom-bar layouts, a Saila view, a PaoMianWebView and many text views. Two included layouts
 * come in as bindings of their own, an ArticleDetailTopViewBinding and a
 * LayoutLoadFailed0121Binding. The constructor registers both as children, so their updates run
 * under this binding. The view model and presenter go in through abstract setters and are read
 * back from their fields. The static factories inflate or bind the layout through the data binding
 * library, using the default component unless one is given.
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
import com.lorvinix.presenter.article.ArticleCommentPresenter;
import com.lorvinix.view.PaoMianWebView;
import com.lorvinix.viewmodel.VmArticleActivity0117;

public abstract class ArticleLayout0121Binding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView zanImage;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final ImageView bottomTip;

  @NonNull
  public final LinearLayout bottomCommentLayout;

  @NonNull
  public final LinearLayout bottomZanLayout;

  @NonNull
  public final LinearLayout bottomShareLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout topGuideLayout;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * The header part of the screen, held as its own binding, so its share task and presenter are
   * set on topView rather than on this binding.
   */
  @NonNull
  public final ArticleDetailTopViewBinding topView;

  /**
   * Also an included binding; its views are reached through loadFailedView, not through fields of
   * this class.
   */
  @NonNull
  public final LayoutLoadFailed0121Binding loadFailedView;

  @NonNull
  public final RelativeLayout zanGuideLayout;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView zanGuideText;

  @NonNull
  public final TextView zanText;

  @NonNull
  public final TextView commentEdit;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final PaoMianWebView webView;

  @Bindable
  protected VmArticleActivity0117 viewModel;

  @Bindable
  protected ArticleCommentPresenter presenter;

  /**
   * The arguments must arrive in exactly this order. Several share a type, such as the nine
   * TextView ones, so a swapped pair would still compile.
   */
  protected ArticleLayout0121Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView zanImage, ImageView collectImage, ImageView bottomTip,
      LinearLayout bottomCommentLayout, LinearLayout bottomZanLayout, LinearLayout bottomShareLayout,
      LinearLayout bottomBar, LinearLayout topGuideLayout, LinearLayout toolLayout,
      RelativeLayout contentLayout, RelativeLayout headerLayout,
      ArticleDetailTopViewBinding topView, LayoutLoadFailed0121Binding loadFailedView,
      RelativeLayout zanGuideLayout, Saila refreshLayout, TextView zanGuideText, TextView zanText,
      TextView commentEdit, TextView countText, TextView likeText, TextView collectText,
      TextView recommendText, TextView sendText, TextView hintText, PaoMianWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.zanImage = zanImage;
    this.collectImage = collectImage;
    this.bottomTip = bottomTip;
    this.bottomCommentLayout = bottomCommentLayout;
    this.bottomZanLayout = bottomZanLayout;
    this.bottomShareLayout = bottomShareLayout;
    this.bottomBar = bottomBar;
    this.topGuideLayout = topGuideLayout;
    this.toolLayout = toolLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.topView = topView;
    // Each included binding is registered right after its field is set, so this binding also runs
    // their pending updates.
    setContainedBinding(this.topView);
    this.loadFailedView = loadFailedView;
    setContainedBinding(this.loadFailedView);
    this.zanGuideLayout = zanGuideLayout;
    this.refreshLayout = refreshLayout;
    this.zanGuideText = zanGuideText;
    this.zanText = zanText;
    this.commentEdit = commentEdit;
    this.countText = countText;
    this.likeText = likeText;
    this.collectText = collectText;
    this.recommendText = recommendText;
    this.sendText = sendText;
    this.hintText = hintText;
    this.webView = webView;
  }

  /**
   * Abstract; the concrete subclass stores the model and decides which views it updates.
   * getViewModel stays null until then.
   */
  public abstract void setViewModel(@Nullable VmArticleActivity0117 viewModel);

  @Nullable
  public VmArticleActivity0117 getViewModel() {
    return viewModel;
  }

  /**
   * Set independently of the view model; getPresenter returns the field as last stored, or null.
   */
  public abstract void setPresenter(@Nullable ArticleCommentPresenter presenter);

  @Nullable
  public ArticleCommentPresenter getPresenter() {
    return presenter;
  }

  @NonNull
  public static ArticleLayout0121Binding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticleLayout0121Binding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The inflated root has no parent, so the caller must add getRoot() to a view hierarchy
    // itself.
    return (ArticleLayout0121Binding)ViewDataBinding.inflateInternal(inflater, R.layout.article_layout_0121, null, false, bindingComponent);
  }

  @NonNull
  public static ArticleLayout0121Binding inflateViewInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewIntoWithComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArticleLayout0121Binding inflateViewIntoWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (ArticleLayout0121Binding)ViewDataBinding.inflateInternal(inflater, R.layout.article_layout_0121, root, attachToParent, bindingComponent);
  }

  public static ArticleLayout0121Binding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleLayout0121Binding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from article_layout_0121 rather than creating a new one.
    return (ArticleLayout0121Binding)bind(bindingComponent, view, R.layout.article_layout_0121);
  }
}
