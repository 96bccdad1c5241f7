package com.lorvinix.viewmodel

import android.content.Context
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.mapapi.map.TextureMapView
import com.zenvabex.app.R
import com.mvc.activity.Suggestion
import com.mvc.application.FanApplication
import com.mvc.data.LazyStrategyData
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.DetailCache
import com.mvc.util.KeyboardUtils
import com.mvc.util.dialog.ZdyMapTipManager
import com.lorvinix.model.MapModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.MapSync
import com.lorvinix.util.map.PresenerQiNiuUpdate
import com.lorvinix.util.map.PresenterLineZdy
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterTuShangBeiZhu
import com.lorvinix.view.LazyMapStrategyActivity_Add_Hotel
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Comment_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_Title_FaceImg
import com.lorvinix.viewmodel.map.VmBaseMap

/**
 * What the two custom ("zdy") map screens share: the Baidu one (VmLazyMapStrategyActivity_BaiDu_Zdy)
 * and the Tencent one (VmLazyMapStrategyActivity_TengXun_Zdy). A custom map belongs to a user;
 * only its author may edit it. It holds the map's id, city, region flag and centre, and the
 * editing state the map presenters set (keep-status, style edits, dragging, ...).
 */
abstract class VmZdyMapBase<T, B>(context: Context?, session: UserSession?) : VmBaseMap<T, B>(context, session) {

    /** the city of the map (cid) and its name */
    var cid: String? = ""
    var cityName: String? = ""
    /** "1" Hong Kong / Macao / Taiwan, from the "hk_ao_tw" extra */
    var hkAoTw: String? = ""
    /** true when the map is another user's custom map (read only) */
    var isOtherMap: Boolean = false
    /** true while a new map is being created ("createmap0301") */
    var isCreating: Boolean = false
    private var keepMapStatus: Boolean = false
    private var isStyleEdited: Boolean = false
    /** set before the add-hotel screen opens: the map reloads when the user comes back */
    private var reloadOnReturn: Boolean = false
    private var isLocationVisible: Boolean = false
    var isCardLayerVisible: Boolean = false
    var commentListId: String? = ""
    var shareContent: String? = ""
    /** the name shown in the search box (displayText / searchText2 in the presenters) */
    var displayText: String? = ""
    val searchText2: String? get() = displayText
    var descLineCount: Int = 0
    var selectedType: Any? = null

    /** the map a share opened ("sharemodel"), null for the user's own map */
    var shareModel: MapModel? = null
    private val mapLoaded = Handler.Callback { msg -> (msg.data?.getSerializable("model") as? MapModel)?.let { showLoadedMap(it) }; true }

    override fun onCreate() {
        super.onCreate()
        openTime = System.currentTimeMillis()
        // the title bar's back picture leaves the map
        (view as? android.app.Activity)?.findViewById<View>(R.id.imgBdmlBack)?.setOnClickListener { closePage() }
        // the map as the chooser (LazyMapStrategyActivity_Which) fetched and cached it for this screen; a new map is asked of the server
        helper?.readUserToken()
        if (isCreating) loadMap() else LazyStrategyData(context).fetchMapData_Cache_my_map(0, cid, mapId, helper?.userToken, shareModel, isOtherMap, WeakCallbackHandler(mapLoaded))
    }

    /** The map as its author's server copy has it (LazyStrategyData's create-map read; a new map without id: its head). */
    private fun loadMap() = LazyStrategyData(context).fetchMapData_for_create_map(cid, mapId, helper?.userToken, WeakCallbackHandler(mapLoaded))

