/*
 * Runs a live-post search for the search screen and shows the results in a staggered grid with
 * pull-to-refresh and paged load-more. doSearch and loadMore do the network and parsing work on
 * worker threads. They report back through delayHandler, which is built with this object as its
 * callback, so the results land in handleMessage under numeric codes: 1 for results, 0 for failure
 * or empty, 603 to open a single node, 5 and 6 for a loaded page or no more, and 602 to stop the
 * spinner. infolist is the list shared with SearchLiveAdapter and is only changed on the handler
 * side; the adapter is rebuilt for each successful search. Row taps come back through
 * adapterInterface0, which either opens the detail screen (request 2015, read back in
 * onActivityResultHandled) or toggles a like at once and then reconciles it with the server reply.
 */
package com.lorvinix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.zenvabex.app.R
import com.mvc.activity.SearchActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.bean.InfoNodeInfoBean
import com.mvc.info.Info
import com.mvc.newrefresh.Saila
import com.mvc.parse.ApiResponseParser
import com.mvc.parse.ResponseParser
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.EmojiCodec
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.HomeUtil
import com.mvc.util.IntentUtil
import com.mvc.util.KeyboardUtils
import com.mvc.util.RegionCacheManager
import com.mvc.util.WeakCallbackHandler
import com.mvc.view.decoration.Decoration2
import com.lorvinix.adapter.SearchLiveAdapter
import com.lorvinix.model.RegionModel
import com.lorvinix.view.LiveDetailActivity
import com.lorvinix.view.RecyclerViewWithLoadmore3
import unnamed.GuideApi
import unnamed.PrefKeys
import unnamed.ToastHelper
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import kotlin.concurrent.thread

/**
 * Serves as the Handler.Callback for delayHandler's messages and as the AdapterInterface that
 * receives SearchLiveAdapter's row events.
 */
class SearchUtil : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface {
    /**
     * Created on the first row tap and reused afterwards; its class and extras are overwritten on
     * every tap.
     */
    var detailIntent: Intent? = null
    /**
     * The parser fills this list during each search. A related-node header row keeps a reference
     * to the list that was current when it was built, so the list is replaced rather than cleared.
     */
    var relatedList: MutableList<InfoNodeInfoBean.MsgBean.RelatedBean> = ArrayList()
    /**
     * Backing list of liveAdapter, in this order: header rows (290 regions, 291 related nodes),
     * then results; or nine 256 placeholders when empty. Adapter positions index straight into it
     * in adapterInterface0 and onActivityResultHandled.
     */
    var infolist: MutableList<Info> = ArrayList()
    /**
     * Span count for result pages; showEmptyState switches the grid to 1 instead.
     */
    var columnCount = 2
    /**
     * Replaced by the dp3 dimension when the constructor gets a context; used as the gap for
     * Decoration2.
     */
    var spacing = 1
    var pageLoad = 1
    /**
     * Page of the last load-more request. A refresh resets it to 1, onLoadmoreStarted raises it
     * before each request, and onLoadFinished overwrites it.
     */
    var pageCurrent = 1
    var keyword: String? = ""
    /**
     * Index of the last header row in infolist, or -1 when there is none. It starts at -1 and
     * gains one per header, so regions plus related nodes give 1, and one header alone gives 0.
     * Decoration2 receives it.
     */
    var insertPositio: Int = -1
    var liveAdapter: SearchLiveAdapter? = null
    /**
     * Holds userSession.userToken once a like is attempted; it is sent with like requests and is
     * the first key when like states are stored.
     */
    var liveId: String? = ""
    /**
     * Replaced by loadRegions on the worker thread at the start of every search, before the result
     * parse reads its size.
     */
    var regionList: MutableList<RegionModel> = ArrayList()

