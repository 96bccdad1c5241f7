/*
 * Drives a local HTML page inside a TofuWebView that shows a lazy bag's paragraphs. It pushes
 * content, titles, search commands and load-more status into the page as JavaScript calls, and
 * turns the page's callbacks into ParagraphInterface events. The view and context are held through
 * weak references, so calls that need them do nothing once they are gone. The state field gates
 * content: paragraphs and full content are injected only after onRefresh has marked the page
 * ready. Content that arrives earlier is dropped and state is set to 2, so that onRefresh asks the
 * listener to resend it through onPageFinished.
 */
package com.lorvinix.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.webkit.WebView

import com.selvirix.ArticleCommentActivity
import com.selvirix.ArticleUtil
import com.zenvabex.app.R
import com.mvc.activity.FanBrowser
import com.mvc.info.Info
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.LazyModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.web.TofuWebInterface
import com.lorvinix.util.web.TofuWebView

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.regex.Pattern

import unnamed.PrefKeys
import unnamed.ToastHelper

/**
 * Implements TofuWebInterface to receive the page's callbacks and Handler.Callback so that a
 * Handler message can reload the page.
 */
class PresenterLazyStrategyParagraph: TofuWebInterface, Handler.Callback {

    // 1: page finished loading; 2: content arrived before the page was ready
    var state = 0
    /**
     * An empty value makes openCommentPage return early; it also labels the card-click analytics
     * event and forms part of the preferences file name that holds paragraph ids.
     */
    var lazyId: String? = ""
    var contextRef: WeakReference<Context>? = null
    /**
     * Set once in the constructor and handed to link handling in onPageLoaded.
     */
    lateinit var listImg: ArrayList<String>
    var helper: WeakCallbackHandler? = null
    /**
     * Created only when a context is supplied; it renders cards when the page reports htmlend.
     */
    var cardPresenter: PresenterCard0? = null
    /**
     * Assigned by the owner; while it is null, load, scroll and search events from the page are
     * dropped.
     */
    var listener: ParagraphInterface? = null
    /**
     * Weak so that this presenter does not keep the view alive; each JS call re-reads it and skips
     * the call when it has been cleared.
     */
    var webViewRef: WeakReference<TofuWebView>? = null
    companion object {
        /**
         * Companion values are shared by every instance, so a change here affects all paragraph
         * presenters.
         */
        var batchSize = 16
        // entries of the lazy bag's catalogue (set by PresenterLazyStrategyCatalogue; the paragraph
        // view reports send it as the catalogue count)
        var index = 0
    }

    /**
     * Binds this instance as the page's interface before the asset page loads, so the page's first
     * callbacks, including the ready signal, reach this presenter; long clicks on the view are
     * consumed by the shared listener.
     */
    constructor(context: Context?, view: TofuWebView?, lazyId: String?, listImg: ArrayList<String>) {
        this.lazyId = ""
        this.lazyId = lazyId
        this.listImg = listImg
        if (null != context) {
            contextRef = WeakReference(context)
            cardPresenter = PresenterCard0(context, view)
        }
        if (null != view) {
            webViewRef = WeakReference(view)
        }
        val webView = webViewRef?.get()
        webView?.resetInterface(this)
        webView?.loadUrl("file:///android_asset/l_s.html")
        webView?.isLongClickable = true
        webView?.setOnLongClickListener(ConsumeLongClickListener)
    }

    /**
     * Called when the page is ready. State 2 means content was dropped earlier, so the listener is
     * told to send it again; in every case state becomes 1 and later content is injected directly.
     */
    override fun onRefresh() {
        val info = " onTofuPageFinished  $state"
        if (2 == state) {
            // Set before notifying, so content that is resent synchronously from onPageFinished
            // already sees a ready page.
            state = 1
            listener?.onPageFinished()
        } else {
            state = 1
        }
    }

    /**
     * Reloads the asset page on any message. A ready state falls back to 0, so content waits for
     * the next onRefresh, while a pending 2 is kept so that onRefresh still asks for a resend.
     * Returning false lets the Handler's own handleMessage run afterwards.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val webView = webViewRef?.get()
        val st = "  handler = $webView"
        if (null != webView) {
            if (1 == state) {
                state = 0
            }
            webView.isVerticalScrollBarEnabled = true
            webView.isHorizontalFadingEdgeEnabled = true
            webView.resetInterface(this)
            webView.loadUrl("file:///android_asset/l_s.html")
        }
        return false
    }

    fun resetNoNeedLoadMore() {
        val webView = webViewRef?.get()
        webView?.executeJavaScript("javacript:resetNoNeedLoadMoreHttp(true);")
    }

    fun addLoadMoreView2() {
        val webView = webViewRef?.get()
        webView?.executeJavaScript("javacript:addLoadMoreView(\"ls0424\")")
    }

    fun finishLoadMore2() {
        val webView = webViewRef?.get()
        webView?.executeJavaScript("javacript:resetLoadMoreStatus(1);finishLoadMore(\"ls0424\");")
    }

    /**
     * num is passed to the page's createParagraphs as a quoted string.
     */
    fun createParagraphs2(num: Int) {
        val js = "javacript:createParagraphs(\"" + num + "\")"
        val webView = webViewRef?.get()
        webView?.executeJavaScript(js)
    }