    /** The loaded map: its title and its cards (the map's points); a subclass draws it on its map. */
    open fun showLoadedMap(model: MapModel) {
        if (!StringHelper.isBlank(model.msgError)) return
        currentMap = model
        mapTitle = model.mapTitle
        mapModelList = model.listCards
        (view as? android.app.Activity)?.findViewById<TextView>(R.id.tvBdmlTitle)?.text = mapTitle
        // a screen opened without a centre takes the map's centre, else its first card's place (where 图上备注 puts a note)
        if (mapScale == 0.0 && lastDistance == 0.0) {
            val first = model.listCards?.firstOrNull()
            val centre = if ((model.latCenter ?: 0.0) != 0.0) model.latCenter to model.lonCenter else first?.lat to first?.lon
            mapScale = centre.first ?: 0.0
            lastDistance = centre.second ?: 0.0
        }
    }

    /** Drops the map's copy kept on the phone (as InfoNodeActivity.clearCache does), so the map opened again is read anew. */
    fun dropPhoneCopy() {
        for (name in listOf("map726_", "map726_time_")) {
            AppUtils.getInstance().deleteRecursively(DetailCache().getLookFile(name + mapId + "_" + helper?.userTokenValue, "", ""))
        }
    }

    // ----- the map the screen opens ------------------------------------------------------------

    fun applyMapModel(model: MapModel) {
        currentMap = model
        mapScale = model.lat ?: 0.0
        lastDistance = model.lon ?: 0.0
        mapTitle = model.name
        mapId = model.idString
        commentListId = model.commentListId
        commentId = model.idString
        if (!StringHelper.isEmpty(model.cid)) {
            cid = model.cid
            lastFeedback = model.cid
        }
    }

    /** A new custom map in city cid: no id yet. */
    fun initMapCenter(cid: String?, name: String?) {
        isCreating = true
        this.cid = cid
        this.lastFeedback = cid
        this.cityName = name
        this.mapCity = name
        this.mapId = ""
    }

    /** A map shared by another user: shown read only in city cid. */
    fun shareMapModel(cid: String?, model: MapModel) {
        applyMapModel(model)
        shareModel = model
        this.cid = cid
        this.lastFeedback = cid
        isOtherMap = true
    }

    fun setBdLocation(lat: Double, lng: Double, name: String?, id: String?, commentList: String?) {
        mapScale = lat
        lastDistance = lng
        mapTitle = name
        mapId = id
        commentListId = commentList
        commentId = id
    }

    fun setMapTitle2(hk: String?) {
        hkAoTw = hk
    }

    fun setCityInfo(cid: String?, id: String?, isOther: Boolean) {
        this.cid = cid
        this.lastFeedback = cid
        this.mapId = id
        this.commentId = id
        this.isOtherMap = isOther
    }

    fun resetCityName(newCid: String?, newName: String?) {
        if (!StringHelper.isEmpty(newCid)) {
            cid = newCid
            lastFeedback = newCid
        }
        if (!StringHelper.isEmpty(newName)) {
            cityName = newName
            mapCity = newName
        }
    }

    /** "1" in China, "0" abroad: the value PresenterAddPoi stored for this map id. */
    fun getCountryStatusMapId(): String? = storedCountryStatus()

    fun getChinaFlag(): String? = getCountryStatusMapId()

    /** Only the author edits a custom map; another user's map and a shared one are read only (a map from a list comes as
     *  is_other_zdy_map, the user's own too: the loaded map's author tells). */
    fun isCollectEditable(): Boolean = !isOtherMap || !StringHelper.isEmpty(currentMap?.uid) && currentMap?.uid == helper?.userToken

    // ----- map lifecycle -----------------------------------------------------------------------

    open fun resumeMapView() {
        isPaused = false
        startTime = System.currentTimeMillis()
    }

    open fun onStopMap() {
        isPaused = true
        endTime = System.currentTimeMillis()
        countDownTimer?.cancel()
    }

    // ----- state set by the presenters ---------------------------------------------------------

    fun getKeepMapStatus(): Boolean = keepMapStatus
    fun setKeepMapStatus(keep: Boolean) { keepMapStatus = keep }
    fun setStyleEdited(edited: Boolean) { isStyleEdited = edited }
    // PresenterSearchPoi sets this under three names before it opens the add-hotel screen.
    fun setFirstLocation(value: Boolean) { reloadOnReturn = value }
    fun setMarkerDragging(value: Boolean) { reloadOnReturn = value }
    fun setRestartPending(value: Boolean) { reloadOnReturn = value }

