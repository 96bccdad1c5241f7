package com.lorvinix.viewmodel.web

import android.content.Context
import android.os.Message
import com.zenvabex.app.R
import com.zenvabex.app.databinding.HtmlLayout1Binding
import com.lorvinix.base.CommentWebViewModel
import com.lorvinix.model.base.Base1
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.web.HtmlActivity1
import unnamed.LiveApi

/**
 * View model of HtmlActivity1 (h_1.html). When the page has loaded (message 152) it asks the page
 * for its list: CommentList0 the hot comments of the item (the comment list the route page shows
 * first), AllLive the newest 此刻 of all destinations (page data 06005). For 全部爆料 and 全部晒单 the
 * current code has no list address, so those pages show only their title.
 */
class HtmlActivity1ViewModel(context: Context?, session: UserSession?) :
    CommentWebViewModel<HtmlActivity1, HtmlLayout1Binding>(context, session) {

    override fun onCreate() {
        super.onCreate()
        bindWebView(binding?.webView)
        bindCommentViews(binding?.commentBlackAlpha, binding?.commentView, R.color.blue_27a0c9, R.color.blue_27a0c9)
        initRefreshLayout(binding?.refreshLayout)
        binding?.titleText?.text = view?.pageTitle
    }

    /** the title's second line re-binds the page's web view (binding callback 2) */
    fun bindWebView() {
        bindWebView(binding?.webView)
    }

    override fun handleMessage(msg: Message?): Boolean {
        super.handleMessage(msg)
        if (msg?.what == 152) {
            binding?.refreshLayout?.isRefreshing = false
            when (view?.pageType) {
                HtmlActivity1.Type.CommentList0 -> {
                    commentType = "06006"
                    helper?.runJavascript(binding?.webView, "javascript:initCommentParams(\"1\",\"hot\");initApiType(\"$commentType\",\"htmlb1\",\"0\");")
                    loadCommentPage("2")
                }
                HtmlActivity1.Type.AllLive -> {
                    helper?.loadUserCredentials()
                    val url = LiveApi(context).buildLiveUrl(1, "new", "", helper?.userToken, "", "", "", "", false)
                    helper?.runJavascript(binding?.webView, "javascript:resetPage(\"0\");initApiType(\"06005\",\"htmlb1\",\"0\");httpRequestStart(\"$url\");")
                }
                else -> {
                }
            }
        }
        return false
    }

    override fun refresh() {
        if (!helper?.isNetworkAvailable(context!!)!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            binding?.refreshLayout?.isRefreshing = false
            return
        }
        helper?.sendSerializableMessage(Base1<Any?>(), dataHelper, 152)
    }

    override fun onLoad() {
        view?.finish()
    }

    override fun onDestroy() {
        initStatusBar(R.id.webViewHtml1)
    }
}