    /**
     * Receives like or collect failures (codes 2 and 3) and like confirmations (201) from worker
     * threads. With no bundle,
     * position stays -1 and the whole list is refreshed. Bundle.getInt gives 0 when "position" is
     * absent, so that case refreshes row 0.
     */
    var handler: Handler = object : Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that built this
        // object, so doLiveZan's worker thread reaches the adapter only through these messages.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bundle = msg.data
            var position = -1
            if (bundle != null) {
                position = bundle.getInt("position")
            }
            when (msg.what) {
                2 -> {
                    ToastUtil.getInstance().showShortToastBottom("点赞失败,请重试")
                    if (position >= 0) liveAdapter?.notifyItemChanged(position)
                    else liveAdapter?.notifyDataSetChanged()
                }
                3 -> {
                    ToastUtil.getInstance().showShortToastBottom("收藏失败,请重试")
                    if (position >= 0) liveAdapter?.notifyItemChanged(position)
                    else liveAdapter?.notifyDataSetChanged()
                }
                201 -> {
                    if (position >= 0) liveAdapter?.notifyItemChanged(position)
                    else liveAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The context, list and refresh layout are held weakly; each use calls get() again and gives
     * up when it returns null.
     */
    var contextRef: WeakReference<Context>? = null
    var delayHandler: WeakCallbackHandler? = null
    var apiClient: GuideApi? = null
    var parser: ApiResponseParser? = null
    var liveParser: ResponseParser? = null
    /**
     * These three are set only in the constructor's context branch and are passed to
     * parseSearchLivePosts for every page.
     */
    private lateinit var cache: EmojiCodec
    private lateinit var sharedStore: HomeUtil
    private lateinit var helper: ArticleHtmlUtil
    var dimenMargin: Int = 0
    var dimenPadding: Int = 0
    var sharedPreferences: SharedPreferences? = null
    /**
     * The list view is configured at construction and again by every successful search or empty
     * state.
     */
    var loadmoreRef: WeakReference<RecyclerViewWithLoadmore3<Info>?>? = null
    var refreshRef: WeakReference<Saila?>? = null

    /**
     * Builds the API client and parsers from the context, sets up the two-column grid and
     * load-more listener on the list, and wires pull-to-refresh. delayHandler is created last.
     */
    constructor(context: Context?, v: RecyclerViewWithLoadmore3<Info>?, saila: Saila?) {
        if (context != null) {
            contextRef = WeakReference(context)
            apiClient = GuideApi(context)
            parser = ApiResponseParser(null)
            liveParser = ResponseParser(context)
            cache = EmojiCodec(context)
            sharedStore = HomeUtil(context)
            helper = ArticleHtmlUtil(context)
            dimenMargin = context.resources.getDimension(R.dimen.dp5).toInt()
            spacing = context.resources.getDimension(R.dimen.dp3).toInt()
            dimenPadding = context.resources.getDimension(R.dimen.dp6).toInt()
            // This preferences file stores the per-live "like request running" flags read and
            // written by doLiveZan.
            sharedPreferences = FanApplication.getInstance().getSharedPreferences("share_live_zan", Context.MODE_PRIVATE)
        }
        if (v != null) {
            loadmoreRef = WeakReference(v)
            // The grid and load-more listener are installed before any adapter exists; the first
            // adapter comes from a search or from showEmptyState.
            addDecorationsAndLayout(v, columnCount, Info())
        }
        if (saila != null) {
            refreshRef = WeakReference(saila)
            val rl = refreshRef?.get()
            rl?.setRefreshColor()
            // A pull restarts from page 1 with the last keyword. It passes isRefresh false, so
            // when doSearch returns early (empty keyword, no context, no network), it still posts
            // 602 after a second and the spinner the pull started is stopped.
            rl?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                pageCurrent = 1
                doSearch(keyword, "", 1, true, false)
            })
        }
        // Until this line runs, delayHandler is null and any message send is skipped by the safe
        // calls.
        delayHandler = WeakCallbackHandler(this)
    }

    /**
     * Must be forwarded from the activity's onActivityResult. For request 2015, which
     * adapterInterface0 starts, it copies the like count and state returned by the detail screen
     * into the row at the position_ stored before launch.
     */
    fun onActivityResultHandled(requestCode: Int, resultCode: Int, data: Intent?) {
        this.logDebug("Search.Util.activity.result() ")
        if (data != null) {
            if (requestCode == 2015) {
                val si: Serializable? = data.getSerializableExtra("info")
                if (si != null && (si is Info)) {
                    val information = si
                    val position_ = information.position_
                    logDebug(".SU. position=$position_")
                    try {
                        // An index that is no longer valid, for example after a new search
                        // shortened the list, throws here; the catch below logs it and the row is
                        // left unchanged.
                        val element = infolist[position_]

                        logDebug(".SU. liveid=" + element.idString)
                        logDebug(".SU. liveid=" + element.live_id)

                        element.zan = information.zan
                        element.isZan = information.isZan
                        liveAdapter?.notifyItemChanged(position_)

                        // Only rows of view type 239 have their returned like, count and favourite
                        // state stored, keyed by liveId and the row's id.
                        if (element.viewType == 239) {
                            val store = LikeCollectStore()
                            store.saveAllStates(
                                liveId,
                                element.idString,
                                information.isZan,
                                information.zan,
                                information.isFav
                            )
                        }

                    } catch (e: Exception) {
                        logDebug(".SU.exce: $e")
                    }
                }
            }
        }
    }