    override fun onRestart() {
        if (reloadOnReturn) {
            reloadOnReturn = false
            refreshMap()
        }
    }
    fun isLocationShown(): Boolean = isLocationVisible
    /** GPS status of the Tencent location: true while the fix is good (the location can show). */
    fun setCameraFixed(fixed: Boolean) { isLocationVisible = fixed }
    fun updateRightBottomLayout(lineCount: Int?) { descLineCount = lineCount ?: 0 }

    /** A point of the map changed (added, moved, restyled): the open map is read anew and drawn with it; it becomes the selected one; the map
     *  opened again is read anew, from the map host's copy too (myPlayMap/info/ID.json, which a map made on the phone is read from): marked and
     *  uploaded again, as the card path marks it. */
    fun applyMapModel2(model: MapModel?) {
        refreshMap()
        selectedMap = model
        isStyleEdited = false
        dropPhoneCopy()
        val sync = MapSync(context, helper)
        sync.markPending(mapId)
        sync.setMapInfo(cid, mapId)
        sync.startSync("zdy.note")
    }

    /** A point was deleted: it is dropped from the map's points. */
    fun clearMapOverlays(model: MapModel?) {
        mapModelList?.removeAll { it.idString == model?.idString }
        if (selectedMap?.idString == model?.idString) selectedMap = null
    }

    /** the black tips over the map (ZdyMapTipManager: 编辑提示标注 after a note, blacktsbz; after a new line, blackline) */
    private val tips by lazy { ZdyMapTipManager(context) }

    fun showTypeDialog(type: Any?) {
        selectedType = type
        tips.showBlackTip(type as? String, part(R.id.tvZdyTishiBlackCenter))
    }

    fun resetCustomPanel() {
        selectedMap = null
        isCardLayerVisible = false
        KeyboardUtils.hideKeyboard(context)
    }

    fun resetRoute() {
        isRouteStarted = false
    }

    fun resetDistanceTasks() {
        distanceLevel = -101
        timeRecorder?.stopDistanceTiming()
    }

    fun hideSearchPanel() {
        KeyboardUtils.hideKeyboard(context)
        displayText = ""
    }

    fun initZoomPanel() {
        zoomLevel = 0.0
    }

    fun onStart2() { isCardLayerVisible = true }
    fun showCardLayer() { isCardLayerVisible = true }

    /** Collects a point of another map into this user's custom map (uploads the new map data). */
    fun collectNode(vararg args: Any?) {
        val update = PresenerQiNiuUpdate(context)
        update.initParams(mapId, cid, helper, false)
        update.startUpload()
    }

    // ----- the actions of the bottom and side buttons ------------------------------------------

    fun selectCategory(tab: String) {
        selectedCategory = tab
        updateCategoryStyle(tab, binding)
        AnalyticsUtil.onEvent(R.string.map001, mapId, tab)
        EventReporter.reportEvent("map001", mapId ?: "", tab, "0", "e")
    }

    fun selectFeatured() = selectCategory("精选")
    fun selectFoodCategory() = selectCategory("美食")
    fun takePhoto() = selectCategory("拍照")
    fun resetToScenicSpot() = selectCategory("景点")
    fun showAreaMode() = selectCategory("区域")

    /** The map as the add-hotel and comment screens take it (their "model" extra). */
    fun toMapModel(): MapModel {
        val model = MapModel()
        model.idString = mapId
        model.cid = cid
        model.cityName = cityName
        model.lat = mapScale
        model.lon = lastDistance
        return model
    }

    fun openAddHotel() {
        val intent = Intent()
        intent.putExtra("model", toMapModel())
        intent.setClass(context!!, LazyMapStrategyActivity_Add_Hotel::class.java)
        context?.startActivity(intent)
    }

