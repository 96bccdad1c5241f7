package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutTengxunBinding
import com.mvc.data.LazyStrategyData
import com.mvc.util.KeyboardUtils
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MapModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.PresenerQiNiuUpdate
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.viewmodel.map.VmBaseMap
import com.third.panel.SlidingUpPanelLayout

/**
 * View model of the Tencent map detail screen (LazyMapStrategyActivity_TengXun). It holds the map
 * the screen shows (id, title, centre, comment list), the node list and star presenters, and the
 * report and guide helpers the map presenters reach through the screen. Feedback, comments,
 * scores, guides and category styles come from VmBaseMap.
 */
class VmLazyMapStrategyActivity_TengXun(context: Context?, session: UserSession?) :
    VmBaseMap<LazyMapStrategyActivity_TengXun, LazyMapStrategyLayoutTengxunBinding>(context, session) {

    /** true once a card or node of the map was tapped (read by the node list) */
    var cardShown: Boolean = false
    /** the share line of this map, filled by buildShareText */
    var shareContent: String? = ""
    /** the city id of the map (the cid of its comment list), used by the notice banner */
    var cityCodeParam: String? = ""
    /** the bucket (city) name the marquee and node list send with their requests */
    var bucketName: String? = ""
    private var isNodeSelected: Boolean = false
    private var needsReport: Boolean = false
    private var isFirstLocation: Boolean = false
    private var panelMarkerTag: String? = ""
    var commentListId: String? = ""
    var mapTabIndex: Int = 0
    /** the category tab shown in the bottom bar: 精选, 美食, 拍照, 景点 or 区域 */
    var category: String? = "精选"

    /** the country flag of the map (what getMapCountryStatus reads), shown by the choose list */
    val mapKey: String? get() = getMapCountryStatus()
    /** the index of the map tab the screen opens on */
    val walkIndex: Int get() = mapTabIndex
    /** GPS status from TengXunLocationUtil0714: true while the fix is good */
    var isGpsReady: Boolean = false
    var isHintVisible: Boolean = false
    var areMapButtonsVisible: Boolean = true
    var anchoredOnce: Boolean = false

    val nodePresenter: PresenterMap_NodeList? get() = nodeListPresenter
    val strategyNodeListPresenter: PresenterMap_NodeList? get() = nodeListPresenter

    override fun onCreate() {
        super.onCreate()
        context?.getSharedPreferences("spmapfeedback0930", Context.MODE_PRIVATE)?.edit()?.putInt(mapId, 1)?.commit()
        openTime = System.currentTimeMillis()
        starPresenter = PresenterStar(context, mapId, binding?.viewB, binding?.titleTextViewC)
        nodeListPresenter = PresenterMap_NodeList(context, binding?.slidingPanelC, binding?.viewC,
            binding?.viewD, binding?.viewE, binding?.slidingPanelB)
        initComment(context!!, binding?.bottomCommentInclude, binding?.viewF)
        updateCategoryStyle(category ?: "精选", binding)
        // the map the list opened, as the chooser screen cached it (as the Baidu map screen loads it)
        LazyStrategyData(context).fetchMapData_Cache(0, mapId, helper?.userToken, WeakCallbackHandler(Handler.Callback { msg ->
            showLoadedMap(msg.data?.getSerializable("model") as? MapModel)
            true
        }))
    }

    /** The loaded map: its title, city, cards and lines (the tabs selectTab picks from). */
    fun showLoadedMap(model: MapModel?) {
        if (model == null || !StringHelper.isBlank(model.msgError)) return
        currentMap = model
        selectedMap = model
        mapTitle = model.mapTitle
        cityCodeParam = model.cid
        mapModelList = model.list?.toMutableList()
        logRenderComplete()
        // a map's lines are the comment panel's tabs, as on the Baidu map screen
        val lines = model.list
        if (!lines.isNullOrEmpty() && binding?.slidingPanelA != null) {
            mapCallback = MapCommentPanel(context, binding?.slidingPanelA, null)
            mapCallback?.setMapIdAndName(mapId, lines[0].idString)
            mapCallback?.bindMapModels(lines, 0, lines[0].reason)
            mapCallback?.setReasonText(lines[0].reason, binding?.slidingPanelA!!)
            // the bar's comments go to the line whose comments the panel lists (the first tab)
            selectComment(0)
        }
    }

    /** The map from a deep link or a "model" extra. Zero coordinates stay zero until located. */
    fun bindMapModel(model: MapModel) {
        currentMap = model
        mapScale = model.lat ?: 0.0
        lastDistance = model.lon ?: 0.0
        mapTitle = model.name
        mapId = model.idString
        commentListId = model.commentListId
        commentId = model.commentListId
        cityCodeParam = model.cid
        isSelected = model.userJiLu
    }

    /** The map from the "lat"/"lng"/"name"/"id"/"commentlistid" extras. */
    fun initLocation(lat: Double, lng: Double, title: String?, id: String?, commentList: String?) {
        mapScale = lat
        lastDistance = lng
        mapTitle = title
        mapId = id
        commentListId = commentList
        commentId = commentList
    }

    /**
     * Starts the map's timing while the screen is shown (onResume); the tab and distance timers
     * start once the map has an id and a title (VmBaseMap.logRenderComplete).
     */
    fun resumeMapView() {
        isPaused = false
        startTime = System.currentTimeMillis()
        logRenderComplete()
    }

    /** Ends the map's timing when the screen stops (onStop). */
    fun stopMapView() {
        isPaused = true
        endTime = System.currentTimeMillis()
        countDownTimer?.cancel()
        timeStatistic?.endTracking()
    }

    // ----- reports -----------------------------------------------------------------------------

    fun reportMapClick(des: String) {
        EventReporter.reportEvent("map001", mapId ?: "", des, "0", "e")
    }

    fun trackEvent(des: String) {
        AnalyticsUtil.onEvent(R.string.map001, mapId, des)
        reportMapClick(des)
    }

    fun reportAction(action: String) {
        trackEvent(action)
    }

    fun reportEvent(des: String) {
        trackEvent(des)
    }

    fun reportLocationListClick(des: String?) {
        EventReporter.reportEvent("mapLocationListClick", mapId ?: "", des ?: "", "0", "e")
    }

    /** state 0 expanded, 1 collapsed, 2 full screen */
    fun reportNodeExpanded(nodeId: String?, state: Int) {
        EventReporter.reportEvent("map001", mapId ?: "", "节点_" + nodeId + "_" + state, "0", "e")
    }

    fun onLiveItemClick(anchorOffset: Any?, nodeId: Any?, type: Any?) {
        cardShown = true
        reportMapClick("抽屉_晒单_" + nodeId)
    }

    // ----- state set by the presenters ---------------------------------------------------------

    /** A node picked in the list (not a marker) is reported as such by showMapModel. */
    fun setNodeSelected(selected: Boolean) { isNodeSelected = selected }
    fun setNeedsReport(value: Boolean) { needsReport = value }
    fun setFirstLocation(value: Boolean) { isFirstLocation = value }
    /** the tag of the marker the panel belongs to; resetDefaultNode goes back to the default one */
    fun setPanelMarkerTag(tag: String?) { panelMarkerTag = tag }
    fun isDataLoaded(): Boolean = cardShown

    /** The country status PresenterAddPoi / PresenterSearchPoi stored for this map id. */
    fun getMapCountryStatus(): String? = storedCountryStatus()

    /** Re-uploads the collect map's data (its cover and node list) after a point was collected. */
    fun uploadCollectMap(collectMapId: String?) {
        try {
            val update = PresenerQiNiuUpdate(context)
            update.initParams(collectMapId, "", helper, false)
            update.startUpload()
        } catch (e: Exception) {
        }
    }

    // ----- guide -------------------------------------------------------------------------------

    fun checkGuide(binding: LazyMapStrategyLayoutTengxunBinding?) {
        showGuideIfNeeded(binding)
    }

    fun markGuideShown(binding: LazyMapStrategyLayoutTengxunBinding?) {
        hideGuide(binding)
    }

    fun dismissGuide() {
        hideGuide(binding)
    }

    /** The gesture guide shows once the first card was tapped ("shoushi") and until it was dismissed. */
    fun showGestureGuideIfNeeded() {
        showGuideIfNeeded(binding)
    }

    /** The comment bar under the expanded comment panel: 1 shows it, 0 hides it. */
    fun setGuideVisibility(state: Int, target: LazyMapStrategyLayoutTengxunBinding?) {
        setCommentVisible(state, target)
    }

    // ----- description -------------------------------------------------------------------------

    fun onBackupDescShown() {
        reportMapClick("简介_展开")
    }

    fun onDescHidden() {
        isLocked = false
    }

    fun onDescriptionClick() {
        reportMapClick("简介")
    }

    // ----- panels ------------------------------------------------------------------------------

    fun closePanels() {
        KeyboardUtils.hideKeyboard(context)
        nodeListPresenter?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
        binding?.slidingPanelB?.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    fun collapsePanel() {
        nodeListPresenter?.resetPanel(SlidingUpPanelLayout.PanelState.COLLAPSED)
    }

    fun refreshPanels() {
        nodeListPresenter?.resetPanel()
    }

    fun showHintLayout() {
        binding?.slidingPanelB?.visibility = View.VISIBLE
    }

    fun showBottomLayout() {
        showHintLayout()
    }

    fun onStart2() {
        binding?.slidingPanelC?.visibility = View.VISIBLE
    }

    fun hideSearchPanel() {
        KeyboardUtils.hideKeyboard(context)
        binding?.editText?.setText("")
        binding?.slidingPanelC?.visibility = View.GONE
    }

    fun closeSearchTasks() {
        hideSearchPanel()
    }

    private var searchPoiPresenter: PresenterSearchPoi? = null

    fun bindSearchView() {
        binding?.slidingPanelC?.visibility = View.VISIBLE
        binding?.editText?.requestFocus()
        KeyboardUtils.showKeyboard(context, binding?.editText)
        // The box's search, joined as the Baidu screen joins it (inflateCardInfo): a word gives its
        // rows, a row its card, laid at the foot of the screen and hidden until then.
        if (searchPoiPresenter == null) {
            val root = binding?.root as? RelativeLayout
            val card = LayoutInflater.from(context).inflate(R.layout.layout_map_card_info, root, false) as RelativeLayout
            (card.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            card.visibility = View.GONE
            root?.addView(card)
            searchPoiPresenter = PresenterSearchPoi(context, binding?.editText?.parent as? LinearLayout, binding?.relativeLayoutAY, card)
            searchPoiPresenter?.init(helper, PresenterSearchPoi.Type_Zdy_TX, null, null)
        }
        searchPoiPresenter?.cid_map = cityCodeParam
    }

    fun resetCommentPanel() {
        binding?.bottomCommentInclude?.commentInput?.setText("")
        binding?.bottomCommentInclude?.commentInput?.hint = "写评论"
        KeyboardUtils.hideKeyboard(context)
    }

    fun hideOverlays() {
        closePanels()
        feedbackView?.visibility = View.GONE
    }

    fun clearMarkers() {
        mapModelList?.clear()
        selectedMap = null
        cardShown = false
    }

    fun clearClusters() {
        clearMarkers()
    }

    fun resetMapHelper() {
        markerHelper?.restartTimer()
    }

    fun finishCardClick() {
        cardShown = false
        closePanels()
    }

    /** Shows one map of the node list: it becomes the selected map and its comments are loaded. */
    fun showMapModel(model: MapModel?, nid: String?) {
        if (model == null) return
        selectedMap = model
        cardShown = true
        commentId = model.idString
        commentPresenter?.setTypeAndExtra(com.lorvinix.presenter.comment.BaseCommentPresenter.TypeComment0.MapCmt, commentId)
        mapCallback?.resetCommentList(commentId)
        // The first card tap ever arms the gesture guide, as on the Baidu map.
        val prefs = context?.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
        val clickCount = (prefs?.getInt("status_click_cardNum", 0) ?: 0) + 1
        val editor = prefs?.edit()?.putInt("status_click_cardNum", clickCount)
        if (clickCount == 1) {
            editor?.putInt("shoushi", 1)
        }
        editor?.commit()
        reportMapClick((if (isNodeSelected) "列表节点_" else "节点_") + nid)
        isNodeSelected = false
    }

    fun selectAndFocusMap(idCard: String?, nid: String?, name: String?, model: MapModel?) {
        showMapModel(model, nid)
    }

    fun resetDefaultNode() {
        selectedMap = currentMap
        cardShown = false
        reportMapClick("节点_" + panelMarkerTag)
    }

    // ----- location ----------------------------------------------------------------------------

    private var locationHandled: Boolean = false

    /** A location arrived: the first one after a location request loads the node list around it. */
    fun handleLocationResult() {
        if (!locationHandled) {
            locationHandled = true
            nodeListPresenter?.queryData(24, 1)
        }
    }

    fun startLocationTask() {
        locationHandled = false
        handleLocationResult()
    }

    fun runCurrentLocationTask() {
        startLocationTask()
    }

    fun onLocationChanged2() {
        handleLocationResult()
    }

    fun resetMapView2() {
        selectedMap = currentMap
        closePanels()
    }

    fun refreshMap() {
        nodeListPresenter?.queryData(22, 1)
    }

    fun updateLoadingVisibility() {
        isLoading = false
    }

    fun setLoading2(gpsReady: Boolean) {
        isGpsReady = gpsReady
    }

    /** The location hint shows while there is no good GPS fix. */
    fun updateHintVisibility() {
        isHintVisible = !isGpsReady
    }

    // ----- the node panel's states -------------------------------------------------------------

    fun setMapButtonsVisible(visible: Boolean) {
        areMapButtonsVisible = visible
        binding?.horizontalScrollView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** the countdown of the shown card (VmBaseMap.startCountDown) */
    fun getCardTracker() = countDownTimer

    fun onPanelCollapsed() {
        isNodeSelected = false
        timeCounter?.stopCardTiming()
    }

    fun restoreMarkers() {
        selectedMap = currentMap
    }

    fun reportNodeAnchored(nodeId: String?) {
        reportNodeExpanded(nodeId, 1)
    }

    /** The first time the panel stops half open, the guide is marked shown. */
    fun onAnchoredFirst() {
        if (!anchoredOnce) {
            anchoredOnce = true
            hideGuide(binding)
        }
    }

    fun onPanelAnchored() {
        setMapButtonsVisible(true)
    }

    // ----- tabs --------------------------------------------------------------------------------

    fun selectTab(tab: String) {
        category = tab
        updateCategoryStyle(tab, binding)
        AnalyticsUtil.onEvent(R.string.map001, mapId, tab)
        EventReporter.reportEvent("map001", mapId ?: "", tab, "0", "e")
    }

    /** Switches to the n-th custom tab above the map. */
    fun selectTab(index: Int, autoChooseTab: Boolean) {
        mapTabIndex = index
        val list = mapModelList
        if (list != null && index >= 0 && index < list.size) {
            selectedMap = list[index]
            if (autoChooseTab) {
                nodeListPresenter?.setMapTabPosition(index)
            }
        }
    }

    fun removeMapTab(from: String?) {
        selectedMap = null
        reportMapClick("tab_$from")
    }

    fun selectFeaturedTab() = selectTab("精选")
    fun selectFoodCategory() = selectTab("美食")
    fun onPhotoClicked() = selectTab("拍照")
    fun onScenicClicked() = selectTab("景点")
    fun selectArea() = selectTab("区域")

    /**
     * With exactly one of the user's maps, in this map's city, the chooser is skipped and that map
     * opens in LazyMapStrategyActivity_Which (marked as jumped, as the map entrance does).
     */
    fun handleSingleMap(mapList: List<MapModel>?): Boolean {
        if (!StringHelper.isEmpty(cityCodeParam) && mapList != null && mapList.size == 1) {
            val model = mapList[0]
            if (cityCodeParam.equals(model.cid, ignoreCase = true)) {
                needsReport = true
                val intent = Intent()
                intent.setClass(context!!, com.lorvinix.view.LazyMapStrategyActivity_Which::class.java)
                intent.putExtra("iswodeditu", "map_zidingyi_myall")
                intent.putExtra("model", model)
                context?.startActivity(intent)
                return true
            }
        }
        return false
    }

    /**
     * Back on this screen: after the add-hotel screen (setFirstLocation) the node list reloads;
     * after another map was opened (setNeedsReport) the time spent away is not counted as map time.
     */
    override fun onRestart() {
        if (isFirstLocation) {
            isFirstLocation = false
            nodeListPresenter?.queryData(22, 1)
        }
        if (needsReport) {
            needsReport = false
            startTime = System.currentTimeMillis()
        }
    }

    // ----- screens opened from the map ---------------------------------------------------------

    fun openAddHotel() {
        val model = MapModel()
        model.idString = mapId
        model.cid = cityCodeParam
        model.cityName = mapCity
        model.lat = mapScale
        model.lon = lastDistance
        val intent = Intent()
        intent.putExtra("model", model)
        intent.setClass(context!!, LazyMapStrategyActivity_Add_Hotel::class.java)
        context?.startActivity(intent)
    }

    fun openHotelForm() = openAddHotel()

    fun openSuggestion() = openMapSuggestion()

    fun showCityPopup() {
        feedbackView?.visibility = View.VISIBLE
        initFeedbackView(feedbackView)
    }

    fun saveMapAndAddPoi() {
        createMapDirectly()
    }

    /** Opens the custom-map editor on this map's city. */
    fun createMapDirectly() {
        val intent = Intent()
        intent.putExtra("cid", cityCodeParam)
        intent.putExtra("id", "")
        intent.putExtra("cityname", mapTitle)
        intent.putExtra("createmap0301", true)
        intent.setClass(context!!, com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy::class.java)
        context?.startActivity(intent)
    }

    fun buildShareText(): String? {
        shareContent = mapShareText()
        return shareContent
    }

    fun share() = shareMapPage()

    fun startCollect() {
        reportMapClick("收藏")
        uploadCollectMap(mapId)
    }

    fun showCollectZan() {
        reportMapClick("点赞")
    }

    private var mapListChanged: Boolean = false

    /** Set when a point was collected into one of the user's maps; refreshMapList reloads then. */
    fun setMapListChanged(changed: Boolean) {
        mapListChanged = changed
    }

    fun refreshMapList() {
        mapListChanged = false
        nodeListPresenter?.queryData(22, 1)
    }

    /**
     * The gesture guide ("shoushi") is offered 10 s after the map opened, unless a card or node
     * was tapped in the meantime.
     */
    fun scheduleStartDelayed() {
        if (!cardShown) {
            binding?.root?.postDelayed({
                if (!cardShown) {
                    showGestureGuideIfNeeded()
                }
            }, 10000L)
        }
    }

    /** The map's default content: the first page of its node list. */
    fun loadDefaultMap() {
        nodeListPresenter?.queryData(24, 1)
    }

    fun bindDeepData() {
        nodeListPresenter?.queryData(24, 1)
    }

    fun submitStarRating(star: Int, tags: String?, scoreLayout: View?, scoreView: View?) {
        sendScore(star, tags, scoreLayout, scoreView)
    }

    override fun onLoad() {
        nodeListPresenter?.queryData(23, pageIndex + 1)
    }

    fun onStop() {
        closePage()
    }
}
