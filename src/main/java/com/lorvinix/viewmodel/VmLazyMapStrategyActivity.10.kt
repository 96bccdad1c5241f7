package com.lorvinix.viewmodel

import android.content.Context
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.parse.MapDataParser
import com.mvc.util.RequestUtil
import com.mvc.util.TwoButtonDialog
import com.mvc.util.dialog.ClickCardDialogHelper
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.DeepDataUtil
import com.lorvinix.util.map.GifFrameTimer
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterStar
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.view.LazyMapStrategyActivity
import org.json.JSONObject
import unnamed.BlackTipController
import unnamed.MapApi
import unnamed.TaskRunner

class VmLazyMapStrategyActivity :
    BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var chooseMode: Boolean = false
    private var hasPermission: Boolean = false
    private var autoLocate: Boolean = false
    private var gestureListening: Boolean = false
    private var busyFlag: Boolean = false
    private var longitude: Double = 0.0
    private var overlook: Float = 0f
    lateinit var mBaiduMap: BaiduMap
    private var bottomCommentBinding: IncludeBottomComment0Binding? = null
    private var twoButtonDialog: TwoButtonDialog? = null
    private var dialog: ClickCardDialogHelper? = null
    private var addPoiPresenter: PresenterAddPoi? = null
    private var mapDeepPresenter: PresenterMapDeep? = null
    private var starPresenter: PresenterStar? = null
    private var presenterXingWeiJiLu: PresenterXingWeiJiLu? = null
    private var mapOverlayHelper: GifFrameTimer? = null
    private var bezierOverlay: BlackTipController? = null
    private var baseList2: List<Base0>? = null
    private var latitude: Double = 0.0
    private var baseZoom: Float = 0f
    private var mapModels: List<MapModel>? = null
    private var timestamp: Long = 0
    private var baseList: List<Base0>? = null
    private var zoom: Float = 0f
    private var draggedLocation: LatLng? = null
    private var allCards: List<Base0>? = null
    private var bezierRatio: Float = 0f
    private var scale: Float = 0f
    private var dataLoaded: Boolean = false
    private var unfoldDesc: String? = null
    private var mapType2: Int = 0
    private var isTimerRunning: Boolean = false
    private var clickState: Int = 0
    private var pageIndex2: Int = 0
    private var cid: String? = null
    private var autoZoom: Boolean = false
    private var mapId: String? = ""
    private var addressText: String? = ""
    private var defaultZoom: Float = 16f
    private var searchKeyword: String? = ""
    private var walkingRoutes: List<WalkingRouteLine> = ArrayList()
    private var mapItems: List<ZdyMapPresenter> = ArrayList()
    private var category: String? = "精选"
    private var loaded: Boolean = true
    private var now: String? = "error0"
    private var cityId: String? = "0"
    private var numCollect: String? = "0"
    private var autoLocate2: Boolean = true
    private var expandFlag: String? = ""
    private var flagF: Boolean = true
    private var textJ: String? = ""
    private var textK: String? = ""
    private var pendingId: String? = ""
    private var cidCopy: String? = ""
    private var autoRefresh2: Boolean = true
    /**
     * Ten seconds by default; setTimeoutMillis replaces it.
     */
    private var intervalMillis: Long = 10000


    fun setTimeoutMillis(intervalMillis: Long) {
        this.intervalMillis = intervalMillis
    }

    fun setWalkingRoutes(walkingRoutes: List<WalkingRouteLine>) {
        this.walkingRoutes = walkingRoutes
    }

    fun setSearchKeyword2(addressText: String?) {
        this.addressText = addressText
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    /**
     * Sets the field and both tab rows together so they show the same category.
     */
    fun selectFoodCategory() {
        category = "美食"
        selectTab("美食")
        selectTab2("美食")
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun getSearchKeyword(): String? {
        return searchKeyword
    }

    fun getPresenterStar(): PresenterStar? {
        return starPresenter
    }

    fun getZoomScale(): Float {
        return zoom
    }

    /**
     * Runs the one-time skip first: with expandFlag other than "1" the skip is dropped, so only
     * with expandFlag "1" does the first call after autoRefresh2 is set return early.
     */
    fun resetShouShiPanel() {
        val message = " - - - reset.shou.shi.panel() : status=" + mapType2

        if ("1" != expandFlag) {
            if (autoRefresh2) {
                autoRefresh2 = false
            }
        }
        // Uses up the skip: this call changes nothing and later calls go on to the panel logic.
        if (autoRefresh2) {
            autoRefresh2 = false
            return
        }

        // mapType2 goes from 0 to 1 only here, so the stored flag and addDeep run once, on the
        // first change, not on every call.
        if (mapType2 == 0) {
            mapType2 = 1
            // getContext()!! throws if the model has no context yet.
            val sp = getContext()!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
            val editor = sp.edit()
            // The state key is per cid, for example cid "12" gives "status_panel_up_12"; the time
            // key below is shared, so it holds the latest panel-up of any cid, in epoch seconds.
            editor.putInt("status_panel_up_" + cid, 1)
            editor.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
            // commit() writes synchronously, so the state is on disk before addDeep runs.
            editor.commit()
            // Created once and reused by later calls.
            if (mapDeepPresenter == null) {
                val context = getContext()
                mapDeepPresenter = PresenterMapDeep(context)
            }
            mapDeepPresenter?.addDeep(
                "vm.Bd",
                getBinding6()?.favoriteLayout,
                getBinding6()?.zoomOutLayout,
                getBinding6()?.searchLayout,
                cid,
                now,
                mapId,
                "",
                PresenterMapDeep.panelType
            )
        }

        getBinding6()?.landmarkLayout?.visibility = View.VISIBLE
        if (getBinding6()?.museumLayout?.visibility == View.VISIBLE) {
            getBinding6()?.sortImage?.setImageBitmap(null)
            getBinding6()?.museumLayout?.visibility = View.GONE
            getBinding6()?.durationText?.visibility = View.GONE
            getBinding6()?.errorText?.visibility = View.GONE
        }
    }

    fun setPanelRatio(overlook: Float) {
        this.overlook = overlook
    }

    fun setMapModels(mapModels: List<MapModel>?) {
        this.mapModels = mapModels
    }

    fun setPageNum(numCollect: String?) {
        this.numCollect = numCollect
    }

    fun setCenterPoint(draggedLocation: LatLng?) {
        this.draggedLocation = draggedLocation
    }

    /**
     * The response is used as soon as get returns, so this method waits for the request and blocks
     * its calling thread.
     */
    fun taskHotelCard(mapModel: MapModel) {
        val requestUtil = RequestUtil()
        val result = requestUtil.get(requestUtil.buildUrl(HotelCardApi.getUrl(), "", ""))
        try {
            // On an empty response the hotel cards appended earlier are removed and the first
            // lastNum cards are kept, for example 8 cards with lastNum 5 removes indices 7, 6, 5.
            if (StringHelper.isEmpty(result)) {
                val hasAddHotel = mapModel.hasAddHotel
                val message = " - - - VM.bd.taskHotelCard()  .  result=null  , hasAddHotel =" + hasAddHotel
                if (hasAddHotel) {
                    val lastNum = mapModel.lastNum ?: 0
                    val cardCount = mapModel.listCards?.size ?: 0
                    // A null lastNum counts as 0, which removes every card.
                    if (cardCount > 0 && cardCount > lastNum) {
                        // Drop the cards added after lastNum, from the end backwards
                        for (index in cardCount - 1 downTo lastNum) {
                            val base: Base? = mapModel.listCards?.get(index)
                            val removeMessage = " - - - VM.bd.taskHotelCard()  .  remove , 第 " + index + "   =" + base?.subject
                            mapModel.listCards?.removeAt(index)
                        }
                        // hasAddHotel is cleared only when cards were actually removed.
                        mapModel.hasAddHotel = false
                    }
                }
                return
            }
            // A body that is not JSON throws here, before any card is removed, and the catch
            // leaves listCards as it was.
            val array = JSONObject(result).optJSONArray("array")
            val arrayMessage = " - - - VM.bd.taskHotelCard()  .  array        =" + array
            // A missing "array" gives -1, so a missing and an empty array both skip parsing.
            val length = array?.length() ?: -1
            if (length > 0) {
                val osModel = ScreenHelper.getOsModel()
                val mapType0 = mapModel.mapType0
                val list = ArrayList<MapModel>()
                val typeMessage = " - - - VM.bd.taskHotelCard()  .  type918      =" + "collect"
                val mapTypeMessage = " - - - VM.bd.taskHotelCard()  .  maptype0     =" + mapType0
                val sizeBeforeMessage = " - - - VM.bd.taskHotelCard()  .  size before  =" + mapModel.listCards?.size
                // Earlier hotel cards are removed before parsing so the new ones replace them
                // instead of being appended twice; hasAddHotel is not changed here.
                if (mapModel.hasAddHotel) {
                    val lastNum = mapModel.lastNum ?: 0
                    val cardCount = mapModel.listCards?.size ?: 0
                    if (cardCount > 0 && cardCount > lastNum) {
                        for (index in cardCount - 1 downTo lastNum) {
                            val base: Base? = mapModel.listCards?.get(index)
                            val removeMessage = " - - - VM.bd.taskHotelCard()  .  remove , 第 " + index + "   =" + base?.subject
                            mapModel.listCards?.removeAt(index)
                        }
                    }
                }
                val parser = MapDataParser(null)
                // array!! cannot throw here because length > 0 implies the array exists.
                parser.parseCards(
                    mapId, null, list, mapModel, array!!, "collect", osModel.density,
                    false, false, true, false, false, false
                )
                val sizeAfterMessage = " - - - VM.bd.taskHotelCard()  .  size after   =" + mapModel.listCards?.size
            } else {
                val lengthMessage = " - - - VM.bd.taskHotelCard()  .  array.length: null=" + length + "  , return"
            }
        } catch (e: Exception) {
            val message = " - - - VM.bd.taskHotelCard() . excep :" + e.toString()
        }
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun getSearchHint(): String? {
        return cidCopy
    }

    fun getTwoButtonDialog2(): ClickCardDialogHelper? {
        return dialog
    }

    fun getMapOverlayHelper(): GifFrameTimer? {
        return mapOverlayHelper
    }

    fun getZoomLevel(): Float {
        return defaultZoom
    }

    /**
     * Hides the museum panel and records the panel as up, under the same keys that
     * resetShouShiPanel writes.
     */
    fun restorePanelState() {
        getBinding6()?.landmarkLayout?.visibility = View.VISIBLE
        if (autoZoom) {
            if (getBinding6()?.museumLayout?.visibility == View.VISIBLE) {
                getBinding6()?.sortImage?.setImageBitmap(null)
                getBinding6()?.museumLayout?.visibility = View.GONE
                getBinding6()?.durationText?.visibility = View.GONE
                getBinding6()?.errorText?.visibility = View.GONE
                // mapType2 1 and clickState 5 are set together with the hidden museum panel.
                mapType2 = 1
                clickState = 5
                getBinding6()?.sourceText?.visibility = View.GONE

                val sp = getContext()!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putInt("status_panel_up_" + cid, 1)
                editor.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
                editor.commit()
            }
        }

        // When the autoZoom block has already hidden museumLayout this check fails, so one call
        // hides the panel and writes the state at most once.
        if ("1" != expandFlag) {
            if (getBinding6()?.museumLayout?.visibility == View.VISIBLE) {
                getBinding6()?.sortImage?.setImageBitmap(null)
                getBinding6()?.museumLayout?.visibility = View.GONE
                getBinding6()?.durationText?.visibility = View.GONE
                getBinding6()?.errorText?.visibility = View.GONE
                mapType2 = 1
                clickState = 5
                getBinding6()?.sourceText?.visibility = View.GONE

                val sp = getContext()!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.putInt("status_panel_up_" + cid, 1)
                editor.putLong("status_panel_up_time", System.currentTimeMillis() / 1000)
                editor.commit()
            }
        }
    }

    fun setLastSearch(pendingId: String?) {
        this.pendingId = pendingId
    }

    fun setPoiItems(mapItems: List<ZdyMapPresenter>) {
        this.mapItems = mapItems
    }

    fun setCityId(cityId: String?) {
        this.cityId = cityId
    }

    fun setTwoButtonDialog(twoButtonDialog: TwoButtonDialog?) {
        this.twoButtonDialog = twoButtonDialog
    }

    fun selectBoutiqueCategory() {
        category = "精选"
        selectTab("精选")
        selectTab2("精选")
    }

    fun getBottomCommentBinding(): IncludeBottomComment0Binding? {
        return bottomCommentBinding
    }

    fun isFlagF2(): Boolean {
        return flagF
    }

    fun getPresenterAddPoi(): PresenterAddPoi? {
        return addPoiPresenter
    }

    fun getPresenterXingWeiJiLu(): PresenterXingWeiJiLu? {
        return presenterXingWeiJiLu
    }

    fun getZoomStep(): Float {
        return baseZoom
    }

    /**
     * Any exception from DeepDataUtil is caught here and goes no further.
     */
    fun sendDeepData() {
        try {
            val util = DeepDataUtil(getContext())
            util.initParams(mapId, cid, getUserSession())
            util.verifyIosData(getUserSession()?.getUserToken(), cid)
        } catch (e: Exception) {
            val message = " - - - send.Deep.excep: " + e.toString()
        }
    }

    fun setLoading(isTimerRunning: Boolean) {
        this.isTimerRunning = isTimerRunning
    }

    fun setBaseCards(baseList: List<Base0>?) {
        this.baseList = baseList
    }

    fun setRouteScale(bezierRatio: Float) {
        this.bezierRatio = bezierRatio
    }

    fun setCityName2(unfoldDesc: String?) {
        this.unfoldDesc = unfoldDesc
    }

    /**
     * Returns null for a blank mapId and "" when no status is stored for that map; it reads the
     * application's preferences, so it does not depend on getContext().
     */
    fun getCountryStatus(): String? {
        if (StringHelper.isBlank(mapId)) {
            return null
        }
        return FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
            .getString("country_status_mapid_" + mapId, "")
    }

    fun getTag1(): String? {
        return textJ
    }

    fun isPanelShown(): Boolean {
        return autoLocate2
    }

    fun getPresenterComment(): BlackTipController? {
        return bezierOverlay
    }

    fun isExpanded(): Boolean {
        return chooseMode
    }

    fun getBearing(): Float {
        return scale
    }

    /**
     * The feedback flag for mapId is written synchronously before the request starts and does not
     * depend on its outcome.
     */
    fun sendFeedback(type: String?, des: String?) {
        getUserSession()?.loadUserCredentials()

        getContext()?.getSharedPreferences("spmapfeedback0930", Context.MODE_PRIVATE)
            ?.edit()
            ?.putInt(mapId, 1)
            ?.commit()

        // The request runs on a separate thread, so this method returns before it finishes.
        TaskRunner.startThread {
            MapApi().buildPlayMapFeedbackUrl(
                getMapId(),
                getUserSession()?.getUserToken(),
                type,
                des
            )
        }
    }

    fun setSheetOpen(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun setBaseList2(baseList2: List<Base0>?) {
        this.baseList2 = baseList2
    }

    fun setTabIndex(pageIndex2: Int) {
        this.pageIndex2 = pageIndex2
    }

    fun setHasLoaded(hasPermission: Boolean) {
        this.hasPermission = hasPermission
    }

    fun getTag2(): String? {
        return textK
    }

    fun isFlagL4(): Boolean {
        return loaded
    }
}