    fun openHotelForm() = openAddHotel()

    /** The comment list of the map. */
    fun openCommentPage() {
        val intent = Intent()
        intent.putExtra("model", toMapModel())
        intent.setClass(context!!, LazyMapStrategyActivity_Comment_Zdy::class.java)
        context?.startActivity(intent)
    }

    /** Title and cover of the map (author only). */
    fun openEditPage() {
        if (!isCollectEditable()) return
        val intent = Intent()
        intent.putExtra("title", mapTitle)
        intent.putExtra("img", mapSubtitle)
        intent.putExtra("mapid", mapId)
        intent.putExtra("showbutton", "0")
        intent.setClass(context!!, LazyMapStrategyActivity_Title_FaceImg::class.java)
        context?.startActivity(intent)
    }

    fun editCardStyle() {
        isStyleEdited = true
    }

    fun showEditCardStyle() = editCardStyle()

    fun openFeedback() {
        feedbackView?.visibility = View.VISIBLE
        initFeedbackView(feedbackView)
    }

    fun openSettings() = openMapSuggestion()

    /** The screen's part of this id (the views the binding holds), null where the screen has none. */
    private fun part(id: Int): View? = (view as? android.app.Activity)?.findViewById(id)

    /** the search panel's search (PresenterSearchPoi, joined to the search box as on the Baidu map screens) */
    var searchPoi: PresenterSearchPoi? = null
    /** the note and line editors' presenters, kept: their handlers hold them weakly */
    var notePresenter: PresenterTuShangBeiZhu? = null
    var linePresenter: PresenterLineZdy? = null

