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
  public final ImageView backImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout sendLayout;

  @NonNull
  public final LinearLayout toolLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ArticleDetailTopViewBinding topView;

  @NonNull
  public final LayoutLoadFailed0121Binding loadFailedView;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final Saila refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView commentText;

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

  protected ArticleLayout0121Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView backImage, ImageView shareImage, ImageView moreImage,
      LinearLayout commentLayout, LinearLayout likeLayout, LinearLayout collectLayout,
      LinearLayout bottomLayout, LinearLayout sendLayout, LinearLayout toolLayout,
      RelativeLayout contentLayout, RelativeLayout headerLayout,
      ArticleDetailTopViewBinding topView, LayoutLoadFailed0121Binding loadFailedView,
      RelativeLayout webContainer, Saila refreshLayout, TextView titleText, TextView authorText,
      TextView dateText, TextView countText, TextView likeText, TextView collectText,
      TextView commentText, TextView sendText, TextView hintText, PaoMianWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.moreImage = moreImage;
    this.commentLayout = commentLayout;
    this.likeLayout = likeLayout;
    this.collectLayout = collectLayout;
    this.bottomLayout = bottomLayout;
    this.sendLayout = sendLayout;
    this.toolLayout = toolLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.topView = topView;
    setContainedBinding(this.topView);
    this.loadFailedView = loadFailedView;
    setContainedBinding(this.loadFailedView);
    this.webContainer = webContainer;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.authorText = authorText;
    this.dateText = dateText;
    this.countText = countText;
    this.likeText = likeText;
    this.collectText = collectText;
    this.commentText = commentText;
    this.sendText = sendText;
    this.hintText = hintText;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable VmArticleActivity0117 viewModel);

  @Nullable
  public VmArticleActivity0117 getViewModel() {
    return viewModel;
  }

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
    return (ArticleLayout0121Binding)bind(bindingComponent, view, R.layout.article_layout_0121);
  }
}
