package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.LiveData0
import com.mvc.util.DetailCache
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.ad.BannerAdHelper
import com.mvc.view.decoration.Decoration1
import com.lorvinix.adapter.LiveListFragment0Adapter
import com.lorvinix.model.FormModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.NodeModel
import com.lorvinix.model.ZanCollectCommentModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.CollectUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.MapNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.loadmore.RecyclerViewLoadMore0
import com.third.panel.SlidingUpPanelLayout
import java.lang.ref.WeakReference
import unnamed.Logger

// Presenter for a map node list: sending load messages, filling placeholder items, reason text
// handling, the cache clean-up and the list decoration. It uses these members declared elsewhere
// in the class:
//   fun getLineLimit(): Int
//   fun logMessage(s: String?)
//   fun getDataHolder(): WeakCallbackHandler?
//   fun limitParams0(tag: Int, spanStart: Int, spanEnd: Int, maxLine: Int)
class PresenterMapi_NodeiiList : Handler.Callback, BaseRecyclerViewAdapter1023.AdapterInterface, LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {
    private var panelOffset = 0
    private var position = 0
    private var mode: String? = null
    private var sortOrder = 0
    private var errorParams: String? = null
    private var areaParams: String? = null
    private var intent: Intent? = null
    private var liveData: LiveData0? = null
    private var messageHandler: WeakCallbackHandler? = null
    private var adapter: LiveListFragment0Adapter? = null
    private var nodeModel: NodeModel? = null
    private var collectUtil: CollectUtil<ZanCollectCommentModel>? = null
    private var userSession: UserSession? = null
    private var locationPresenter: PresenterMap_NodeList_ForLocation? = null
    private var cardCollectStore: CardCollectStore? = null
    private var descriptionController: MapDescriptionController? = null
    private var mapNavigator: MapNavigator? = null
    private var recyclerView: RecyclerViewLoadMore0<LiveModel0>? = null
    private var list: MutableList<LiveModel0>? = null
    private var mapMode = false
    private var hasLoaded = false
    private var containerLayout: RelativeLayout? = null
    private var reasonText: TextView? = null
    private var locationList: MutableList<LiveModel0>? = null
    private var count0 = 0
    private var showTip = false
    private var active = false
    private var dividerHeight = 0
    private var reasonClicked = false
    private var position2 = 0
    private var busy = false
    private var loading = false
    private var hasMore = false
    private var fetchFailed = false
    private var loaded = false
    private var firstShow = false
    private var right = 0
    private var mapShown = false
    private var rightNode = 0
    private var sortOrder2 = 0
    private lateinit var tabName: String
    private var sortOrderNew = 0
    /**
     * Pages are counted from 1.
     */
    private var currentPage = 1
    private var cid: String? = ""
    private var baseList: MutableList<Base0> = ArrayList()
    private var shareName: String? = ""
    private var mapId: String? = ""
    private var cityId: String? = ""
    private var nodeId: String? = ""
    private var locationName: String? = ""
    private var keyword: String? = ""
    private var nodeName: String? = ""
    private var paramsType: String? = "live"
    /**
     * This default matches the first entry built by initSortOptions.
     */
    private var sortType: String? = "zan"
    private var userName: String? = ""
    /**
     * Sent as the page size with every queryData call.
     */
    private var pageSize = 30
    private var scale = 1f
    private var keywordCommon: String? = ""
    private var tagValue: String? = "0"
    private val msgLocation = 0
    private var keyword2: String? = null
    private var defaultName: String? = null
    private var firstEnter = false
    private var flag: Boolean? = null
    private var reasonMaxLines = 0
    private var first = false
    private var nidName: String? = null
    private var mapTabPosition = 0
    private var extra: String? = null
    private var contextRef: WeakReference<Context>? = null
    private var limitViewUtil: LimitViewUtil? = null
    private var adHelper: BannerAdHelper? = null
    private var refreshed = false
    private var panelPosition = 0
    private var panelRef: WeakReference<SlidingUpPanelLayout>? = null
    private var titleLabel: TextView? = null
    private var footerView: TextView? = null
    private var topLayoutRef: WeakReference<View>? = null
    private var listLayoutRef: WeakReference<View>? = null
    private var bottomLayoutRef: WeakReference<View>? = null
    private var outerPanel: WeakReference<SlidingUpPanelLayout>? = null

    fun isBusy(): Boolean {
        return busy
    }

    fun getSortOrder(): Int {
        return sortOrder
    }

    fun setCid(cid: String?) {
        this.cid = cid
    }

    fun setPanelPosition(panelPosition: Int) {
        this.panelPosition = panelPosition
    }