    /** 搜索: the search box under the title bar, a word gives its places, a place its card at the foot of the screen. */
    fun showSearchPanel() {
        isLocationVisible = false
        val top = part(R.id.linearLalyoutZdyTopSearch) as? LinearLayout ?: return
        collapsePanel()
        if (searchPoi == null) {
            val sheet = LayoutInflater.from(context).inflate(R.layout.layout_map_card_info, null) as RelativeLayout
            sheet.visibility = View.GONE
            (top.parent as? RelativeLayout)?.addView(sheet, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) })
            searchPoi = PresenterSearchPoi(context, top, part(R.id.relativeLayoutZdyRecyclerView) as? RelativeLayout, sheet)
            searchPoi?.init(helper, PresenterSearchPoi.Type_Zdy_TX, null, null)
        }
        searchPoi?.resetMapId(mapId)
        searchPoi?.resetCid(cid)
        searchPoi?.resetAuthor(isCollectEditable())
        searchPoi?.resetCityName(if (StringHelper.isBlank(cityName)) currentMap?.cityName else cityName)
        top.visibility = View.VISIBLE
        searchPoi?.getHistoryData()
        searchPoi?.etZdySearch?.requestFocus()
    }
    fun resetSearchPanel() = hideSearchPanel()

    /** 图上备注 (the author's): the note editor over the map; 确定 puts the note on the map at its centre (the Baidu map's status, where the screen has one). */
    fun showNoteEditor() {
        val editor = (part(R.id.tuShangBeiZhuEditLayoutBinding) ?: part(R.id.tuShangBeiZhuEditLayout)) ?: return
        if (!isCollectEditable()) return
        collapsePanel()
        isStyleEdited = true
        editor.visibility = View.VISIBLE
        val input = editor.findViewById<EditText>(R.id.inputEdit)
        editor.findViewById<View>(R.id.cancelButton)?.setOnClickListener { collapsePanel() }
        editor.findViewById<View>(R.id.confirmButton)?.setOnClickListener {
            val note = input?.text?.toString()
            if (StringHelper.isBlank(note)) return@setOnClickListener
            notePresenter = PresenterTuShangBeiZhu(context, null, null)
            notePresenter?.attachNetworkChecker(helper)
            val model = MapModel()
            model.idString = mapId
            val centre = (part(R.id.textureMapViewBdml) as? TextureMapView)?.map?.mapStatus?.target
            model.lat = centre?.latitude ?: mapScale
            model.lon = centre?.longitude ?: lastDistance
            model.uid = helper?.userToken
            model.title = note
            model.idCard = ""
            notePresenter?.add(model, if (view is LazyMapStrategyActivity_BaiDu_Zdy) "baidu" else "tengxun")
            input?.setText("")
            collapsePanel()
        }
        input?.requestFocus()
    }

    /** 线路 (the author's): the line editor (PresenterLineZdy) for a new line in the first colour no line of the map holds. */
    fun addRouteLine() {
        val panel = (part(R.id.lineEditLayoutBinding) ?: part(R.id.lineEditLayout)) as? RelativeLayout ?: return
        if (!isCollectEditable()) return
        collapsePanel()
        isRouteStarted = true
        val lines = PresenterLineZdy(context, panel)
        linePresenter = lines
        lines.initParams2(mapId)
        lines.init(helper, mapId, "", lines.pickNewLineColor())
        lines.selectCurrentColor()
        lines.setDeleteVisibility(View.GONE)
    }
    fun locateCurrent() { isLocationVisible = true }
    fun restoreMapView() { selectedMap = currentMap }
    fun showMapInfoPopup() { isCardLayerVisible = true }
    fun showMapControls() { isCardLayerVisible = false }
    /** Folds what is open over the map: the search panel, the note and line editors. */
    fun collapsePanel() {
        resetCustomPanel()
        searchPoi?.taskSearchEdit_Gone()
        for (id in intArrayOf(R.id.tuShangBeiZhuEditLayoutBinding, R.id.tuShangBeiZhuEditLayout, R.id.lineEditLayoutBinding, R.id.lineEditLayout)) {
            part(id)?.visibility = View.GONE
        }
    }
    fun hideToast() { feedbackView?.visibility = View.GONE }
    fun initMapPresenter() { mapModelList = mapModelList ?: ArrayList() }
    fun showRegionMenu() = openFeedback()
    fun onStartHook() { resumeMapView() }
    fun onStopHook() { onStopMap() }
    fun initCollectZan() { refreshCommentIds() }
    fun showCollectZan() { EventReporter.reportEvent("map001", mapId ?: "", "点赞", "0", "e") }

    fun resetMap(model: MapModel?) = clearMapOverlays(model)

    /** A new map got its id (first point added): the screen now shows that map. */
    fun resetMap(newMapId: String?) {
        mapId = newMapId
        commentId = newMapId
        isCreating = false
        refreshMap()
    }

    /** Reloads the map's points after a create, delete or publish. */
    fun refreshMap() {
        isRefreshing = true
        collectedMapIds.clear()
        selectedMap = null
        loadMap()
    }

    /** Back from the zoom-edit mode: the panels show again. */
    fun showPanels() {
        isCardLayerVisible = true
        isStyleEdited = false
    }

    /** Uploads the map's data (the share image is built from it) and refreshes the map. */
    fun uploadAndShare(x: Any?) {
        val update = PresenerQiNiuUpdate(context)
        update.initParams(mapId, cid, helper, false)
        update.startUpload()
        refreshMap()
    }

    private var loadingDialog: Dialog? = null
    fun setLoadingDialog(d: Dialog?) { loadingDialog = d }

    fun updateTitleAndFaceImg(title: String?, faceImg: String?) {
        if (!StringHelper.isEmpty(title)) mapTitle = title
        if (!StringHelper.isEmpty(faceImg)) mapSubtitle = faceImg
        loadingDialog?.dismiss()
    }

    /** the saved camera zoom, -1 when the map should fit its points again */
    protected var cameraZoom: Float = -1f
    open fun setSavedZoom(zoom: Float) { cameraZoom = zoom }

    /** the colour each line of the map is drawn with, by line id */
    val lineColors: MutableMap<String, String?> = HashMap()
    fun applyMarkerStyle(lineId: String?, lineColor: String?) {
        if (lineId != null) lineColors[lineId] = lineColor
    }

    /** After a line was deleted ("delete": empty id) or edited, the line styles are set again. */
    fun resetLineStatus(type: String?, lineId: String?, lineColor: String?, x: Any?) {
        if ("delete".equals(type, ignoreCase = true) || StringHelper.isEmpty(lineId)) {
            lineColors.clear()
        } else {
            applyMarkerStyle(lineId, lineColor)
        }
    }

    /** the hotel cards of the map, replaced as a whole */
    var hotelCards: MutableList<MapModel>? = null
    fun resetHotelCards(cards: MutableList<MapModel>?) { hotelCards = cards }

    /** the card styles (icon, url, background, text, border, style id) by card id */
    val cardStyles: MutableMap<String, Array<String?>> = HashMap()
    fun resetCard(cardId: String?, iconId: String?, url: String?) {
        if (cardId != null) cardStyles[cardId] = (cardStyles[cardId]?.copyOf(6) ?: arrayOfNulls<String>(6)).also { it[0] = iconId; it[1] = url }
        isStyleEdited = false
    }

    fun resetCardStyle(cardId: String?, cardBg: String?, tableText: String?, border: String?, styleId: String?) {
        if (cardId != null) cardStyles[cardId] = (cardStyles[cardId]?.copyOf(6) ?: arrayOfNulls<String>(6)).also { it[2] = cardBg; it[3] = tableText; it[4] = border; it[5] = styleId }
        isStyleEdited = false
    }

    /** ids of other maps this map collected points from */
    val collectedMapIds: MutableSet<String> = HashSet()
    fun bindCollect(collectMapId: String?) { if (collectMapId != null) collectedMapIds.add(collectMapId) }
    fun unbindCollect(collectMapId: String?) { collectedMapIds.remove(collectMapId) }

    fun removeCardIfPresent(cardId: String?) {
        mapModelList?.removeAll { it.idString == cardId }
        hotelCards?.removeAll { it.idString == cardId }
        cardStyles.remove(cardId)
    }
    fun resetMapState(model: MapModel?) = applyMapModel2(model)

    fun buildShareText(): String? {
        shareContent = mapShareText()
        return shareContent
    }

    fun share() = shareMapPage()
}

