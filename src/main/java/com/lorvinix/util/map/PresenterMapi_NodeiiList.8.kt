package com.lorvinix.util.map

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutTengxunBinding
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.data.BaseData
import com.mvc.data.LiveData0
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.dialog.MapNoticeDialog
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.ZanCollectCommentModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.CollectUtil
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.third.panel.SlidingUpPanelLayout
import com.dalnelin.HolderShaiDanHead0
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import unnamed.Logger

/**
 * Presenter for the map node list. It holds the context and the sliding panel only through weak
 * references, so every use re-reads them and copes with null.
 */
class PresenterMapi_NodeiiList : Handler.Callback,
    BaseRecyclerViewAdapter1023.AdapterInterface, LimitViewUtil.LimitInterface,
    LimitViewUtil.MoreThanInterface {

    private var extraVisibility = 0
    private var contentVisibility = 0
    private var defaultNid: String? = null
    private var location: String? = null
    private var mode: String? = null
    private var bottomText: String? = null
    private var headerText: String? = null

    private var intent: Intent? = null

    private var liveData: LiveData0? = null
    private var messageHandler: WeakCallbackHandler? = null
    private var collectUtil: CollectUtil<ZanCollectCommentModel>? = null
    private var connectionChecker: UserSession? = null
    private var mapWindow: MapPopupWindow? = null

    private var listLayout: RelativeLayout? = null
    private var contentText: TextView? = null
    private var topRoot: RelativeLayout? = null

    private var cachedModels: List<LiveModel0>? = null

    private var dividerHeight = 0
    private var bottomLayout2: RelativeLayout? = null
    private var cursor = 0
    private var count = 0
    private var itemCount = 0
    private var busy = false
    private var hasMore2 = false
    private var touching = false
    private var displayed = false
    private var paused = false
    private var hidden = false
    private var panelInitDone = false
    private var columnCount = 0
    private var bannerId: String? = null
    /**
     * Pages start at 1, and switchState resets to 1 on every state change.
     */
    private var currentPage = 1
    private var cid: String? = ""
    private var extraInfo: String? = ""
    private var baseList: MutableList<Base0> = ArrayList()
    private var mapCid: String? = ""
    private var cityId: String? = ""
    private var nodeId: String? = ""
    private var linkUrl: String? = ""
    private var extraInfo2: String? = ""
    private var cityName: String? = ""
    private var layoutMode = 1
    /**
     * "0" until a collect callback updates it. Only "1", compared ignoring case, triggers the
     * dialog in collectMap.
     */
    private var collectStatus: String? = "0"
    private var areaCode: String? = null
    private var categoryId: String? = null
    private var sortOrder = 0

    private lateinit var clickSpan: ClickableSpan

    private var locationName: String? = null
    private var contextRef: WeakReference<Context>? = null
    private var panelRef: WeakReference<SlidingUpPanelLayout>? = null
    private var listHeader2: RelativeLayout? = null

    fun switchState(newState: Int) {
        // Changing to a different state resets paging to the first page. Setting the same state
        // again keeps the current page.
        if (!(columnCount == newState)) {
            currentPage = 1
        }
        columnCount = newState
        // State 0 clears the busy flag before loading, so the load is not skipped as already
        // running.
        if (0 == newState) {
            busy = false
            processBusinessLoading()
        } else if (1 == newState) {
            val context = contextRef?.get()
            if (context != null) {
                if (context is LazyMapStrategyActivity) {
                    val bindingTmp6 = context.viewModel?.binding6 as LazyMapStrategyLayoutBinding?
                    if (bindingTmp6 != null) {
                        bindingTmp6.weatherLayout?.visibility = View.GONE
                    }
                    val bindingTmp6Airport = context.viewModel?.binding6 as LazyMapStrategyLayoutBinding?
                    if (bindingTmp6Airport != null) {
                        bindingTmp6Airport.airportLayout?.visibility = View.GONE
                    }
                    val bindingTmp6Port = context.viewModel?.binding6 as LazyMapStrategyLayoutBinding?
                    if (bindingTmp6Port != null) {
                        bindingTmp6Port.portLayout?.visibility = View.GONE
                    }
                } else if (context is LazyMapStrategyActivity_TengXun) {
                    val bindingTmp6 = context.viewModel?.binding6 as LazyMapStrategyLayoutTengxunBinding?
                    if (bindingTmp6 != null) {
                        bindingTmp6.relativeLayoutAN?.visibility = View.GONE
                    }
                    val bindingTmp6Airport = context.viewModel?.binding6 as LazyMapStrategyLayoutTengxunBinding?
                    if (bindingTmp6Airport != null) {
                        bindingTmp6Airport.relativeLayoutAU?.visibility = View.GONE
                    }
                    val bindingTmp6Port = context.viewModel?.binding6 as LazyMapStrategyLayoutTengxunBinding?
                    if (bindingTmp6Port != null) {
                        bindingTmp6Port.relativeLayoutAV?.visibility = View.GONE
                    }
                }
            }
            queryData(24, 1)
        }
    }

    fun getListItems(): MutableList<Base0> {
        return baseList
    }

    fun getCollectStatus(): String? {
        return collectStatus
    }

    fun setLinkUrl(url: String?) {
        linkUrl = url
    }

    fun setPoiId(poiId: String?) {
        mapCid = poiId
    }

    fun setHeaderText(requestHeader: String?) {
        headerText = requestHeader
    }

    fun isPanelExpanded(): Boolean {
        // Any panel state other than COLLAPSED counts as expanded. A panel that is gone counts as
        // not expanded.
        val panelState = panelRef?.get()?.getPanelState()
        if (panelState != null) {
            return SlidingUpPanelLayout.PanelState.COLLAPSED != panelState
        }
        return false
    }

    fun getSubtitleText(): String? {
        return location
    }

    fun getListTotal(): Int {
        return extraVisibility
    }

    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    fun setMyMapId(id: String?) {
        cityId = id
    }

    fun setTitleText(title: String?) {
        mode = title
    }

    fun closeWindow() {
        // Errors while closing the window are caught and dropped.
        try {
            mapWindow?.close()
        } catch (e: Exception) {
            val msg = " - - - close excep:" + e.toString()
        }
    }

    /**
     * Loads more map spots after lastId. If the context is gone or the network is down, nothing is
     * requested, and message 6 is sent again after 1000 ms.
     */
    fun requestMapData(lastId: String?) {
        val context = contextRef?.get()
        if (context == null) {
            // retry later while the page is not attached yet
            messageHandler?.postDelayed({ dataHolder?.sendEmptyMessage(6) }, 1000)
            return
        }
        // connectionChecker must be set before this call, because a null result is forced with !!.
        if (!connectionChecker?.isNetworkAvailable(context)!!) {
            messageHandler?.postDelayed({ dataHolder?.sendEmptyMessage(6) }, 1000)
            return
        }
        // hasMore2 is set before the request is sent.
        hasMore2 = true
        // The LiveData0 and its callback are created once and reused. Only onStatus forwards
        // results; onResult and onFinish do nothing.
        if (liveData == null) {
            val data = LiveData0(connectionChecker, null, null, null)
            liveData = data
            data.setCallback(object : BaseData.CallbackData<LiveModel0> {
                override fun onStatus(code: Int, model: LiveModel0?) {
                    dataSource?.sendSerializableMessage(model, dataHolder, code)
                }

                override fun onResult(
                    code: Int,
                    model: LiveModel0?,
                    value: String?
                ) {
                }

                override fun onFinish() {

                }
            })
        }
        liveData?.loadMoreMapSpotData(
            mapCid,
            bannerId,
            areaCode,
            categoryId,
            lastId,
            messageHandler
        )
    }

    fun getListOffset(): Int {
        return contentVisibility
    }

    fun setExtraInfo(status: String?) {
        extraInfo = status
    }

    fun setResultLimit(result: Int) {
        layoutMode = result
    }

    fun setLinkTitle(status: String?) {
        bottomText = status
    }

    fun hideAllViews() {
        // Panel views are set up on the first hide only.
        if (!panelInitDone) {
            panelInitDone = true
            initPanelViews()
        }
        contentText?.visibility = View.GONE
        listLayout?.visibility = View.GONE
        topRoot?.visibility = View.GONE
        bottomLayout2?.visibility = View.GONE
        // The header becomes INVISIBLE rather than GONE, so it keeps its space while the other
        // views collapse.
        listHeader2?.visibility = View.INVISIBLE
        hidden = true
    }

    fun getCachedModels(): List<LiveModel0>? {
        return cachedModels
    }

    fun isDisplayed(): Boolean {
        return displayed
    }

    fun setLocationName(title: String?) {
        locationName = title
    }

    fun setSortOrder(order: Int) {
        sortOrder = order
    }

    fun setMapDescription(nodeDescription: String?) {
        defaultNid = nodeDescription
    }

    override fun limitParams0(
        tag: Int,
        spanStart: Int,
        spanEnd: Int,
        maxLine: Int
    ) {
        Logger.getInstance().d("开始匹配 head 链接 start $tag $spanStart  $spanEnd ")
        val context = contextRef?.get()
        if (tag == 1) {
            val contentCur = contentText?.text?.toString()
            if (!StringHelper.isEmpty(contentCur)) {
                Logger.getInstance().d("limit params  00 " + contentCur)
                contentText?.setText(toSpanned(contentCur!!))
                contentText?.setMovementMethod(LinkMovementMethod.getInstance())
                val endAll = contentText!!.text.length
                // URL spans are read from the text already on the view. The builder copy is
                // cleared and the same ranges get HolderShaiDanHead0.UrlSpan, so link clicks go
                // through that span.
                val spStr = contentText!!.text as Spannable
                val spans: Array<URLSpan> = spStr.getSpans(0, endAll, URLSpan::class.java)
                val htmlText = SpannableStringBuilder(contentText!!.text)
                htmlText.clearSpans()
                for (url in spans) {
                    val mUrlSpan: HolderShaiDanHead0.UrlSpan =
                        HolderShaiDanHead0.UrlSpan(url.url, context)
                    htmlText.setSpan(
                        mUrlSpan,
                        spStr.getSpanStart(url),
                        spStr.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                Logger.getInstance().d("limit params endAll =$endAll ")
                var start = spanStart
                var end = spanEnd
                // A span end past the text is clamped to the text length, and start moves to the
                // last 3 characters, which is the length of "展开0".
                if (end > endAll) {
                    start = endAll - 3
                    Logger.getInstance().d("limit params 全部 span error = ")
                    end = endAll
                }
                // the last line must end with the expand marker
                var replaceStart = end - 7
                val expandText: String
                // A line shorter than 7 characters cannot hold "... 展开0". The short marker is
                // used, and replacement starts at the span start instead.
                if (replaceStart < 0) {
                    Logger.getInstance().d("最后一行00 sssssstart <0  ")
                    expandText = "展开0"
                    replaceStart = start
                } else {
                    expandText = "... 展开0"
                }
                val lastText = htmlText.subSequence(replaceStart, end).toString()
                Logger.getInstance().d("最后一行 实际end =  $lastText   //  应该为 =  $expandText")
                // The comparison ignores case. On a mismatch, the range is deleted and the marker
                // is appended at the end of the builder, not put back at the deleted position.
                if (!lastText.equals(expandText, true)) {
                    Logger.getInstance().d("最后一行 replace start ")
                    htmlText.delete(replaceStart, end)
                    Logger.getInstance().d("最后一行 delete end  " + htmlText.toString())
                    htmlText.append(expandText)
                    Logger.getInstance().d("最后一行 replace end  " + htmlText.toString())
                } else {
                    Logger.getInstance().d("最后一行 不需要 replace ")
                }
                Logger.getInstance().d(" spanstart1 =$start  ,  spanEnd1 =$end")
                // setSpan throws on a reversed or negative range, so the click span and the expand
                // icon are only added when start lies before end.
                if (start >= 0 && start < end) {
                    htmlText.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    appendIconSpan(R.drawable.bd_map_zhankai, htmlText, endAll)
                }
                contentText?.setText(htmlText)
                contentText?.maxLines = maxLine
            }
            Logger.getInstance().d("limit params  01 ")
        } else if (tag == 2) {
            run {
                Logger.getInstance().d("行数不超过 $maxLine end ")
                val contentCur = contentText?.text?.toString()
                if (!StringHelper.isEmpty(contentCur)) {
                    val sp1 = Html.fromHtml(contentCur.toString())
                    val spannableString = SpannableString(sp1)
                    contentText?.setText(spannableString)
                }
            }
        } else if (tag == 3) {
            run {
                val contentCur = contentText?.text?.toString()
                if (!StringHelper.isEmpty(contentCur)) {
                    Logger.getInstance().d("limit params  02 ")
                    contentText?.setText(toSpanned(contentCur!!))
                    contentText?.setMovementMethod(LinkMovementMethod.getInstance())
                    val endAll = contentText!!.text.length
                    val spStr = contentText!!.text as Spannable
                    val spans: Array<URLSpan> =
                        spStr.getSpans(
                            0,
                            endAll,
                            URLSpan::class.java
                        )
                    val htmlText = SpannableStringBuilder(contentText!!.text)
                    htmlText.clearSpans()
                    for (url in spans) {
                        val mUrlSpan: HolderShaiDanHead0.UrlSpan =
                            HolderShaiDanHead0.UrlSpan(url.url, context)
                        htmlText.setSpan(
                            mUrlSpan,
                            spStr.getSpanStart(url),
                            spStr.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The collapse click span covers the two characters before the last one. For
                    // example, length 20 gives 17 to 19. The text must be at least 3 characters
                    // long for this range to be valid.
                    htmlText.setSpan(
                        clickSpan,
                        endAll - 3,
                        endAll - 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    appendIconSpan(R.drawable.bd_map_shouqi, htmlText, endAll)

                    contentText?.setText(htmlText)
                    contentText?.maxLines = maxLine
                }
            }
            Logger.getInstance().d("limit params  03 ")
        }
    }

    /**
     * Does nothing when mapView is null or the context is gone. Each call replaces collectUtil
     * with a new instance bound to the current nodeId and collectStatus.
     */
    fun collectMap(
        mapView: View?,
        myMapId: Int,
        id1: String?,
        id2: String?,
        id3: String?,
        extra1: String?,
        extra2: String?,
        extra3: String?
    ) {
        if (mapView != null) {
            collectUtil = CollectUtil()
            val collect = ZanCollectCommentModel()
            collect.idString = nodeId
            collect.statusCollect = collectStatus
            collect.params8 = "ShowMapList"
            // The context is held in an ObjectRef so the collect callback can reach it later.
            val ctx = Ref.ObjectRef<Context?>()
            ctx.element = contextRef?.get()
            if (ctx.element != null) {
                collectUtil!!.bindDataWithId(
                    connectionChecker,
                    ctx.element,
                    mapView,
                    myMapId,
                    collect
                )
                collectUtil!!.setNodeParams(
                    "",
                    mapCid,
                    cid,
                    id1,
                    id2,
                    id3,
                    extra1,
                    extra2,
                    extra3
                )
                collectUtil!!.updateIcon(collect)
                collectUtil!!.withCallback(object :
                    CollectUtil.ZCUInferface<ZanCollectCommentModel> {
                    // After a collect change, the map id and status are taken from the result, and
                    // the card store is created on first use. Status "1" then shows the map-node
                    // dialog and collapses the panel.
                    override fun onCollected(data: ZanCollectCommentModel?) {
                        if (data != null) {
                            logMessage(" reset in; 我的地图Id =" + data.params3)
                            setMyMapId(data.params3)
                            setNodeSort(data.statusCollect)
                            logMessage(" reset in; collect =" + collectStatus)
                            if (mapHelper == null) {
                                mapHelper = CardCollectStore(ctx.element)
                            }
                            mapHelper?.resetCollectStatus(
                                collectStatus
                            )
                            if ("1".equals(collectStatus, true)) {
                                MapNoticeDialog.getDialog().showMapNodeDialog(
                                    ctx.element,
                                    "tag",
                                    PresenterMapi_NodeiiList.getSortCode(this@PresenterMapi_NodeiiList),
                                    dataHolder
                                )
                                resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
                            }
                        }
                    }
                })
            }
        }
    }

}