    fun setFlag(flag: Boolean?) {
        this.flag = flag
    }

    /**
     * Only acts in mode "1" and while not busy. The list is filled with placeholders before the
     * message is built, so the placeholders show while the location data is handled.
     */
    fun sendLoadMessage() {
        if ("1" == mode) {
            if (busy) {
                return
            }
            fillPlaceholders()
            val info = LiveModel0()
            info.listLocation = locationList
            // A new Message and Bundle are built on every call. The locationList reaches the
            // handler inside a LiveModel0 under the key "info", with what = msgLocation (0).
            val msg = Message()
            val b = Bundle()
            b.putSerializable("info", info)
            msg.data = b
            msg.what = msgLocation
            // first is cleared before scheduling, so only the first call is delayed by 2000 ms.
            // The delayed send goes through getDataHolder(), read when the delay ends; later calls
            // go straight to messageHandler.
            if (first) {
                first = false
                messageHandler?.postDelayed({
                    val handler = getDataHolder()
                    handler?.sendMessage(msg)
                }, 2000)
            } else {
                messageHandler?.sendMessage(msg)
            }
        }
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun getPanelOffset(): Int {
        return panelOffset
    }

    fun setParamsType(paramsType: String?) {
        this.paramsType = paramsType
    }

    fun setShareName(shareName: String?) {
        this.shareName = shareName
    }

    /**
     * Clearing first keeps repeated calls from duplicating entries. "zan" is the first option and
     * the only one with paramsInt1 = 1, and it matches the default sortType.
     */
    fun initSortOptions() {
        baseList.clear()
        val base = Base0()
        base.params1 = "\u4eba\u6c14\u6700\u9ad8"
        base.params2 = "zan"
        base.paramsInt1 = 1
        baseList.add(base)
        val base1 = Base0()
        base1.params1 = "\u6700\u65b0\u53d1\u5e03"
        base1.params2 = "new"
        baseList.add(base1)
    }

    fun getAdHelper(): BannerAdHelper? {
        return adHelper
    }

    fun isMapShown(): Boolean {
        return mapShown
    }

    fun setReasonClicked(reasonClicked: Boolean) {
        this.reasonClicked = reasonClicked
    }

    fun setFirstEnter(firstEnter: Boolean) {
        this.firstEnter = firstEnter
    }

    /**
     * Does nothing once the context has been collected. The same Intent is reused, so each call
     * overwrites the extras set by the previous one.
     */
    fun openMapActivity() {
        val activity = contextRef?.get()
        if (activity != null) {
            if (intent == null) {
                intent = Intent()
            }
            intent?.setClass(activity, LazyMapStrategyActivity_Which::class.java)
            intent?.putExtra("iswodeditu", "map_zidingyi_city")
            // The city id, not mapId, is what the map activity receives under "mapid630".
            intent?.putExtra("mapid630", cityId)
            activity.startActivity(intent)
        }
    }

    /**
     * The existing list is reused (cleared) rather than replaced, and it always ends with exactly
     * 10 items of viewType 236.
     */
    fun fillPlaceholders() {
        if (list == null) {
            list = ArrayList()
        } else {
            list?.clear()
        }
        val count = 10
        for (i in 0 until count) {
            val placeholder = LiveModel0()
            placeholder.viewType = 236
            list?.add(placeholder)
        }
        val context = contextRef?.get()
        // If the context has been collected, the list still holds the placeholders, but no adapter
        // or decoration is set.
        if (context != null) {
            adapter = LiveListFragment0Adapter(context, list, this)
            recyclerView?.setAdapter(adapter)
            // count0 must be set before addDecorations, because Decoration1 reads it when it is
            // built.
            count0 = -1
            addDecorations(list!!)
        }
    }

    fun getCollectUtil(): CollectUtil<ZanCollectCommentModel>? {
        return collectUtil
    }

    fun getReasonText(): TextView? {
        return reasonText
    }

    fun setSortOrder2(sortOrder2: Int) {
        this.sortOrder2 = sortOrder2
    }

    fun setFirstShow(firstShow: Boolean) {
        this.firstShow = firstShow
    }

    /**
     * Nothing happens for a null or empty reason, or when reasonText is not set. The first layout
     * uses reasonMaxLines; later collapses use getLineLimit().
     */
    fun showReason(reason: String?) {
        if (reason != null && "" != reason && reasonText != null) {
            val form = FormModel()
            form.tips = reason
            limitViewUtil?.setLimitText(reasonText!!, form, false, form.tips, reasonMaxLines)
            reasonText?.setOnClickListener {
                val tag = getReasonText()?.tag
                if (tag == null) {
                    tag == 2
                }
                val logText = " - - - tvReason.Onclick - - - tag =$tag"
                // Clicks toggle tag 1 (collapsed) and tag 3 (expanded). Any other tag leaves the
                // text unchanged.
                if (tag == 1) {
                    setReasonClicked(true)
                    getReasonText()?.tag = 3
                    // expanded: full text followed by the collapse label
                    getReasonText()?.text = form.tips + TextFoldHelper.getCollapseText()
                    // Int.MAX_VALUE removes the line limit for the expanded text.
                    limitParams0(3, form.subStart, form.subEnd, Int.MAX_VALUE)
                } else if (tag == 3) {
                    setReasonClicked(true)
                    getReasonText()?.tag = 1
                    // The stored cut-off text is used when there is one; otherwise the text is
                    // measured again with the current line limit.
                    if (!StringHelper.isEmpty(form.subStr)) {
                        getReasonText()?.text = form.subStr
                        limitParams0(1, form.subStart, form.subEnd, getLineLimit())
                    } else {
                        val util = getLimitViewUtil()
                        util?.setLimitText(getReasonText()!!, form, false, form.tips, getLineLimit())
                    }
                }
            }
        }
    }

    /**
     * If reading the session fails, userName keeps its previous value. Example: mapId "12" and
     * userName "u1" delete "map726_12_u1" and "map726_time_12_u1".
     */
    fun clearMapCache() {
        try {
            userSession?.loadLoginState()
            userName = userSession?.getUserName()
        } catch (e: Exception) {
        }
        // The "" + prefix turns a null mapId into the text "null", and userName does the same
        // below. A null value therefore targets a file named with "null", not an empty segment.
        val mapKey = "" + mapId
        val cacheName = "map726_" + mapKey + "_" + userName
        val cacheNameTime = "map726_time_" + mapKey + "_" + userName
        logMessage(" delete catch: cid=$cid, mapID=$mapId")
        logMessage(" delete cacheName=$cacheName")
        logMessage(" delete cacheNameTime=$cacheNameTime")
        val cache = DetailCache()
        val timeFile = cache.getCacheFile(cacheNameTime, "", "")
        val file = cache.getCacheFile(cacheName, "", "")
        AppUtils.getInstance().deleteFile(file)
        AppUtils.getInstance().deleteFile(timeFile)
    }

    fun getLimitViewUtil(): LimitViewUtil? {
        return limitViewUtil
    }

    fun getFooterView(): TextView? {
        return footerView
    }

    fun setFetchFailed(fetchFailed: Boolean) {
        this.fetchFailed = fetchFailed
    }

    fun setNodeId(nodeId: String?) {
        this.nodeId = nodeId
    }

    /**
     * loadCache 22 and 23 both fetch from the network, and 24 goes through the cache and replies
     * to messageHandler. Any other value builds the request but sends nothing. Example: pageNow 2
     * with pageSize 30 asks for items 31–60.
     */
    fun queryData(loadCache: Int, pageNow: Int) {
        userSession?.loadUserCredentials()
        val info = LiveModel0()
        info.uid = userSession?.getUserToken()
        info.idString = nodeId
        info.params1 = paramsType
        info.params2 = sortType
        info.pageNowInt = pageNow
        info.pageSize = pageSize
        info.imgorder = "1"
        info.code = loadCache
        // The callback is attached only when the LiveData0 is created here. An instance passed in
        // through setLiveData keeps whatever callback it already had.
        if (liveData == null) {
            val data = LiveData0(userSession, null, null, null)
            liveData = data
            data.setCallback(object : BaseData.CallbackData<LiveModel0> {
                override fun onResult(resultCode: Int, info: LiveModel0?, reason: String?) {}
                // Status results are forwarded to the handler returned by getDataHolder() at the
                // moment each result arrives, not to the one held when the request was made.
                override fun onStatus(resultCode: Int, info: LiveModel0?) {
                    val session = getUserSession()
                    session?.sendSerializableMessage(info, getDataHolder(), resultCode)
                }

                override fun onFinish() {

                }
            })
        }
        when (loadCache) {
            22 -> {
                liveData?.fetchFromNet(userSession, null, null, info)
            }
            23 -> {
                liveData?.fetchFromNet(userSession, null, null, info)
            }
            24 -> {
                liveData?.loadDataWithCache(info, messageHandler)
            }
        }
    }

    fun releaseAd() {
        adHelper?.release()
    }

    fun getMapNavigator(): MapNavigator? {
        return mapNavigator
    }

    fun getTitleLabel(): TextView? {
        return titleLabel
    }

    fun setContextRef(contextRef: WeakReference<Context>?) {
        this.contextRef = contextRef
    }

    fun setKeyword2(keyword2: String?) {
        this.keyword2 = keyword2
    }

    // turns the "|a=...|网页链接|/a|" link markup and line breaks into HTML
    fun formatHtml(str: String): Spanned {
        var params: String? = str
        try {
            Logger.d(" \u6b63\u5219 start  ")
            params = str.replace("\n", "<br />", false)
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=https://", "<a href='https://", false)
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=http://", "<a href='http://", false)
        } catch (e: Exception) {
        }
        try {
            params = params?.replace("|a=", "<a href='http://", false)
        } catch (e: Exception) {
        }
        try {
            // This closes the anchor. It only matches when the label marker follows the link
            // exactly, with no spaces.
            params = params?.replace("|\u7f51\u9875\u94fe\u63a5|/a|", "'> [\u7f51\u9875\u94fe\u63a5] </a>", false)
        } catch (e: Exception) {
        }
        Logger.d(" \u6b63\u5219 end ")
        val spanned = Html.fromHtml(params)
        return spanned
    }

    fun getNodeModel(): NodeModel? {
        return nodeModel
    }

    fun getUserName(): String? {
        return userName
    }

    fun setSortOrderNew(sortOrderNew: Int) {
        this.sortOrderNew = sortOrderNew
    }

    fun setDefaultName(name: String?) {
        defaultName = name
    }

    fun addDecorations(list: List<LiveModel0>) {
        // Decoration1 receives count0, the list size and dividerHeight as plain values when it is
        // built. If any of them changes later, addDecorations must be called again.
        val decoration = Decoration1(count0, list.size, dividerHeight)
        val count = recyclerView?.itemDecorationCount ?: 0
        if (count > 0) {
            for (i in 0 until count - 1) {
                recyclerView?.removeItemDecorationAt(i)
            }
        }
        recyclerView?.addItemDecoration(decoration)
    }

    fun getCardCollectStore(): CardCollectStore? {
        return cardCollectStore
    }

    fun getOuterPanel(): WeakReference<SlidingUpPanelLayout>? {
        return outerPanel
    }

    fun setNidName(name: String?) {
        nidName = name
    }

    fun setNidNameWithDefault(name: String?) {
        defaultName = name
        nidName = name
        val logText = " - - - set.Nidname()  ,   nid_default_Name=$defaultName"
    }

    fun isRefreshed(): Boolean {
        return refreshed
    }

    fun getDescriptionController(): MapDescriptionController? {
        return descriptionController
    }

    fun getTopLayoutRef(): WeakReference<View>? {
        return topLayoutRef
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun isShowTip(): Boolean {
        return showTip
    }

    fun getLocationPresenter(): PresenterMap_NodeList_ForLocation? {
        return locationPresenter
    }

    fun getBottomLayoutRef(): WeakReference<View>? {
        return bottomLayoutRef
    }

    fun setLiveData(liveData: LiveData0?) {
        this.liveData = liveData
    }

    fun setMapTabPosition(mapTabPosition: Int) {
        this.mapTabPosition = mapTabPosition
    }

    fun getAdapter(): LiveListFragment0Adapter? {
        return adapter
    }

    fun getRecyclerView(): RecyclerViewLoadMore0<LiveModel0>? {
        return recyclerView
    }

    fun getListLayoutRef(): WeakReference<View>? {
        return listLayoutRef
    }

    fun setHasLoaded(hasLoaded: Boolean) {
        this.hasLoaded = hasLoaded
    }

    fun setKeywordCommon(keywordCommon: String?) {
        this.keywordCommon = keywordCommon
    }

    fun getNodeName(): String? {
        return nodeName
    }

    fun getUserSession(): UserSession? {
        return userSession
    }

    fun getPanelRef(): WeakReference<SlidingUpPanelLayout>? {
        return panelRef
    }

    fun setMapMode(mapMode: Boolean) {
        this.mapMode = mapMode
    }

    fun setSortType(sortType: String?) {
        this.sortType = sortType
    }

    fun getKeyword(): String? {
        return keyword
    }

    fun getMapId(): String? {
        return mapId
    }

    fun getAreaParams(): String? {
        return areaParams
    }

    fun setDividerHeight(dividerHeight: Int) {
        this.dividerHeight = dividerHeight
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getLocationName(): String? {
        return locationName
    }

    fun getCityId(): String? {
        return cityId
    }

    fun getErrorParams(): String? {
        return errorParams
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun more(lineCount: Int?, heightMax: Int?) {}

    fun resetState() {}
}