/** The map's share line, as the Baidu map VM builds it: "地图：title" and the map's page. */
internal fun VmBaseMap<*, *>.mapShareText(): String {
    val head = "http://region.maps.example/lazymap/$mapId.html?"
    val title = if (!StringHelper.isEmpty(mapTitle)) "\n\n地图：$mapTitle" else ""
    return "$title\n$head"
}

/** Shares the map's page through the share sheet (as the Baidu map VM's shareMap). */
internal fun VmBaseMap<*, *>.shareMapPage() {
    EventReporter.reportEvent("map001", mapId ?: "", "分享", "0", "e")
    val page = "http://region.example/lazymap/$mapId.html?"
    val task = TaskShare(context, ArticleHtmlUtil(context), "懒人地图攻略", mapTitle.toString(), page, "")
    SharePresenter(context).shareContent(task)
}

/** The suggestion (feedback) screen for this map, as the Baidu map VM's openSuggestion. */
internal fun VmBaseMap<*, *>.openMapSuggestion() {
    val intent = Intent()
    intent.putExtra("mapidsuggestion", mapId)
    intent.putExtra("maptitlesuggestion", mapTitle)
    intent.setClass(context!!, Suggestion::class.java)
    context?.startActivity(intent)
}

/** The country status ("1" China, "0" abroad) PresenterAddPoi / PresenterSearchPoi stored for the map id. */
internal fun VmBaseMap<*, *>.storedCountryStatus(): String? {
    if (StringHelper.isBlank(mapId)) {
        return null
    }
    return FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
        .getString("country_status_mapid_" + mapId, "")
}