    /**
     * Used when a search returns nothing: a one-column grid filled with placeholder rows.
     */
    fun showEmptyState() {
        val rl = loadmoreRef?.get()
        if (rl != null) {
            addDecorationsAndLayout(rl, 1, Info())
            resetAdapter()
        }
    }

    /**
     * Fills infolist with nine rows of view type 256 and gives the view a fresh adapter over them.
     * A decoration position of -1 means no header rows.
     */
    fun resetAdapter() {
        infolist.clear()
        val cxt = contextRef?.get()
        var i = 0
        while (i < 9) {
            val info = Info()
            info.viewType = 256
            infolist.add(info)
            ++i
        }

        liveAdapter = SearchLiveAdapter(cxt, infolist, this)
        loadmoreRef?.get()?.setAdapter(liveAdapter)
        addDecoration(infolist, -1)
    }

    /**
     * Always asks for page 1 of "lives" sorted by "zan" for the key; sort, sourceid and ajaxPage
     * do not reach the request. Outcomes arrive in handleMessage as 1, 0 or 603. Each of these
     * ends by sending 602.
     */
    fun doSearch(key: String?, sort: String, sourceid: Int, ajaxPage: Boolean, isRefresh: Boolean) {
        if (key != null && "" != key) {
            val cxt = contextRef?.get()

            if (cxt == null) {
                // The spinner is only turned on by this method when isRefresh is true, so only the
                // other callers need the delayed 602 to end a refresh started elsewhere.
                if (!isRefresh) delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(602) }, 1000)
                return
            }

