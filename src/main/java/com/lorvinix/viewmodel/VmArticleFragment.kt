/*
 * Loads one user's article list for a classify and uid pair and shows it in a staggered load-more
 * recycler view. loadArticles reads the list from a file cache when the stored timestamp is less
 * than 24 hours old, and otherwise fetchFromNetwork requests it on a background thread. Both paths
 * pass the raw text and the parsed Info to onArticlesLoaded. That method stores the list, rewrites
 * the cache and timestamp files after a successful network load, and posts message what=1 with an
 * optional error string. handleMessage then either shows the empty text or builds a new
 * ArticleAdapter. Values given to initParams affect loading only if set before onCreate calls
 * loadArticles.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ArticleFragmentLayoutBinding
import com.mvc.info.Info
import com.mvc.parse.ResponseParser
import com.mvc.util.DetailCache
import com.lorvinix.adapter.ArticleAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.util.AppUtils
import com.lorvinix.util.UserSession
import com.lorvinix.view.loadmore.BaseLoadMoreRecyclerView
import kotlin.math.abs
import unnamed.AppConfig
import unnamed.GuideApi
import unnamed.TaskRunner
import unnamed.ToastHelper

class VmArticleFragment<T, B>(context: Context?, userSession: UserSession?,
    binding: ArticleFragmentLayoutBinding?) :
    ModelBasePresenter<T, B, ArticleFragmentLayoutBinding, Any>(context, userSession, binding) {
    /**
     * Only stored and returned by getType; the request choice in fetchFromNetwork tests classify,
     * not this field.
     */
    private var type: String? = "zan"
    private var classify: String? = "live"
    private var refreshing = false
    /**
     * Stays null until a non-empty list is parsed, and is then replaced by that list's reference;
     * handleMessage hands it to the adapter.
     */
    private var articles: MutableList<Info>? = null
    private var apiClient: GuideApi? = null
    private var uid: String? = ""
    private var subtitle: String? = ""
    private var extra: String? = ""
    private var keyword: String? = ""

    fun logDebug(message: String?) {
        if (AppConfig.isUpdateCheckEnabled) {
            " - - - $message"
        }
    }

    fun checkDebugFlag() {
        val debug = AppConfig.isUpdateCheckEnabled
    }

    /**
     * Only stores the values and maps reset into refreshing; it starts no load, so the values take
     * effect on the next loadArticles call.
     */
    fun initParams(uid: String?, classify: String?, type: String?, reset: Boolean) {
        this.uid = uid
        this.classify = classify
        this.type = type
        refreshing = reset
        logDebug(" initParams          : ")
        logDebug(" uid      - Intent   : " + this.uid)
        logDebug(" classify - Intent   : $classify")
    }

    override fun onCreate() {
        super.onCreate()
        apiClient = GuideApi(context)
        spanCount = context!!.resources.getDimension(R.dimen.dp2).toInt()
        pageStep = 1
        // Sets up the list before the first load; handleMessage repeats this each time a result
        // arrives.
        initStaggeredLoadMoreList(model2?.recyclerView, pageStep, Info())
        loadArticles()
    }

    fun loadArticles() {
        // With classify "live" and uid "42", the keys are "live_article__42" for the data and
        // "live_article_time__42" for the save time.
        val cacheKey = classify + "_article__" + uid
        val updateTimeKey = classify + "_article_time__" + uid
        val cache = DetailCache()
        val lookFile = cache.getLookFile(updateTimeKey, "", "")
        val timestamp = cache.readFirstLine(lookFile)

        var expired = true
        // A missing or empty timestamp leaves expired true, so the first load for a key always
        // goes to the network.
        if ("" != timestamp && timestamp != null) {
            try {
                // Non-numeric file content throws here; the catch leaves expired true, so a
                // network fetch follows.
                val last = timestamp.toLong()
                val now = System.currentTimeMillis()
                // The window is 86,400,000 ms. For example, data saved 3 hours ago gives
                // 10,800,000, which is below the limit, so the cache is used. Because of abs, a
                // timestamp in the future is also accepted within a day.
                if (abs(now - last) < 1000L * 60L * 60L * 24L) {
                    expired = false
                }
            } catch (e: Exception) {
                " - - exce：$e"
            }
        }
        if (!expired) {
            val cachedFile = cache.getLookFile(cacheKey, "", "")
            val cachedText = cache.readFirstLine(cachedFile)
            articles?.clear()
            // Passing false keeps a cache read from rewriting the files, so the 24-hour window
            // still counts from the last network load.
            onArticlesLoaded(cachedText, ResponseParser().parseForumList(cachedText), false)
        } else {
            fetchFromNetwork()
        }
    }

    fun fetchFromNetwork() {
        if (helper != null) {
            // When helper is null the method does nothing and posts no message. The !! operators
            // throw if context is null or the availability result is null.
            val hasNetwork = helper!!.isNetworkAvailable(context!!)!!
            if (!hasNetwork) {
                // The error is also posted as what=1, so handleMessage shows the empty text
                // instead of waiting for data.
                ToastHelper().showTruncatedToast("无网络")
                val message = Message()
                val bundle = Bundle()
                bundle.putString("error", "无网络")
                message.data = bundle
                message.what = 1
                dataHelper?.sendMessage(message)
                return
            }
            // The request and onArticlesLoaded both run off the main thread, so every UI change
            // reaches handleMessage through dataHelper.
            TaskRunner.runInBackground {
                val parser = ResponseParser()
                // Only a classify of exactly "zan" is sent as is; any other value, including the
                // default "live", requests "myflist". The uid fills both id arguments, and the
                // page is "1".
                val requestType = if ("zan" == getClassify()) getClassify() else "myflist"
                val responseText = apiClient?.getMyArticleListByFuid(requestType, getUid(),
                    getUid(), "1")
                val info = parser.parseForumList(responseText)
                logDebug(" getDataByNet uid: " + getUid() + "   ,  type=$requestType")
                articles?.clear()
                onArticlesLoaded(responseText, info, true)
            }
        }
    }

    /**
     * Three outcomes. If status is not "1" (case-insensitive), the error is "请求失败:" plus the
     * status and the load fails. If the status is "1" but the list is null or empty, the error is
     * "没有数据", yet the load counts as a success. If the list has items, it becomes articles and the
     * error is empty. Any exception counts as failure.
     */
    fun onArticlesLoaded(rawResult: String?, info: Info?, shouldCache: Boolean) {
        var errorMessage: String? = null
        var success = false
        try {
            val status = info?.getStatus()
            info?.getMsgAdminInfo()
            if (!"1".equals(status, ignoreCase = true)) {
                errorMessage = "请求失败:$status"
                success = false
            } else {
                val list = info?.listInfo
                // A null list maps to -1 so it takes the same branch as an empty one.
                val size = list?.size ?: -1
                if (0 == size || -1 == size) {
                    errorMessage = "没有数据"
                    success = true
                } else {
                    articles = list as MutableList<Info>?
                    success = true
                    errorMessage = ""
                }
            }
        } catch (e: Exception) {
            errorMessage = "请求失败"
            success = false
        }
        // Only successful network loads are written. An empty-but-successful result is cached too,
        // so that empty list is served from the cache for the next 24 hours.
        if (shouldCache && success) {
            val cacheKey = classify + "_article__" + uid
            val updateTimeKey = classify + "_article_time__" + uid
            val cache = DetailCache()
            " - - 缓存 之前，    参数重置 uid=$uid"
            val file = cache.getLookFile(cacheKey, "", "")
            " - - 缓存 file：$cacheKey"
            // Each file is deleted before it is written, so it holds only the newest content. The
            // time file is written after the data file.
            AppUtils.getInstance().deleteFile(file)
            cache.writeLookFile(rawResult, cacheKey, "", "")
            val now = "" + System.currentTimeMillis()
            " - - 缓存 fileTime：$updateTimeKey"
            val timeFile = cache.getLookFile(updateTimeKey, "", "")
            AppUtils.getInstance().deleteFile(timeFile)
            cache.writeLookFile(now, updateTimeKey, "", "")
        }
        // A non-empty error travels in the bundle. An empty error means success and falls through
        // to sendEmptyMessage, whose message has no bundle, so handleMessage reads a null error.
        if (errorMessage != null && "" != errorMessage && !"".equals(errorMessage,
                ignoreCase = true)
        ) {
            logDebug(" article result: $rawResult")
            val message = Message()
            val bundle = Bundle()
            bundle.putString("error", errorMessage)
            message.data = bundle
            message.what = 1
            dataHelper?.sendMessage(message)
            return
        }
        dataHelper?.sendEmptyMessage(1)
    }

    override fun handleMessage(msg: Message?): Boolean {
        var error: String? = null
        // A null or empty error hides the empty text and rebuilds the list. Any other error shows
        // the fixed "没有数据" text whatever the actual message was, and leaves the adapter untouched.
        if (1 == msg?.what) {
            error = msg.data?.getString("error")
            logDebug(" handler error: $error")
            if ("" == error || "".equals(error, ignoreCase = true) || error == null) {
                model2?.emptyText?.visibility = View.GONE
                model2?.emptyText?.text = null
            } else {
                model2?.emptyText?.visibility = View.VISIBLE
                model2?.emptyText?.text = "没有数据"
                return false
            }
            val count = articles?.size
            logDebug(" handler size: $count")
            // A null list counts as 0 items.
            val size = count ?: 0
            initStaggeredLoadMoreList(model2?.recyclerView, pageStep, Info())
            val adapter =
                ArticleAdapter(helper, context, articles as List<Info?>?)
            adapter.setTexts(uid, classify, "")
            model2?.recyclerView?.adapter = adapter
            // Load-more is enabled only for at least 10 items. For example, 9 items leave it off,
            // and it is never switched back off here.
            if (size >= 10) {
                (model2?.recyclerView as BaseLoadMoreRecyclerView<*>?)?.normalToLoadMore = true
            }
        }
        return false
    }

    /**
     * Follows RecyclerView.canScrollVertically: a negative type checks upward and a positive one
     * downward. A missing binding or view yields false.
     */
    fun isScrollable(type: Int): Boolean {
        return model2?.recyclerView?.canScrollVertically(type) ?: false
    }

    /**
     * Does nothing while the binding or its recycler view is null.
     */
    fun scrollToTop2() {
        if (model2 == null) {
            return
        }
        val recyclerView = model2!!.recyclerView
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    fun getType(): String? {
        return type
    }

    fun getClassify(): String? {
        return classify
    }

    fun getRefreshing(): Boolean {
        return refreshing
    }

    fun getArticles(): MutableList<Info>? {
        return articles
    }

    fun getApiClient(): GuideApi? {
        return apiClient
    }

    fun getUid(): String? {
        return uid
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    fun getExtra(): String? {
        return extra
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setClassify(classify: String?) {
        this.classify = classify
    }

    fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    fun setArticles(articles: MutableList<Info>?) {
        this.articles = articles
    }

    fun setApiClient(apiClient: GuideApi?) {
        this.apiClient = apiClient
    }

    fun setUid(uid: String?) {
        this.uid = uid
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * Runs at construction, before initParams and onCreate.
     */
    init {
        checkDebugFlag()
        logDebug("  Vm Article Fragment  - init    {}     : ")
        checkDebugFlag()
    }
}