    /**
     * Injects one paragraph through setHtml. The content is URL-encoded so quotes or line breaks
     * in it cannot end the JS string (spaces become '+'), and the type is escaped with
     * escapeJsString. A null content sends nothing.
     */
    private fun pushParagraphHtml(model: LazyModel?) {
        if (model == null){
            return
        }
        val num = model.position.toString() + ""
        var html = model.content
        val from = escapeJsString(model.type.toString())
        if (html != null) {
            try {
                html = URLEncoder.encode(html, "UTF-8")
            } catch (e: Exception) {
            }
            val webView = webViewRef?.get()
            val js = "javascript:setHtml(\"" + num + "\",\"" + html + "\",\"" + from + "\");"
            webView?.executeJavaScript(js)
        }
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Pushes the paragraph only when the page is ready. Otherwise the model is not kept, and state
     * 2 makes onRefresh call onPageFinished so the listener can send it again.
     */
    fun onParagraphLoaded(model: LazyModel?) {
        if (model == null) {
            return
        }
        if (1 == state) {
            pushParagraphHtml(model)
        } else {
            state = 2
        }
    }

    /**
     * When the page is ready, this loads the whole content at once. A null contentAll returns
     * without changes, and a missing paragraphNum is sent as 0. Cards are loaded with the screen
     * density before setHtml0516 runs, and firstTitle then goes to the float button. Before the
     * page is ready it only records state 2, as onParagraphLoaded does.
     */
    fun renderFullContent(model: LazyModel?) {
        if (model == null) {
            return
        }
        if (1 == state) {
            val allContent = model.contentAll ?: return
            val num = model.paragraphNum ?: 0
            var html = allContent
            try {
                html = URLEncoder.encode(html, "UTF-8")
            } catch (e: Exception) { }

            val model1 = ScreenHelper.getOsModel()
            cardPresenter?.load(model1.density, model.cardKeys, model.cardJson)

            val webView = webViewRef?.get()
            val js = "javascript:setHtml0516(\"$num\",\"$html\");"
            webView?.executeJavaScript(js)

            val firstTitle = model.firstTitle
            val st = " first title all  $firstTitle"
            this.resetFloatButtonText2(firstTitle)
        } else {
            state = 2
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped, so a"b becomes a\"b; the other order
     * would turn it into a\\"b, which ends the JS string early.
     */
    fun cancelSearch(keyword: String) {
        val escaped = keyword.replace("\\", "\\\\").replace("\"", "\\\"")
        val js = "javacript:searchCancel(\"$escaped\")"
        val webView = webViewRef?.get()
        webView?.executeJavaScript(js)
    }

    /**
     * The integer is sent to the page as a quoted string.
     */
    fun scrollSearch(direction: Int) {
        val js = "javacript:searchScroll(\"$direction\");"
        val webView = webViewRef?.get()
        webView?.executeJavaScript(js)
    }

    /**
     * Escaped the same way as cancelSearch, so a keyword containing quotes or backslashes stays
     * one JS argument.
     */
    fun startSearch(keyword: String) {
        val escaped = keyword.replace("\\", "\\\\").replace("\"", "\\\"")
        val js = "javacript:searchStart(\"$escaped\")"
        val webView = webViewRef?.get()
        webView?.executeJavaScript(js)
    }

    /**
     * A null title sends nothing; otherwise the title is URL-encoded before it is quoted.
     */
    fun sendParagraphTitle(paraNum: Int, title: String?) {
        var title = title
        if (null != title) {
            //向js发送段落标题
            try {
                title = URLEncoder.encode(title, "utf-8")
            } catch (e: Exception) {
            }
            val js = "javacript:setParagraphTitle(\"" + paraNum + "\",\"" + title + "\")"
            val webView = webViewRef?.get()
            webView?.executeJavaScript(js)
        }
    }

    /**
     * Returns early once the context is gone. A non-empty URL that parseImageLinkInfo cannot parse
     * is ignored. An empty or null URL skips parsing and still goes to handleLinkClick, together
     * with the image list and the app preferences.
     */
    override fun onPageLoaded(view: WebView?, url: String?) {
        val context = contextRef?.get() ?: return
        val articleHtmlUtil = ArticleHtmlUtil(null)
        // True only for an empty URL; a null URL gives false here but then fails the null check
        // below.
        val isP = "".equals(url, ignoreCase = true)
        if (!isP && url != null) {
            val linkInfo = articleHtmlUtil.parseImageLinkInfo(url)
            if (linkInfo == null) {
                return
            } else {
                val htmlon = linkInfo.htmlon
                val avatarurl = linkInfo.avatarurl
                if ("img".equals(htmlon, ignoreCase = true) && "".equals(avatarurl, ignoreCase = true)) {
                    // image links without an avatar url get no special handling
                }
            }
        }
        val articleUtil = ArticleUtil(null)
        val prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        articleUtil.handleLinkClick(context, url, articleHtmlUtil, prefs, "", "", listImg)
        val st = " 图片 " + listImg.size
    }

    override fun onJsMessage(action: String?, payload: String?) {
        val st = " onTofuPrompt $action"
        // A missing or non-numeric payload becomes 0, so every branch that uses para falls back to
        // paragraph 0.
        val para = try {
            if (payload != null) Integer.parseInt(payload) else 0
        } catch (e: Exception) { 0 }
        // Actions are matched by substring in this order and only the first match runs, so an
        // action name that contains an earlier key is handled by that earlier branch.
        if (action != null) {
            if (action.contains("htmlend")) {
                cardPresenter?.renderCard()
            } else if (action.contains("scrollend716")) {
                this.listener?.scrollToPosition(100918, true)
            } else if (action.contains("autoLoadNextParagraph")) {
                //自动加载下一段
                this.listener?.requestParagraph(para, true)
            } else if (action.contains("httpRequestByJava")) {
                //请求下一段
                this.listener?.requestParagraph(para, false)
            } else if (action.contains("Feedbackparagraph")) {
                ToastHelper().showBottomToast("反馈")
            } else if (action.contains("Commentparagraph")) {
                openCommentPage(para)
            } else if (action.contains("scrollcatalogue")) {
                //段落编号（滚动操作catalogue） jsbridge
                this.listener?.scrollToPosition(para, true)
            } else if (action.contains("searchfinish0")) {
                this.listener?.onSearchEvent("searchfinish0", payload, "")
            } else if (action.contains("searchscrollclosetop")) {
                this.listener?.onSearchEvent("searchscrollclosetop", para, "")
            } else if (action.contains("cardClick0622")) {
                // Opens the payload as a URL in FanBrowser; nothing happens if the context is
                // gone.
                val context = contextRef?.get() ?: return
                val intent = Intent()
                intent.setClass(context, FanBrowser::class.java)
                intent.putExtra("url", payload)
                (context as Activity).startActivity(intent)
            } else if (action.contains("tpurlsuccessful")) {
                var url: String? = null
                try {
                    // Strips an [id=...] marker from the payload to get the URL: for abc[id=7],
                    // findId is 7 and the URL is abc. Without a marker, findId stays empty and the
                    // payload is used as it is. A null payload makes the matcher throw, which
                    // shows the expiry toast and returns.
                    val pattern = Pattern.compile("\\[id\\=(.*?)\\]")
                    val matcher = pattern.matcher(payload)
                    var findId: String? = ""
                    if (matcher.find()) {
                        findId = matcher.group(1)
                    }
                    url = payload?.replace("[id=$findId]", "")
                } catch (e: Exception) {
                    ToastUtil.getInstance().showShortToastBottom("链接过期.")
                    return
                }
                // Logged before the context check, so the click is counted even if no browser
                // opens.
                AnalyticsUtil.instance.onEvent(R.string.lazyBagAction, this.lazyId, "商品卡片")
                val context = contextRef?.get() ?: return
                val intent = Intent()
                intent.setClass(context, FanBrowser::class.java)
                intent.putExtra("url", url)
                (context as Activity).startActivity(intent)
            }
        }
    }

    fun clickCatalogue2(position: Int) {
        val js = "javacript:clickCatalogue($position);"
        val webView = webViewRef?.get()
        webView?.executeJavaScript(js)
    }

    /**
     * Looks up the paragraph id stored for this position in a preferences file named after lazyId.
     * A missing entry gives an empty id, which is still passed on in the Info handed to
     * IntentNavigator for the comment page.
     */
    fun openCommentPage(position: Int) {
        if (StringHelper.isEmpty(this.lazyId)) {
            return
        }
        val context = contextRef?.get() ?: return
        val prefs = context.getSharedPreferences("splazystra0427$lazyId", Context.MODE_PRIVATE)
        val paraId = prefs.getString("lparaid0427$position", "") ?: ""
        if (StringHelper.isEmpty(this.lazyId)) {
            return
        }
        val info = Info()
        info.uid = ""
        info.idString = paraId
        info.statusComment = 0
        IntentNavigator.getInstance().navigate(context, "info", info, ArticleCommentActivity())
    }

    /**
     * Titles that StringHelper.isEmpty reports as empty are not sent; others are URL-encoded
     * first.
     */
    fun resetFloatButtonText2(title: String?) {
        if (StringHelper.isEmpty(title)) {
            return
        }
        var sp = title
        try {
            sp = URLEncoder.encode(sp, "utf-8")
        } catch (e: Exception) {
        }
        val js = "javacript:resetFloatButtonText(\"$sp\");"
        val webView = webViewRef?.get()
        webView?.executeJavaScript(js)
    }

    /**
     * Implemented by the owner. onPageFinished asks for early content to be resent, and
     * requestParagraph carries the page's paragraph number plus whether the request came from
     * auto-loading. scrollToPosition and onSearchEvent forward scrolling and search events from
     * the page.
     */
    interface ParagraphInterface {
        fun onPageFinished()
        fun requestParagraph(paragraphNum: Int, isAutoMode: Boolean)
        fun scrollToPosition(position: Int, animation: Boolean)
        fun onSearchEvent(type: Any?, data: Any?, extra: Any?)
    }
}