            val userSession = UserSession(cxt)
            val isNetAvalibale = userSession.isNetworkAvailable(cxt)!!
            if (!isNetAvalibale) {
                ToastHelper().showTruncatedToast("无网络")
                if (!isRefresh) delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(602) }, 1000)
                return
            }

            // Only the isRefresh path shows the spinner here; a swipe has already shown its own.
            if (isRefresh) refreshRef?.get()?.setRefreshing(true)
            keyword = key
            // Network and parsing run here. The list is changed and rendered on the handler side
            // (posted ahead of message 1), so the shown list never changes under a layout.
            thread {
                // Runs synchronously on this worker thread, so regionList is complete before its
                // size is checked below.
                loadRegions(key)

                val resultString = apiClient?.search("lives", key, "1", "", "zan")

                if (resultString != null && "" != resultString) {
                    // The parser fills relatedList, so it starts from a new list; header rows
                    // already shown keep the previous one.
                    relatedList = ArrayList()
                    val infoFromJson = parser?.parseSearchLivePosts(key, resultString, helper, cache, relatedList)

                    // Queued instead of run here. Since the clear, each header add and message 1
                    // all go to the same handler in order, the handler sees clear, then headers,
                    // then results.
                    delayHandler?.post { infolist.clear() }
                    // Reset on the worker thread right away; the increments below count the
                    // headers queued for this search.
                    insertPositio = -1
                    if (infoFromJson == null) {
                        // A send without a bundle reaches case 0 with a null entity, which shows
                        // the request-failed toast.
                        delayHandler?.sendEmptyMessage(0)
                        return@thread
                    }

                    // A non-empty nid means the search resolved to one node. Message 603 opens
                    // that node's page instead of listing results, and no headers are added.
                    val installedUrl: String? = infoFromJson.nid
                    if (installedUrl != null && "" != installedUrl) {
                        val extras = Bundle()
                        extras.putSerializable("info", infoFromJson)
                        val msg = Message()
                        msg.data = extras
                        msg.what = 603
                        //直接跳转信息节点主页
                        delayHandler?.sendMessage(msg)
                        return@thread
                    }

                    if (infoFromJson.listInfo != null && infoFromJson.listInfo!!.size > 0) {
                        logDebug(" listRegion.size =" + this.regionList.size)
                        // The region header goes first, then related nodes. With both present,
                        // insertPositio goes from -1 to 0 to 1.
                        if (this.regionList.size > 0) {
                            val r = Info()
                            r.listRegion = this.regionList
                            r.viewType = 290
                            delayHandler?.post { infolist.add(r) }
                            insertPositio++
                        }

                        logDebug(" listNode.size =" + this.relatedList.size)
                        if (this.relatedList.size > 0) {
                            val r = Info()
                            r.listHotNode = this.relatedList
                            r.viewType = 291 //相关节点，但是不要展示空的
                            delayHandler?.post { infolist.add(r) }
                            insertPositio++
                        }

                        val extras = Bundle()
                        extras.putSerializable("info", infoFromJson)
                        val msg = Message()
                        msg.data = extras
                        msg.what = 1
                        // Static flag on SearchActivity, also set by loadRegions when any region
                        // is found.
                        SearchActivity.hasSearchResult = true
                        delayHandler?.sendMessage(msg) //成功拿到数据
                        return@thread
                    } else {
                        // A parse with no rows still sends its Info, so case 0 can show the server
                        // status or the no-content toast.
                        delayHandler?.post { infolist.clear() }

                        val extras = Bundle()
                        extras.putSerializable("info", infoFromJson)
                        val msg = Message()
                        msg.data = extras
                        msg.what = 0
                        delayHandler?.sendMessage(msg)
                        return@thread
                    }
                } else {
                    //联网 失败
                    delayHandler?.sendEmptyMessage(0)
                    return@thread
                }
            }
        } else {
            if (!isRefresh) delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(602) }, 1000)
            return
        }
    }

    /**
     * Fetches page pageCurrent1 for the key. Every outcome ends in message 5 (rows found) or 6
     * (none, failure, no key, no context, no network), so the list always leaves its loading
     * state. Failure paths wait one second before sending 6.
     */
    fun loadMore(key: String?, sort: String, sourceid: Int, ajaxPage: Boolean, pageCurrent1: Int) {
        if (key != null && "" != key) {

            val cxtRef = contextRef
            val cxt = cxtRef?.get()
            if (cxt == null) {
                this.delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(6) }, 1000)
                return
            }
            val userSession = UserSession(cxt)
            val net_avalibale = userSession.isNetworkAvailable(cxt)!!
            if (net_avalibale) {

                val pageCurrent = pageCurrent1
                thread {
                    logDebug("请求 第 $pageCurrent 页  数据  ")

                    val resultString = apiClient?.search("lives", key, "" + pageCurrent, "", "zan")
                    if (resultString != null && "" != resultString) {
                        // A fresh throwaway list takes the related nodes here, so relatedList and
                        // the header rows from the first page are not touched by later pages.
                        val infoList = parser?.parseSearchLivePosts("", resultString, helper, cache, ArrayList<InfoNodeInfoBean.MsgBean.RelatedBean>())
                        if (infoList == null) {
                            delayHandler?.sendEmptyMessage(6)
                            return@thread
                        }

                        // The page is sent only when it has rows; an empty page becomes 6.
                        if (infoList.listInfo != null && infoList.listInfo!!.size > 0) {
                            val extras = Bundle()
                            extras.putSerializable("info", infoList)
                            val msg = Message()
                            msg.data = extras
                            msg.what = 5
                            delayHandler?.sendMessage(msg)
                        } else {
                            val extras = Bundle()
                            extras.putSerializable("info", infoList)
                            val msg = Message()
                            msg.data = extras
                            msg.what = 6 //无更多
                            delayHandler?.sendMessage(msg)
                        }
                    } else {
                        //加载更多 请求失败
                        this.delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(6) }, 1000)
                        return@thread
                    }
                }
            } else {
                this.delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(6) }, 1000)
                return
            }
        } else {
            this.delayHandler?.postDelayed({ delayHandler?.sendEmptyMessage(6) }, 1000)
            return
        }
    }

    /**
     * Installs a new StaggeredGridLayoutManager with the given span count on every call, and
     * registers a new load-more listener that reads and writes this object's pageCurrent. The info
     * argument is not read.
     */
    fun addDecorationsAndLayout(loadmore: RecyclerViewWithLoadmore3<Info>?, explicitSpanCount: Int, info: Info?) {
        val defaultLayoutManager = StaggeredGridLayoutManager(explicitSpanCount, StaggeredGridLayoutManager.VERTICAL)
        loadmore?.setHasFixedSize(true)
        loadmore?.setLayoutManager(defaultLayoutManager)
        loadmore?.setLimitNumber(5, explicitSpanCount)
        loadmore?.setItemAnimator(DefaultItemAnimator())
        (loadmore?.getItemAnimator() as DefaultItemAnimator).supportsChangeAnimations = false
        loadmore?.initParams()

        loadmore?.setLoadmoreListener(object : RecyclerViewWithLoadmore3.LoadmoreListener<Any> {
            override fun onLoadmoreStarted(itemCount: Int, list: List<Any>?) {
                // After a refresh pageCurrent is 1, so this gives 2. If onLoadFinished left 0, the
                // increment gives 1 and the check moves it to 2, so page 1 is never requested
                // twice by load-more.
                pageCurrent++
                if (pageCurrent == 1) pageCurrent = 2
                logDebug(" 底部加载下一页 pageCurrent=" + pageCurrent)
                loadMore(keyword, "", 1, true, pageCurrent)
            }

            override fun onLoadFinished(loadCount: Int, list: List<Any>?) {
                // Takes the count the list reports on finishing; the next onLoadmoreStarted adds
                // one to it.
                pageCurrent = loadCount
                logDebug(" finish.Loadmore()")
            }


            override fun onBottomStateChanged(isBottom: Boolean) {
                logDebug(" ....isBottom()")
            }

            override fun onFirstVisibleChanged(firstCompletedVisibleItemPosition: Int) {

            }

            override fun onLastVisibleChanged(lastCompletedVisibleItemPosition: Int) {

            }

            override fun onTopStateChanged(isTop: Boolean) {

            }

            override fun onChildCountChanged(childCount: Int) {

            }

        })
    }

    /**
     * Replaces every item decoration on the view with one Decoration2 built from the list size,
     * spacing and header index. A null or empty list returns first and leaves the old decorations
     * in place.
     */
    fun addDecoration(list: List<Info>?, insertPositin: Int) {
        if (list == null || list.isEmpty()) return

        val loadmore = loadmoreRef?.get()

        var itemDecor = Decoration2(list.size, spacing, insertPositin)
        val x = loadmore?.itemDecorationCount
        var i = 0
        var dc = if (x != null) x else 0
        if (dc > 0) {
            var y = dc
            while (i < y) {
                // Index 0 is removed count times because each removal shifts the remaining
                // decorations down.
                loadmore?.removeItemDecorationAt(0)
                ++i
            }
        }
        loadmore?.addItemDecoration(itemDecor)
    }

    /**
     * Runs the UI side of every worker result. Every path returns false, which lets the Handler's
     * own handleMessage run as well under Handler.Callback rules.
     */
    override fun handleMessage(msg: Message): Boolean {
        val parameters: Bundle? = msg.data
        // The workers put their parsed Info under "info"; messages sent without a bundle leave
        // entity null.
        val entity: Serializable? = parameters?.getSerializable("info")

        logDebug("handleMessage :  " + entity)
        when (msg.what) {

            1 -> {
                logDebug("handle_SUCCESSFUL  000  ")
                // The spinner is stopped first, so it ends even when the context or list is gone
                // below.
                this.delayHandler?.sendEmptyMessage(602)

                if (entity != null) {
                    val cxtRef = contextRef
                    val cxt1 = cxtRef?.get()
                    if (cxt1 == null) {
                        return false
                    } else {
                        val loadmore = loadmoreRef?.get()
                        if (loadmore == null) {
                            return false
                        }

                        // infolist already holds the header rows the worker thread posted ahead of this message.
                        // Results are appended after them, matching insertPositio.
                        val infoListt = entity as Info

                        // Results are added after the headers already queued. The grid, adapter
                        // and decorations are then rebuilt, so a new search never reuses the
                        // previous adapter.
                        if (infoListt.listInfo != null && infoListt.listInfo!!.size > 0) {
                            logDebug("handle_SUCCESSFUL  001  ")
                            infolist.addAll(infoListt.listInfo!!)
                            addDecorationsAndLayout(loadmore, columnCount, Info())

                            liveAdapter = SearchLiveAdapter(cxt1, infolist, this)
                            loadmore.setAdapter(liveAdapter)
                            logDebug("handle_SUCCESSFUL  end  ")
                            addDecoration(infolist, insertPositio)
                            logDebug("handle_SUCCESSFUL  size  " + infolist.size)
                            // Only a SearchActivity host is told that results are shown.
                            if (cxt1 is SearchActivity) cxt1.onSearchResultsShown()

                        } else {
                            logDebug("handle_SUCCESSFUL  002  ")
                            // An Info with no rows falls back to the placeholder view with a
                            // no-content toast.
                            this.showEmptyState()
                            ToastUtil.getInstance().showShortToastBottom("暂无相关内容")
                        }
                        KeyboardUtils.hideKeyboard(cxt1)

                    }
                }
            }
            0 -> {
                logDebug("handle_FAILED 000 ")
                // The spinner is stopped and the current rows rebound whatever the failure was.
                this.delayHandler?.sendEmptyMessage(602)
                liveAdapter?.notifyDataSetChanged()

                if (entity == null) {
                    ToastHelper().showTruncatedToast("请求失败")
                } else {
                    if (entity is Info) {
                        val infoFromJson = entity
                        // A status other than "1" is shown with msgAdminInfo only when it is not
                        // empty. Status "1" with no rows means the search worked but matched
                        // nothing.
                        if ("1" != infoFromJson.status) {
                            logDebug("handle_FAILED 002 ")
                            if (!StringUtils.isEmpty(infoFromJson.status)) {
                                ToastHelper().showTruncatedToast(infoFromJson.status + ":" + infoFromJson.msgAdminInfo)
                            }
                        } else {
                            logDebug("handle_FAILED 003 ")
                            ToastHelper().showTruncatedToast("暂无相关内容")
                        }
                    } else {
                        logDebug("handle_FAILED 004 ")
                    }

                }
            }
            603 -> {
                logDebug("handle_直接跳转信息节点主页 000 ")
                this.delayHandler?.sendEmptyMessage(602)
                liveAdapter?.notifyDataSetChanged()

                if (entity == null) {
                } else {
                    val infoFromJson = entity as Info
                    val installedUrl: String? = infoFromJson.nid

                    val cxtRef = contextRef
                    val cxt = cxtRef?.get()
                    if (cxt == null) {
                        return false
                    } else {
                        // The flag is set on SearchActivity before the node page opens.
                        if (cxt is SearchActivity) cxt.returnedFromResult = true
                        IntentUtil.startInfoNode(cxt, installedUrl)
                    }
                }

            }
            // Sends the page's rows, or null when there are none, to the list's finishLoadmore
            // with the current pageCurrent.
            5 -> {
                logDebug("lMORE_SUCCESSFUL  000  ")

                val loadmore = loadmoreRef?.get()
                if (loadmore == null) {
                    return false
                }

                if (entity == null) {
                    loadmore.finishLoadmore(pageCurrent, null)
                    return false
                }
                val infoList = entity as Info

                if (infoList.listInfo != null && infoList.listInfo!!.size != 0) {

                    if (infoList.listInfo != null && infoList.listInfo!!.size > 0) {
                        loadmore.finishLoadmore(pageCurrent, infoList.listInfo)
                    } else {
                        loadmore.finishLoadmore(pageCurrent, null)
                    }
                } else {
                    loadmore.finishLoadmore(pageCurrent, null)
                }
            }
            // Ends load-more with no rows, for failures and for an empty page alike.
            6 -> {
                logDebug("lMORE_FAILED  000  ")

                val loadmore = loadmoreRef?.get()
                if (loadmore == null) {
                    return false
                }
                loadmore.finishLoadmore(pageCurrent, null)
            }
            602 -> {//结束刷新
                refreshRef?.get()?.setRefreshing(false)
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Runs on doSearch's worker thread. regionList is replaced with a new empty list before the
     * request, so a failed or empty reply leaves no regions from the previous search.
     */
    fun loadRegions(key: String?) {
        val regionListString = apiClient?.searchRegionByQuery(null, key, "")
        this.regionList = ArrayList()
        if (regionListString != null && "" != regionListString) {
            val regionList = parser?.parseRegionList(regionListString, false)
            if (regionList != null) {
                val listRegion = regionList.list
                if (listRegion != null && listRegion.size != 0) {
                    SearchActivity.hasSearchResult = true
                    this.regionList.addAll(listRegion)
                }
            }
        }
    }

    /**
     * Row callback from SearchLiveAdapter. onclickWhat is a string tag naming the event and
     * positionArg is the adapter position. Any other tag type, or a position that is not an Int,
     * returns without doing anything.
     */
    override fun adapterInterface0(onclickWhat: Any?, positionArg: Any?, viewArg: Any?) {
        if (onclickWhat !is String) {
            return
        }
        val position: Int = try {
            positionArg!! as Int //adapter位置
        } catch (e: Exception) {
            return
        }
        when (onclickWhat.toString()) {
            "HolderLive1", "HolderXinWen0" -> {
                val context = contextRef?.get() ?: return
                FromPageTracker().recordFrom(context)
                val element = infolist[position]
                // The row's own position travels in the extras, so onActivityResultHandled can
                // find the row when the detail screen returns it.
                element.position_ = position
                if (detailIntent == null) detailIntent = Intent()
                detailIntent?.setClass(context, LiveDetailActivity::class.java)
                detailIntent?.putExtra("codeWhere", 55)
                detailIntent?.putExtra("info", element)

                // Only a SearchActivity host opens the detail screen. On Lollipop and later a
                // shared-element transition is used, and a null view then returns without opening
                // anything.
                if (context is SearchActivity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0动画效果
                        if (viewArg == null) return
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity,
                                viewArg as View,
                                context.getString(R.string.transkey0)
                        )
                        // 2015 is the request code that onActivityResultHandled looks for.
                        context.startActivityForResult(detailIntent, 2015, options.toBundle())
                    } else {
                        context.startActivityForResult(detailIntent, 2015)
                    }
                }
            }
            "dozanlive1223" -> {
                val element = infolist[position]
                doLiveZan(position, "zan", element)
                // Browsing data is sent for every like tap, even when doLiveZan returns early.
                RegionCacheManager.getInstance().sendBrowsingData("live", element.idString)
            }
            "dozanarticle1223", "HolderArticle1" -> {
            }
        }
    }

    /**
     * Flips the like state and count on the row at once, refreshes the row, then sends the request
     * on a worker thread. The reply either confirms the server state (message 201) or reverts the
     * change (message 2). It needs a context, a network and a logged-in user; a missing one
     * returns before any change.
     */
    private fun doLiveZan(position: Int, category: String, element: Info) {
        val cxt = contextRef?.get() ?: return
        val userSession = UserSession(cxt)
        if (!userSession.isNetworkAvailable(cxt)!!) {
            ToastUtil.getInstance().showNoNetworkToast()
            return
        }
        val logined = userSession.checkLoginAndRegister()
        // checkLoginAndRegister decides here; a false result leaves the row untouched.
        if (!logined) return
        liveId = userSession.userToken
        val idString = element.idString
        // sharedPreferences is set whenever a context was given, which contextRef being non-null
        // implies. A flag of 1 for a request started in this process marks a request still running
        // for this live, and repeat taps return here.
        if (sharedPreferences!!.getInt(PrefKeys.LIVE_ZAN_PREFIX + idString, 0) == 1 && zanRunning.contains(idString)) {
            logDebug(" do.zan() liveId , continue, return")
            return
        }
        val isZan = element.isZan
        val zan = element.zan
        logDebug(" isZan=$isZan zan=$zan")

        // "0" means not liked, so the tap likes; any other value unlikes. For example isZan "0"
        // with zan "12" becomes "1" and "13". A zan that is not a number leaves the count as it
        // was, because the exception is swallowed.
        if ("0" == isZan) {
            element.isZan = "1"
            try {
                val zanN = Integer.valueOf(zan!!)!! + 1//存点赞数
                element.zan = "" + zanN
            } catch (e: Exception) {
            }

        } else {
            element.isZan = "0"
            try {
                val zanN = Integer.valueOf(zan!!)!! - 1//存点赞数
                element.zan = "" + zanN
            } catch (e: Exception) {
            }

        }

        // The row is redrawn with the new state before the request starts.
        try {
            liveAdapter?.notifyItemChanged(position)
        } catch (e: Exception) {
        }

        // Both markers are set before the thread starts, so a second tap made in the meantime
        // already meets the guard above.
        zanRunning.add(idString)
        sharedPreferences!!.edit().putInt(PrefKeys.LIVE_ZAN_PREFIX + idString, 1).commit()
        thread {
            // This local shadows the field: it is the live's id, while this.liveId is the user
            // token sent with it.
            val liveId = element.idString
            logDebug(" do.zan() liveId=$liveId")

            val resultString = try {
                apiClient?.likeLiveZan(liveId, this.liveId)
            } finally {
                // Cleared once the request ends, whatever the outcome, so the next tap is accepted.
                sharedPreferences!!.edit().putInt(PrefKeys.LIVE_ZAN_PREFIX + liveId, 0).commit()
                zanRunning.remove(liveId)
            }
            logDebug(" do.zan() result=$resultString")


            val inform = liveParser?.parseStatusMessage3(resultString)
            // Status "1" is a server reply. msgAdminInfo "0" means the live ended up not liked,
            // and anything else means liked. The count moves only when the local state differs, so
            // a tap to like (local "1", zan 13) answered with "0" becomes "0" and 12.
            if ("1" == inform?.status) {
                if ("0" == inform?.msgAdminInfo) {
                    if ("0" != element.isZan) {
                        element.isZan = "0"
                        try {
                            val zanN = Integer.valueOf(element.zan!!)!! - 1
                            element.zan = "" + zanN
                        } catch (e: Exception) {
                        }

                    }
                } else {
                    ClickShowPercentUtil.getInstance().logTrackEvent(
                            "live_zan",
                            "live_zan", "成功")
                    if ("1" != element.isZan) {
                        element.isZan = "1"
                        try {
                            val zanN = Integer.valueOf(element.zan!!)!! + 1
                            element.zan = "" + zanN
                        } catch (e: Exception) {
                        }

                    }
                }
                // Both outcomes of the server reply are stored under the user token and the live
                // id.
                val store = LikeCollectStore()
                store.saveZanOrCollect(
                        this.liveId,
                        "zan",
                        liveId,
                        element.isZan,
                        element.zan,
                        "")
                val msg = Message()
                val extra = Bundle()
                extra.putInt("position", position)
                msg.data = extra
                msg.what = 201
                // Goes to handler, which rebinds the row at this position on the main thread.
                handler.sendMessage(msg)
            } else {
                // 点赞失败
                val isZan1 = element.isZan
                val zan1 = element.zan
                if ("0" == isZan1) {
                    element.isZan = "1"
                    try {
                        val zanN = Integer.valueOf(zan1!!)!! + 1//存点赞数
                        element.zan = "" + zanN
                    } catch (e: Exception) {
                    }

                } else {
                    ClickShowPercentUtil.getInstance().logTrackEvent(
                            "live_zan",
                            "live_zan", "失败")
                    element.isZan = "0"
                    try {
                        val zanN = Integer.valueOf(zan1!!)!! - 1//存点赞数
                        element.zan = "" + zanN
                    } catch (e: Exception) {
                    }
                }

                val msg = Message()
                val extra = Bundle()
                extra.putInt("position", position)
                msg.data = extra
                msg.what = 2
                // Handler case 2 shows the like-failed toast and rebinds the row.
                handler.sendMessage(msg)
            }
        }
    }

    fun onDimensionsChanged(w: Int, h: Int) {

    }

    fun release() {

    }

    fun logDebug(msg: String?) {
        val line = " - - - $msg"
    }

    /**
     * Shared by every SearchUtil instance in the process; the synchronized set is touched from
     * both the caller's thread and the like worker threads.
     */
    companion object {
        // Lives whose like request this process started; a stored flag without an entry is left from an earlier process.
        private val zanRunning: MutableSet<String?> = Collections.synchronizedSet(HashSet<String?>())
    }
}
