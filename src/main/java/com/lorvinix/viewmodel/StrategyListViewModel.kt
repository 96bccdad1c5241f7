/*
 * Loads a list of strategy articles for a category and channel, shows it as HTML in a web view,
 * and opens an article screen when an item is tapped. onCreate reads category and channel from the
 * activity, sets up the refresh layout and the web view listener, then calls refresh. refresh
 * calls fetchStrategyList, which does the request on a background thread, parses it with Gson,
 * builds HTML with CoordParser, and sends uiHandler 1 to show the list or 0 to only stop
 * refreshing. articles is written by the fetch thread and read by onPrompt.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.webkit.WebView

import com.zenvabex.app.databinding.StrategyListLayoutBinding
import com.google.gson.Gson
import com.mvc.bean.InfoNodeListAllBean
import com.mvc.info.Info
import com.mvc.parse.CoordParser
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.PaoMianWebView
import com.lorvinix.view.StrategyListActivity

import rx.functions.Action1

import unnamed.ConditionalAction

class StrategyListViewModel(context2: Context, mUtil2: UserSession) : BaseViewModel<StrategyListActivity, StrategyListLayoutBinding>(context2 as StrategyListActivity, context2, mUtil2), PaoMianWebView.BehaviorListener {

    var parser: CoordParser? = null
    var gson: Gson? = null
    var infoNodeList: InfoNodeListAllBean? = null
    var category: String? = ""
    /**
     * Stays null until a successful load; a tap before then leaves the article id null.
     */
    private var articles: List<InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean>? = null
    var channelId: String? = ""
    var launchIntent: Intent? = null
    var merchandiseHtml: String? = ""

    /**
     * Compared against the value passed to resultCallback; only a match with successCode leads to
     * onLoad.
     */
    var successCode = 1
    var failCode = 2

    // Closes the screen when the success code is received
    var resultCallback: ConditionalAction<Any?>? = object : ConditionalAction<Any?>(Action1<Any?> { o ->
        val success = successCode == o
        if (success) {
            onLoad()
        } else {
            failCode == o
        }
    }) {}
    /**
     * Handler() binds to the looper of the thread that builds this view model, so messages sent
     * from the fetch thread are handled there.
     */
    val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == 1) {
                // merchandiseHtml keeps its previous value when the response failed the status
                // check, because message 1 is still sent.
                binding?.webView?.setHtmlMerchandiseList(merchandiseHtml)
                stopRefreshing()
            } else if (msg?.what == 0) {
                stopRefreshing()
            }
        }
    }

    override fun onCreate() {
        category = view?.getCategory()
        channelId = view?.getChannelId()
        parser = CoordParser()
        // binding!! throws here if the binding is not yet set.
        initRefreshLayout(binding!!.refreshLayout)
        attach(this)
        binding?.webView?.setBehaviorListener(this)
        // The indicator shows during the first load and is cleared only by stopRefreshing.
        binding?.refreshLayout?.isRefreshing = true
        this.refresh()
    }

    fun fetchStrategyList() {
        if (helper?.isNetworkAvailable(context!!)!!) {
            // The service call blocks, so it runs on a plain thread and passes results back
            // through uiHandler instead of touching views.
            Thread(Runnable {
                helper?.readUserToken()
                val dplService = helper?.dplService
                var respMsg: String? = null
                if (helper != null && dplService != null) {
                    respMsg = dplService.getINodeInfoListForClassify(category, channelId, "all", "1", "30", helper?.userToken)
                }
                // An empty or null response only stops the indicator.
                if (!StringHelper.isEmpty(respMsg)) {
                    if (gson == null) {
                        gson = Gson()
                    }
                    // A parse failure sends 0 and returns, so infoNodeList and articles keep their
                    // old values.
                    try {
                        infoNodeList = gson?.fromJson(respMsg, InfoNodeListAllBean().javaClass)
                    } catch (ex: Exception) {
                        ex.toString()
                        uiHandler.sendEmptyMessage(0)
                        return@Runnable
                    }

                    // The list and HTML change only when status is "1" and both msg and
                    // classifyNum are non-null.
                    if (infoNodeList != null && "1" == infoNodeList!!.status && infoNodeList!!.msg != null && infoNodeList!!.msg!!.classifyNum != null) {
                        articles = infoNodeList!!.msg!!.classifyNum!!.wenzhang
                        merchandiseHtml = parser?.buildSectionList(1, 1, 34, articles,
                                "", "攻略", "strategy0210",
                                0, 0, false, helper?.commentCache)
                    }
                    uiHandler.sendEmptyMessage(1)
                } else {
                    uiHandler.sendEmptyMessage(0)
                }
            }).start()
        } else {
            ToastUtil.getInstance().showNoNetworkToast()
        }
    }

    override fun onPrompt(func: String?, params: String?) {
        func ?: return
        if (func.contains("strategy0210Item")) {
            try {
                // params carries the tapped index as text, so "2" selects articles[2]; a
                // non-numeric or out-of-range value throws, the catch swallows it, and nothing
                // opens.
                val index = params?.toInt()
                val info = Info().apply { idString = articles?.get(index!!)?.logid }
                (launchIntent ?: Intent().apply{ launchIntent =this})!!.setClass(view!!, ArticleActivity().javaClass)
                launchIntent?.putExtra("info", info)
                view?.startActivity(launchIntent)
            } catch (ex: Exception) {
                ex.toString()
            }
        }
    }

    override fun onPageFinished2() {}

    override fun onUrlIntercepted(view: WebView?, url: String?, result: Int, content: String?) {}

    override fun onHtmlEnd(length: Int, content: String?) {}

    override fun refresh() {
        // Without network the toast shows, and the indicator is cleared after the delay in
        // stopRefreshing.
        if (helper!!.isNetworkAvailable(context!!)!!) {
            fetchStrategyList()
        } else {
            ToastUtil.getInstance().showNoNetworkToast()
            stopRefreshing()
        }
    }

    fun stopRefreshing() {
        // The one-second delay keeps the indicator visible briefly even when the result arrives at
        // once.
        binding?.refreshLayout?.postDelayed({ binding?.refreshLayout?.isRefreshing = false }, 1000L)
    }

    override fun onItemMessage(msg: Message?) {}

    override fun onLoad() {
        // Called from resultCallback when it receives successCode, closing the activity.
        view?.finish()
    }

}
