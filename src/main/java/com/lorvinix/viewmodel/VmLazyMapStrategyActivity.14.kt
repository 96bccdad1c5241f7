package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.Glide
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.util.dialog.ClickCardDialogHelper
import com.mvc.util.time.DurationTracker
import com.mvc.util.time.IdTimeTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.LocationModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.CityReviewStatistics
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StatRecorder
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCameraTracker
import com.lorvinix.util.map.MapCategoryHelper
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.MapHistory
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.MapNoticeBanner
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout
import unnamed.AppConfig
import unnamed.BlackTipController
import unnamed.ShareHelper
import unnamed.ToastHelper
import unnamed.TrackerHelper

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface ,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    // =========== Fields ===========
    private var cardShown = false
    private var cardState = 0
    private var gpsEnabled = false
    private var detailShown = false
    private var reason: String? = null
    private var isOpenGpsPrompted = false
    private var expressVisible = false
    private var locationEnabled = false
    private var mapReady = false
    private var autoRefresh = false
    private var dataReady = false
    private var dataLoaded = false
    private var cardInflated = false
    private var cardHidden = false
    private var autoLocate = false
    private var busyFlag = false
    private var distance = 0.0
    private var bezierRatio = 0f
    private var dialog: ClickCardDialogHelper? = null
    private var durationRecorder: DurationTracker? = null
    private var foodModel: MapModel? = null
    private var dataLogger: StatRecorder? = null
    private var expressCardPresenter: PresenterExpressCard? = null
    private var mapDeepPresenter: PresenterMapDeep? = null
    private var collectZanPresenter: PresenterMap_Collect_Zan? = null
    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var gpsPresenter: PresenterOpenGps? = null
    private var searchPoiPresenter: PresenterSearchPoi? = null
    private var cardPresenter: MapAdBanner? = null
    private var eventPresenter: MapCommentPanel? = null
    private var layerPresenter: MapMarqueeHelper? = null
    private var overlayHelperC: MapCameraTracker? = null
    private var allCards: List<Base0>? = null
    private var lastClickTime = 0L
    private var centerLatLng: LatLng? = null
    private var photoModel: MapModel? = null
    private var dataHolder: BlackTipController? = null
    private var mapModels: MutableList<MapModel>? = null
    private var hasClickedCard = false
    private var timestamp = 0L
    private var currentMapModel: MapModel? = null
    private var baseList: List<Base0>? = null
    private var rotation = 0f
    private var lastTimestamp = 0L
    private var areaModel: MapModel? = null
    private var baseList2: List<Base0>? = null
    private var scale = 0f
    private var startTime2 = 0L
    private var mapModels2: List<MapModel>? = null
    private var anchorX = 0.0
    private var menuRightCount = 0
    private var longitude = 0.0
    private var lastZoom = 0f
    private var pageIndex = 0
    private var latitude = 0.0
    private var panelUpTime = 0L
    private var nodeName: String? = null
    private var liveModels: List<LiveModel0>? = null
    private var accuracyRadius = 0.0
    private var screenHeight = 0
    private var boxNum: String? = null
    private var locationModels: List<LocationModel>? = null
    private var elapsedMillis = 0L
    private var unfoldDesc: String? = null
    private var expressCards: List<MapModel>? = null
    private var destroyed = false
    private var panelUpStatus = 0
    private var infoUrl: String? = null
    private var pageSize = 0
    private var adImage: String? = null
    private var adUrl: String? = null
    private var navigating = false
    private var clickStage = 0
    private var hasPermission = false
    private var clickState = 0
    private var guideOffset = 0
    private var finishOnExit = false
    private var currentTab = 0
    private var cid: String? = null
    private var mapType = 0
    private var autoZoom = false
    private var mapId: String? = ""
    private var lastMapId: String? = ""
    private var cachedTitle: String? = ""
    private var nodeId: String? = ""
    private var mapName: String? = ""
    private var mapTitle: String? = ""
    private var modelCount = 1
    private var zoom = 16.0f
    private var cityVisible = true
    private var errorCode = -101
    private var cityName: String? = "error0"
    private var isChina: String? = ""
    private var numZan: String? = "0"
    private var numCollect: String? = "0"
    private var isDeepCity: Boolean? = false
    private var nodeCount: Int? = 0
    private var exampleCard: String? = ""
    private var expandFlag: String? = ""
    private var locationListCount: String? = ""
    private var idStringCopy: String? = ""
    private var subtitle: String? = ""
    private var cidCopy: String? = ""
    private var gestureId = Int.MIN_VALUE
    private var remark: String? = ""

    /**
     * Message 1 applies a freshly loaded MapModel. Message 2 builds the panels for the current
     * tab. 20192 switches to the share GIF, and 20189 hides the shadow and distance text.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            1 -> {
                // startTime2 is the time in ms since lastClickTime, taken as soon as the load
                // result arrives.
                startTime2 = System.currentTimeMillis() - lastClickTime
                val serializable = msg.data?.getSerializable("model")
                if (serializable is MapModel) {
                    val model = serializable
                    if (!StringHelper.isBlank(model.msgError))
                        ToastHelper().showBottomToast(model.status)
                    AnalyticsUtil.logEvent(R.string.map001, mapId, "浏览")
                    // mapId defaults to "" rather than null, so the non-null assertions here hold
                    // unless mapId is explicitly set to null.
                    EventReporter.report("map001", mapId!!, "浏览", "0", "e")
                    // The label joins errorCode, mapName and an action. With the defaults this
                    // gives "-101__浏览".
                    AnalyticsUtil.logEvent(R.string.map015, mapId, "" + errorCode + "_" + mapName + "_浏览")
                    EventReporter.report("map015", mapId!!, "" + errorCode + "_" + mapName + "_浏览", "0", "e")
                    if (AppConfig.updateCheckEnabled) {
                        val titleText = " mapTitle " + model.mapTitle
                        val zoomText = " zoom " + model.zoom
                        val latText = " lat " + model.latCenter
                        val lonText = " lon " + model.lonCenter
                    }
                    val latCenter = model.latCenter
                    val lonCenter = model.lonCenter
                    adImage = model.ad_img
                    adUrl = model.ad_url
                    numZan = model.numZan
                    numCollect = model.numCollect
                    nodeId = model.nid
                    nodeName = model.iNodeName
                    boxNum = model.iNodeBoxNum
                    allCards = model.listNode
                    cid = model.cid
                    cityName = model.cityName
                    // The "error" placeholder keeps later checks from showing an empty city name
                    // in the title.
                    if (StringHelper.isEmpty(cityName)) {
                        cityName = "error"
                    }
                    isChina = model.china
                    cidCopy = cid
                    val cidText = " cid         :" + cid + " "
                    val cityText = " cityName    :" + cityName + " "
                    val chinaText = " is_china    :" + isChina + " "
                    val p = getContext()!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                    // The guide flag is kept per city, but the timestamp key is shared by all
                    // cities. A null cid is concatenated as the text "null", so every null-cid
                    // load shares one key.
                    panelUpStatus = p.getInt("status_panel_up_" + cid, 0)
                    if (panelUpStatus == 0) {
                        // The shared timestamp is stored in seconds (written as currentTimeMillis
                        // / 1000 below), so it is compared against the current time in seconds.
                        // For example, stored 1000 and now 87000 gives a difference of 86000,
                        // which is at most 86400, so the guide is suppressed.
                        panelUpTime = p.getLong("status_panel_up_time", 0L)
                        val timeText = " status_panel_up_time =" + panelUpTime + "   "
                        // The panel guide counts as shown if it was shown within the last day
                        if (0L < panelUpTime && Math.abs(System.currentTimeMillis() / 1000 - panelUpTime) <= 86400) {
                            panelUpStatus = 1
                        }
                    }
                    CityReviewStatistics().reportCityReview("Bd", getContext(), cityName, cid)
                    searchPoiPresenter?.resetMapId(mapId)
                    searchPoiPresenter?.resetCid(cid)
                    searchPoiPresenter?.resetAuthor(false)
                    searchPoiPresenter?.resetSearchCid(cid)
                    searchPoiPresenter?.judge_guo_ji_status(cid, "" + latCenter, "" + lonCenter)
                    searchPoiPresenter?.resetCityName(cityName)
                    AnalyticsUtil.logEventValue(R.string.map038, "城市", cityName)
                    AnalyticsUtil.logEventValue(R.string.cgtj3, "页面_lazymap", "页面_lazymap")
                    if (overlayHelperC == null) {
                        overlayHelperC = MapCameraTracker(null)
                    }
                    overlayHelperC?.setCityInfo(cityName, cid)
                    overlayHelperC?.markInitialized()
                    infoUrl = model.infoUrl
                    mapTitle = model.mapTitle
                    foodModel = model.modelFood
                    photoModel = model.modelPhoto
                    currentMapModel = model.modelScenic
                    areaModel = model.modelArea
                    baseList = model.listMenu
                    baseList2 = model.listNotice
                    mapModels2 = model.listWeaken
                    moveToMapCenter(model, true)
                    mapModels?.clear()
                    mapModels = model.list
                    if (dialog == null) {
                        dialog = ClickCardDialogHelper(getContext())
                    }
                    // The click history is looked up per map id.
                    hasClickedCard = dialog!!.hasClickCount(mapId)
                    modelCount = 1
                    // modelCount stays 1 even when the list is empty. str2 becomes the first
                    // model's idString, or "" when there is none, and the first model's fields are
                    // captured for the node list and the guide.
                    val str2 = if (mapModels == null || mapModels!!.size < 1) "" else {
                        modelCount = mapModels!!.size
                        unfoldDesc = mapModels?.get(0)?.unfoldDesc
                        val firstIdString = mapModels!![0].idString
                        nodeCount = mapModels?.get(0)?.num_l_n_m
                        exampleCard = mapModels?.get(0)?.exampleCard
                        expandFlag = mapModels?.get(0)?.locationListSwitch
                        liveModels = mapModels?.get(0)?.locationList
                        locationListCount = mapModels?.get(0)?.locationListCount
                        locationModels = mapModels?.get(0)?.locationListType
                        expressCards = mapModels?.get(0)?.listCardsExpress
                        idStringCopy = firstIdString
                        firstIdString
                    }
                    val exampleCardText = " - - - Vm.BaiDu.   withExampleCard =" + exampleCard
                    val locationListText = " - - - Vm.BaiDu.   withLocationList =" + expandFlag
                    val expressCardsText = " - - - Vm.BaiDu.   listCardsExpress =" + expressCards?.size
                    val clickedCardText = " - - - Vm.BaiDu.   has_clicked_card =" + hasClickedCard
                    expressCardPresenter?.setSkipFlag(exampleCard)
                    timestamp = System.currentTimeMillis()
                    // The pull-up guide runs only when neither the per-city flag nor the one-day
                    // window has marked it shown, and the first model's locationListSwitch is "1".
                    // The flag and time are written with commit(), which is synchronous, so a
                    // reload right after this does not show the guide again.
                    if (panelUpStatus == 0 && "1" == expandFlag) {
                        autoZoom = true
                        panelUpStatus = 1
                        val p2 = getContext()!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE).edit()
                        p2.putInt("status_panel_up_" + cid, 1)
                        p2.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
                        p2.commit()
                        val dp1 = getContext()!!.getResources().getDimension(R.dimen.dp40).toInt()
                        val heightPixels = screenHeight
                        var value = 0f
                        // Guide offset is h * (h * 0.42 / (h - dp40)). For example, with
                        // screenHeight 2000 and dp40 = 120 px: 2000 * (840 / 1880) ≈ 893.6,
                        // rounded to 894. museumLayout then gets a bottom margin of 774 and
                        // errorText gets 1254. If screenHeight is still 0, the offset is 0 and
                        // museumLayout's margin becomes -dp40.
                        value = heightPixels * (heightPixels * 1.0f * 0.42f / (heightPixels - dp1))
                        guideOffset = (value + 0.5).toInt()
                        var outp_params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        outp_params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        outp_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        outp_params.bottomMargin = guideOffset - dp1
                        binding?.museumLayout?.layoutParams = outp_params
                        outp_params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        outp_params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        outp_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        outp_params.bottomMargin = guideOffset + dp1 * 3
                        binding?.errorText?.layoutParams = outp_params
                        binding?.errorText?.setText("上拉查看热门景点/打开机位")
                        // Five seconds after the guide appears, a collapsed panel gets message 2
                        // on the search handler; otherwise the selection moves to index 3.
                        binding?.museumLayout?.postDelayed(Runnable {
                            if (isCollapsed()) {
                                getSearchHandler()?.sendEmptyMessage(2)
                            } else {
                                setSelectedIndex2(3)
                            }
                        }, (5 * 1000).toLong())
                        clickState = 1
                        binding?.sourceText?.visibility = View.VISIBLE
                        // show_down is shared by onDown and onFling. It is 1 after a plain down, 2
                        // after a down that triggered a refresh from the collapsed index-1 state,
                        // and 0 after an upward fling. Only a plain down followed by an upward
                        // fling at index 2 expands the panel.
                        var show_down = 0
                        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
                            override fun onDown(e: MotionEvent?): Boolean {
                                show_down = 1
                                if (getSelectedIndex2() == 1) {
                                    if (isCollapsed()) {
                                        show_down = 2
                                        sendRefreshMessage()
                                    }
                                } else if (getSelectedIndex2() == 5) {
                                    binding?.sourceText?.visibility = View.GONE
                                }
                                // Returning false does not report the down as consumed, so the
                                // touch falls through to the view's own handling.
                                return false
                            }

                            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                                // An upward fling expands the panel
                                if (e2.y - e1.y < 0) {
                                    if (show_down == 1 && getSelectedIndex2() == 2) {
                                        setSelectedIndex2(5)
                                        binding?.tertiaryPanel?.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
                                    }
                                    show_down = 0
                                    return true
                                }
                                return false
                            }

                            override fun onLongPress(e: MotionEvent?) {}

                            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                                return false
                            }

                            override fun onShowPress(e: MotionEvent?) {}

                            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                                return false
                            }
                        }
                        val gestureDetector = GestureDetector(getContext(), gestureListener)
                        binding?.sourceText?.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
                    }
                    // Notices are shown only outside location-list mode and only when the list is
                    // non-empty. tipText shows the notice count.
                    if ("1" != expandFlag && model.listNotice != null && model.listNotice!!.size > 0) {
                        binding?.bikeLayout?.visibility = View.VISIBLE
                        binding?.warningText?.visibility = View.VISIBLE
                        binding?.tipText?.visibility = View.VISIBLE
                        binding?.tipText?.text = "" + model.listNotice!!.size
                        val noticeStrategy = MapNoticeBanner(getContext(), binding?.panelLayout, binding?.distanceText)
                        noticeStrategy.setNoticeIdAndExtra(mapId, "")
                        noticeStrategy.showNotice("withcancel", model.listNotice)
                    } else {
                        binding?.tipText?.visibility = View.GONE
                        binding?.bikeLayout?.visibility = View.GONE
                        binding?.warningText?.visibility = View.GONE
                    }
                    if (!StringHelper.isEmpty(nodeId)) {
                        if (nodeListPresenter == null) {
                            nodeListPresenter = PresenterMap_NodeList(getContext(), binding?.tertiaryPanel, binding?.atmLayout, binding?.cinemaLayout, binding?.nodeDetailLayout, binding?.secondaryPanel, binding?.airportLayout)
                        }
                        nodeListPresenter?.setDisplayName(nodeName)
                        // allCards comes from listNode and is asserted non-null here, so a node id
                        // without a node list throws.
                        nodeListPresenter?.bindData(expandFlag, locationListCount, liveModels, mapId, allCards!!, locationModels)
                        nodeListPresenter?.setTitles(unfoldDesc, str2)
                        nodeListPresenter?.showNodeList(mapModels, mapId, nodeId, nodeId, getHelper()?.userToken, reason, screenHeight, lastMapId, boxNum, bezierRatio)
                        cachedTitle = "panel_默认节点"
                    }
                    menuRightCount = 0
                    // A single right-menu entry hides the menu. With more entries the menu is
                    // built, and in example-card mode it is made INVISIBLE, which keeps its layout
                    // space.
                    if (model.listMenuRightName != null) {
                        if (model.listMenuRightName!!.size > 0) {
                            menuRightCount = model.listMenuRightName!!.size
                            if (1 == menuRightCount) {
                                binding?.menuRightLayout?.visibility = View.GONE
                            } else {
                                if ("1" == exampleCard) {
                                    binding?.menuRightLayout?.visibility = View.INVISIBLE
                                }
                                val categoryHelper = MapCategoryHelper(getContext(), binding?.menuRightLayout)
                                categoryHelper.setMapIdAndName(mapId, mapName)
                                categoryHelper.setCategories(model.listMenuRightName)
                                categoryHelper.show()
                            }
                        }
                    }
                    if (mapDeepPresenter == null) {
                        mapDeepPresenter = PresenterMapDeep(getContext())
                    }
                    isDeepCity = mapDeepPresenter?.checkDeepCity(cid, cityName)
                    mapDeepPresenter?.setNodeInfo(nodeCount, nodeName)
                    // A null result, including when the presenter is null, is treated as not a
                    // deep city.
                    if (isDeepCity == null) {
                        isDeepCity = false
                    }
                    // Message 2 is reached either way. It comes through node selection when there
                    // are models, or is sent directly when the list is empty, so message 2 must
                    // cope with a null or empty mapModels.
                    if (mapModels != null && mapModels!!.size > 0) {
                        selectNode(0, false)
                    } else {
                        getHandler()?.sendEmptyMessage(2)
                    }
                    if (mapId != null) {
                        IdTimeTracker().start(mapId!!)
                        val tracker = TrackerHelper(getContext())
                        tracker.setMapId(mapId)
                        tracker.report()
                    }
                    val history = MapHistory()
                    history.setMapId(mapId)
                    history.saveVisit(1)
                    durationRecorder?.record(mapId, mapName, "" + lastZoom)
                    binding?.contentLayout?.visibility = View.VISIBLE
                    updateCityTitle(cityName)
                }
            }
            2 -> {
                val idString = if (mapModels != null && mapModels!!.size > 0) {
                    // currentTab indexes mapModels directly and must stay below its size.
                    mapModels!![currentTab].idString
                } else {
                    ""
                }
                mapName = idString
                if ("1" != exampleCard) {
                    getHelper()?.loadUserToken()
                    val token = getHelper()?.userTokenValue
                    // The top line is hidden only when a non-blank user token exists.
                    if (token != null && !"".equals(token, ignoreCase = true)) binding?.topLine?.visibility = View.GONE else binding?.topLine?.visibility = View.VISIBLE
                }
                if (!StringHelper.isEmpty(nodeId)) {
                    if (nodeListPresenter == null) {
                        nodeListPresenter = PresenterMap_NodeList(getContext(), binding?.tertiaryPanel, binding?.atmLayout, binding?.cinemaLayout, binding?.nodeDetailLayout, null, binding?.airportLayout)
                    }
                    // detailShown is a one-shot flag that skips exactly one redraw of the node
                    // list and then clears itself.
                    if (detailShown) {
                        detailShown = false
                    } else {
                        nodeListPresenter?.showNodeList(mapModels, mapId, nodeId, nodeId, getHelper()?.userToken, reason, screenHeight, lastMapId, boxNum, bezierRatio)
                    }
                    cachedTitle = "panel_默认节点"
                } else {
                    // The comment panel is created again on every message 2. slidingLayout is
                    // asserted non-null here.
                    eventPresenter = MapCommentPanel(getContext(), binding?.slidingLayout, null)
                    eventPresenter?.setMapIdAndName(mapId, idString)
                    eventPresenter?.bindMapModels(mapModels, currentTab, reason)
                    eventPresenter?.bindReasonView(reason, binding?.slidingLayout!!)
                }
                logMapRender()
                ShareHelper(getContext()).prepare(mapName, "")
                // clickStage is a handshake. The ad banner is shown here only if stage 1 was
                // already reached; otherwise the stage is marked 2 for the other side to act on.
                if (clickStage == 1) {
                    cardPresenter = MapAdBanner(getContext(), binding?.routeInfoLayout, mapId, adUrl, adImage)
                    cardPresenter?.show()
                } else clickStage = 2
                if ("1" != expandFlag) {
                    if (baseList2 != null && baseList2!!.size > 0) {
                        layerPresenter = MapMarqueeHelper(getContext(), binding?.bottomLine)
                        layerPresenter?.showMarquee(mapId, baseList2)
                    }
                }
                // The GPS overlay appears only when push is disabled and location permission is
                // missing.
                if (!AppConfig.pushEnabled && !hasPermission) {
                    gpsPresenter?.setListener(object : PresenterOpenGps.MyGpsListener {
                        override fun onTap() {
                            runCurrentLocationTask()
                        }

                        override fun close() {
                            binding?.routeLayout?.removeAllViews()
                        }
                    })
                    gpsPresenter?.addBlackOverlay(binding?.routeLayout)
                    if ("1" == exampleCard) {
                        binding?.routeLayout?.visibility = View.INVISIBLE
                    }
                }
                // The presenter is built once, so numZan and numCollect from the first load seed
                // it. Later loads only refresh its status through getDefaultStatus2.
                if (collectZanPresenter == null) {
                    collectZanPresenter = PresenterMap_Collect_Zan(getContext(), binding?.foodLayout, binding?.busLayout)
                    collectZanPresenter?.initParams3(getHelper(), numZan, numCollect, null, exampleCard)
                }
                getHelper()?.readUserToken()
                val value3 = getHelper()?.userTokenValue
                collectZanPresenter?.getDefaultStatus2(mapId, value3)
                binding?.cityLayout?.visibility = View.VISIBLE
                releaseOverlay()
                // With isChina "0", the city name is shown unless it is empty or the "error"
                // placeholder set in message 1.
                if ("0".equals(isChina, ignoreCase = true)) {
                    if (cityName != null && !"".equals(cityName, ignoreCase = true) && !"error".equals(cityName, ignoreCase = true)) {
                        binding?.shortText?.text = cityName
                    }
                }
                // With isChina "1", the region label is shown first. Three cities matched by
                // resource names then override both the label and the search cid. Any exception
                // leaves the region label in place.
                if ("1".equals(isChina, ignoreCase = true)) {
                    binding?.shortText?.text = getContext()?.getResources()?.getString(R.string.str_zhongguodalu)
                    try {
                        val debugString = " - - - task.Title.Search() ,  city0510=" + cityName
                        if (!StringHelper.isEmpty(cityName)) {
                            val hongKongName = getContext()!!.getResources().getString(R.string.str_xianggang)
                            val macauName = getContext()!!.getResources().getString(R.string.str_aomen)
                            val taiwanName = getContext()!!.getResources().getString(R.string.str_taiwan)
                            if (cityName.equals(hongKongName, ignoreCase = true)) {
                                binding?.shortText?.text = cityName
                                searchPoiPresenter?.resetSearchCid("100004")
                                searchPoiPresenter?.resetCityName(cityName)
                            } else if (cityName.equals(macauName, ignoreCase = true)) {
                                binding?.shortText?.text = cityName
                                searchPoiPresenter?.resetSearchCid("100009")
                                searchPoiPresenter?.resetCityName(cityName)
                            } else if (cityName.equals(taiwanName, ignoreCase = true)) {
                                binding?.shortText?.text = cityName
                                searchPoiPresenter?.resetSearchCid("100005")
                                searchPoiPresenter?.resetCityName(cityName)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                if (dialog == null) {
                    dialog = ClickCardDialogHelper(getContext())
                }
                // There are three exclusive modes. The location-list switch opens the tertiary
                // panel. Example-card mode loads the default map and sends message 4 after 3000 ms
                // for a deep city or 1000 ms otherwise. Any other case schedules the delayed start
                // before loading the default map.
                if ("1" == expandFlag) {
                    cardState = 1
                    binding?.tertiaryPanel?.visibility = View.VISIBLE
                } else if ("1" == exampleCard) {
                    loadDefaultMap()
                    if (isDeepCity != null) {
                        val thisTime = if (isDeepCity!!) 3000L else 1000L
                        val runnnable: Runnable = object : Runnable {
                            override fun run() {
                                getSearchHandler()?.sendEmptyMessage(4)
                            }
                        }
                        uiHandler?.postDelayed(runnnable, thisTime)
                    }
                } else {
                    scheduleStartDelayed()
                    loadDefaultMap()
                }
                // Buttons are repositioned only when there are several models and a card on this
                // map was clicked before. Adding 0.5 before toInt rounds each dimension to the
                // nearest pixel.
                if (modelCount > 1 && hasClickedCard) {
                    if (currentMapModel != null) {
                        binding?.taxiLayout?.visibility = View.GONE
                        val buttonSize = (getContext()!!.resources.getDimension(R.dimen.dp46) + 0.5).toInt()  //主按钮大小
                        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.width = buttonSize
                        params.height = buttonSize
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        params.rightMargin = (getContext()!!.resources.getDimension(R.dimen.dp6) + 0.5).toInt()
                        params.bottomMargin = (getContext()!!.resources.getDimension(R.dimen.bdpanelheight19) + 0.5).toInt()
                        binding?.subwayLayout?.layoutParams = params
                    } else {
                        layoutBottomViews()
                    }
                    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.rightMargin = (getContext()!!.resources.getDimension(R.dimen.dp10) + 0.5).toInt()
                    params.bottomMargin = (getContext()!!.resources.getDimension(R.dimen.bdpanelheight9) + 0.5).toInt()
                    binding?.routeLayout?.layoutParams = params
                }
            }
            20192 ->{
                binding?.imgShareGif?.visibility = View.VISIBLE
                binding?.platformLayout?.visibility = View.GONE
                // This shows the share GIF in place of the platform row. The context and image
                // view are asserted non-null.
                Glide.with(getContext()!!).asGif().load(R.drawable.weixin_share_gif).into(binding?.imgShareGif!!)
            }
            20189 -> {
                binding?.shadowView?.visibility = View.GONE
                binding?.distanceText?.visibility = View.GONE
            }
        }
        // Every message returns false, so none of them is reported as handled.
        return false
    }


    /**
     * Logs a screenshot event under map001 with the label "<mapName>_截图". A null mapId throws
     * here.
     */
    fun reportScreenshot() {
        AnalyticsUtil.logEvent(R.string.map001, mapId, mapName + "_截图")
        EventReporter.report("map001", mapId!!, mapName + "_截图", "0", "e")
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    fun isNavigating2(): Boolean {
        return navigating
    }

    fun getSearchPresenter(): PresenterSearchPoi? {
        return searchPoiPresenter
    }

    fun isLocationEnabled(): Boolean {
        return locationEnabled
    }

}
