package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.SensorManager
import android.os.Handler
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.LoadingDialog
import com.mvc.util.TwoButtonDialog
import com.mvc.util.dialog.ClickCardDialogHelper
import com.mvc.util.time.MapCardTracker
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.PresenterAddPoi
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterSiFang
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.util.map.ZdyMapPresenter
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_BaiDu_Zdy
import com.lorvinix.view.LazyMapStrategyActivity_TengXun_Zdy
import unnamed.BlackTipController

/**
 * Map-screen view model that holds per-page flags and tab presenters, and drives marker
 * visibility, dialogs and launching the region-specific map activities.
 */
class VmLazyMapStrategyActivity:
        BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
        BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface, PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var isOpenGpsPrompted = false
    private var drawingLayer = 0
    private var cardShown = false
    private var createMapStarted = false
    private var mapMoving = false
    private var mapLoaded = false
    private var listReady = false
    private var paused = false
    private var searchShown = false
    private var userVisible = false
    private var canLocate = false
    private var lastLatitude = 0.0
    private var startMapSdkTime: Long = 0
    private var sensorManager: SensorManager? = null
    lateinit var baiduMap: BaiduMap
    private var currentMarker: Marker? = null
    private var twoButtonDialog: TwoButtonDialog? = null
    private var dialog: ClickCardDialogHelper? = null
    private var timer: MapCardTracker? = null
    private var currentModel: MapModel? = null
    private var addPoiPresenter: PresenterAddPoi? = null
    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var lastClickTime: Long = 0
    private var pendingLatLng: LatLng? = null
    private var lastModel: MapModel? = null
    private var blackTip: BlackTipController? = null
    private var showAllCards = false
    private var lastRequestTime: Long = 0
    private var centerLatLng: LatLng? = null
    private var cardModel: MapModel? = null
    private var zoom = 0f
    private var timestamp: Long = 0
    private var zoomModel: MapModel? = null
    private var lastZoom = 0f
    private var lastLatLng: LatLng? = null
    private var selectedModel: MapModel? = null
    private var lastLongitude = 0.0
    private var pageIndex = 0
    private var lastLocationTime: Long = 0
    private var primaryModel: MapModel? = null
    private var distance = 0.0
    private var syncTime: Long = 0
    private var zoomLocked = false
    private var scrollOffsetX = 0f
    private var finalGPSLatitude = 0.0
    private var gpsOpened = false
    private var finalGPSLongitude = 0.0
    private var mapReadyTime: Long = 0
    private var mapReady = false
    private var loadCount = 0
    private var scrollState = 0
    private var itemPosition = 0
    private var mapState = 0
    private var following = false
    private var backFlag = 0
    private var currentTab = 0
    private var cid: String? = null
    private var flagV = false
    private var displayMode = 0
    private var blackLayerVisible0 = false
    private var autoLocate = false
    private var afterLocationDisabled = false
    private var mapId: String? = ""
    private var gym: String? = ""
    private var autoShowCard = true
    private var mapItems: MutableList<ZdyMapPresenter> = ArrayList<ZdyMapPresenter>()
    private var errorCode2: String? = "error0"
    private var waitingFirstLoad = true
    private var advertisementFlag: Boolean? = false
    private var exampleCard: String? = ""
    private var idStringCopy: String? = ""
    private var maxZoom = -99.0f
    private var cidCopy: String? = ""
    private var hintValue: String? = ""
    private var commentListId: String? = ""
    private var categoryName: String? = "精选"

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun getLastClickTime(): Long {
        return lastClickTime
    }

    fun logMapDetail(des: String) {
        val testName = " - - - maidian  : $des"
        // mapId must be non-null here. It starts as "" but a null value would throw.
        EventReporter.reportEvent("map001", mapId!!, des, "0", "e")
    }

    fun setHasLocation(gpsOpened: Boolean) {
        this@VmLazyMapStrategyActivity.gpsOpened = gpsOpened
    }

    fun setTimerHandler(handler: Handler?) {
        this@VmLazyMapStrategyActivity.timerHandler = handler
    }

    fun setSensorManager(sMgr: SensorManager?) {
        this@VmLazyMapStrategyActivity.sensorManager = sMgr
    }

    fun setItemPosition(itemPosition: Int) {
        this@VmLazyMapStrategyActivity.itemPosition = itemPosition
    }

    fun showOrHideCard(zoomTem: Float) {
        val msg1 = " - - - Vm.show.or.hide () ,,,  withHideCard      =$following"
        val msg2 = " - - - Vm.show.or.hide () ,,,  zoomTem           =$zoomTem"
        val msg3 = " - - - Vm.show.or.hide () ,,,  showZoomHideCard  =$scrollOffsetX"
        // Nothing changes until the first load has finished. Markers are toggled only while
        // following is set.
        if (waitingFirstLoad) {
            return
        }
        if (following) {
            val size = mapItems.size
            var currentPage: ZdyMapPresenter? = null
            if (size > 0) {
                try {
                    // An out-of-range tab falls back to the first page. A negative currentTab
                    // throws inside the try, so currentPage stays null and the method returns.
                    if (currentTab >= size) {
                        val msg = " - - - show.or.hide () ,,,  tabIndex=" + currentTab + "  ,  大于num=" + size + "  ,  index=0 !! "
                        currentPage = mapItems.get(0)
                    } else {
                        val msg = " - - - show.or.hide () ,,,  tabIndex=" + currentTab + "  ,  正常取值 "
                        currentPage = mapItems.get(currentTab)
                    }
                } catch (e: Exception) {
                    val msg = " - - - Vm.show.or.hide () ,,,  excep      =" + e.toString()
                }
            }

            if (currentPage == null) {
                return
            }

            // The comparison is inclusive: a zoom equal to scrollOffsetX removes the markers, and
            // only a strictly smaller zoom shows them.
            if (zoomTem >= scrollOffsetX) {
                currentPage.cardPresenter?.removeMarkers(baiduMap)
            } else {
                currentPage.cardPresenter?.showMarkers(baiduMap)
            }
        }
    }

    fun runPendingLocate() {
        // One-shot: the flag is cleared before runPanel, so a second call does nothing until the
        // flag is set again.
        if (isOpenGpsPrompted) {
            isOpenGpsPrompted = false
            runPanel()
        }
    }

    /**
     * Returns the stored GPS latitude, not a computed score.
     */
    fun getLocationScore(): Double {
        return finalGPSLatitude
    }

    fun getDisplayMode(): Int {
        return displayMode
    }

    fun getZoomMapModel(): MapModel? {
        return zoomModel
    }

    fun getLastLocationTime(): Long {
        return lastLocationTime
    }

    fun logLocationListClick(des: String) {
        // idStringCopy must be non-null here, or the !! throws before anything is reported.
        EventReporter.reportEvent("mapLocationListClick", idStringCopy!!, des, "0", "e")
    }

    fun setZoomLocked(zoomLocked: Boolean) {
        this@VmLazyMapStrategyActivity.zoomLocked = zoomLocked
    }

    fun setUiHandler(uiHandler: Handler) {
        this@VmLazyMapStrategyActivity.uiHandler = uiHandler
    }

    fun setTimer(timer: MapCardTracker?) {
        this@VmLazyMapStrategyActivity.timer = timer
    }

    fun setSelected(selected: Boolean) {
        // The "selected" value is stored as autoLocate.
        this@VmLazyMapStrategyActivity.autoLocate = selected
    }

    fun updateCardZoom(zoom: Float) {
        if (waitingFirstLoad) {
            return
        }
        val size = mapItems.size
        var currentPage: ZdyMapPresenter? = null
        if (size > 0) {
            try {
                if (currentTab >= size) {
                    val msg = " - - - s+h,,,  tabIndex=" + currentTab + "  ,  大于num=" + size + "  ,  index=0 !! "
                    currentPage = mapItems.get(0)
                } else {
                    val msg = " - - - s+h,,,  tabIndex=" + currentTab + "  ,  正常取值 "
                    currentPage = mapItems.get(currentTab)
                }
            } catch (e: Exception) {
                val msg = " - - - s+h,,,  excep      =" + e.toString()
            }
        }

        if (currentPage == null) {
            return
        }
        try {
            // Passes the new zoom together with the stored this.zoom. Marker updates run before
            // showCard, and a failure in either is swallowed, so the rest of the map state is left
            // as it was.
            currentPage.cardPresenter?.updateZoomMarkers(zoom, this.zoom, currentPage.hiddenZoomCards, baiduMap)

            currentPage.cardPresenter?.showCard(zoom, this.zoom, currentPage.hiddenCards, baiduMap)
        } catch (e: Exception) {
            val msg = " - - - s+h,,,  excep: " + e.toString() + " "
        }
    }

    override fun onResume() {
        onLoad()
    }

    fun showCardLayer() {
        // This can only reveal the panel, and only when blackLayerVisible0 is set. Hiding happens
        // elsewhere.
        if (blackLayerVisible0) {
            getBinding()?.secondaryPanel?.visibility = View.VISIBLE
        }
    }

    fun getLastLatLng(): LatLng? {
        return lastLatLng
    }

    fun getMaxZoom(): Float {
        return maxZoom
    }

    fun getCurrentMapModel(): MapModel? {
        return currentModel
    }

    fun getSyncTime(): Long {
        return syncTime
    }

    fun logLocationListClickCard(des: String) {
        EventReporter.reportEvent("mapLocationListClick", idStringCopy!!, des, "0", "createkv_clickType_card")
    }

    fun setAutoShowCard(autoShowCard: Boolean) {
        this@VmLazyMapStrategyActivity.autoShowCard = autoShowCard
    }

    fun setPause(pause: Boolean) {
        this@VmLazyMapStrategyActivity.paused = pause
    }

    fun setCenterLatLng(latLng: LatLng?) {
        this@VmLazyMapStrategyActivity.centerLatLng = latLng
    }

    fun setBlackLayerVisible(blackLayerVisible: Boolean) {
        this@VmLazyMapStrategyActivity.blackLayerVisible0 = blackLayerVisible
    }

    fun showResetDialog() {
        try {
            // Any dialog still open is cancelled first, so at most one reset dialog exists at a
            // time.
            if (twoButtonDialog != null) {
                twoButtonDialog?.cancel()
                twoButtonDialog = null
            }
            val string = context!!.resources.getString(R.string.str_reset_des)
            twoButtonDialog = TwoButtonDialog(context)
            twoButtonDialog?.setContent(string)
            twoButtonDialog?.setLeftButtonText("取消")
            twoButtonDialog?.setRightButtonText("确定")
            // Outside taps are ignored, but the back key still cancels. The dialog listener is
            // attached after show().
            twoButtonDialog?.setCanceledOnTouchOutside(false)
            twoButtonDialog?.setCancelable(true)
            twoButtonDialog?.show()
            twoButtonDialog?.setTwoDialogListener(object : TwoButtonDialog.TwoDialogListener {
                override fun leftBtnClick(view: View?) {
                    getTwoButtonDialog()?.dismiss()
                    AnalyticsUtil.logEvent(R.string.map040, "d_cancel", "d_cancel")
                }

                override fun rightBtnClick(view: View?) {
                    getTwoButtonDialog()?.dismiss()
                    AnalyticsUtil.logEvent(R.string.map040, "d_do", "d_do")
                    // Only the confirm button triggers the reset, through message 2. Cancel just
                    // dismisses and logs.
                    getMessageHandler()?.sendEmptyMessage(2)
                }
            })
        } catch (e: Exception) {
        }
    }

    fun setExampleVisible(visibility: Int) {
        // Only 0 and 1 are handled. Any other value leaves the bottom comment's visibility
        // unchanged.
        when (visibility) {
            0 -> {
                getBinding()?.includeBottomComment?.root?.visibility = View.GONE
            }
            1 -> {
                getBinding()?.includeBottomComment?.root?.visibility = View.VISIBLE
            }
        }
    }

    fun getFinalGPSLongitude(): Double {
        return finalGPSLongitude
    }

    fun getDefaultTitle(): String? {
        return categoryName
    }

    fun getSelectedMapModel(): MapModel? {
        return selectedModel
    }

    fun getLastRequestTime(): Long {
        return lastRequestTime
    }

    fun logLocationListVIew(des: String) {
        EventReporter.reportEvent("mapLocationListVIew", idStringCopy!!, des, "0", "e")
    }

    fun setCanLocate(selected: Boolean) {
        this@VmLazyMapStrategyActivity.canLocate = selected
    }

    fun setMapMoving(mapMoving: Boolean) {
        this@VmLazyMapStrategyActivity.mapMoving = mapMoving
    }

    fun setPendingLatLng(latLng: LatLng?) {
        this@VmLazyMapStrategyActivity.pendingLatLng = latLng
    }

    fun setListReady(listReady: Boolean) {
        this@VmLazyMapStrategyActivity.listReady = listReady
    }

    fun sendRefreshMessage() {
        uiHandler?.sendEmptyMessage(2)
    }

    fun openMapForRegion(is_china: String): Boolean {
        createMapStarted = true
        val msg1 = "- - - Vm_BaiDu.create map when_0_map() , fid       =$cidCopy "
        val msg2 = "- - - Vm_BaiDu.create map when_0_map() , cityName  =$errorCode2 "
        val msg3 = "- - - Vm_BaiDu.create map when_0_map() , is_china  =$is_china "

        // "1" matches case-insensitively, but "0" must match exactly. Any other value starts
        // nothing and returns false, yet createMapStarted is already set true.
        if ("1".equals(is_china, ignoreCase = true)) {  // 国内

            try {
                LoadingDialog.dismissCenterLoading()
            } catch (e: java.lang.Exception) {
                val msg = " dialog: 国内 ex0=" + e.toString()
            }

            val intent0 = Intent()
            intent0.putExtra("cid", cidCopy)
            intent0.putExtra("id", "")
            intent0.putExtra("cityname", errorCode2)
            intent0.putExtra("createmap0301", true)
            val createMsg = "- - - Vm_BaiDu: Create Tengxun: cid=" + cidCopy + " , , intent mapID=" + mapId
            // context!! throws before startActivity when the view model has no context. The
            // exception is not caught here.
            intent0.setClass(context!!, LazyMapStrategyActivity_TengXun_Zdy::class.java)

            context?.startActivity(intent0)
            return true
        }
        if ("0" == is_china) {  // 国外

            try {
                LoadingDialog.dismissCenterLoading()
            } catch (ex0: java.lang.Exception) {
                val msg = " dialog: 国外 ex0=" + ex0.toString()
            }

            // For region "0", markGjDone is called for cidCopy before the activity starts, so it
            // is recorded even if startActivity then fails.
            PresenterSiFang(null).markGjDone(cidCopy)

            val intent = Intent()
            intent.putExtra("cid", cidCopy)
            intent.putExtra("id", "")
            intent.putExtra("cityname", errorCode2)
            intent.putExtra("createmap0301", true)
            val createMsg = "- - - Vm_BaiDu: Create BaiDu: cid=" + cidCopy + " , , intent mapID=" + mapId
            intent.setClass(context!!, LazyMapStrategyActivity_BaiDu_Zdy::class.java)

            context?.startActivity(intent)
            return true
        }
        return false
    }

    fun getLocationMarker(): Marker? {
        return currentMarker
    }

    fun getCommentListId(): String? {
        return commentListId
    }

    fun getLastMapModel(): MapModel? {
        return lastModel
    }

    fun getLastTimestamp(): Long {
        return timestamp
    }

    fun resumeMapView() {
        // backFlag 2 makes exactly one resume skip mapView.onResume() and resets the flag to 0.
        // Any other value resumes the map and sets 1.
        if (2 == backFlag) {
            backFlag = 0
        } else {
            backFlag = 1
            getBinding()?.mapView?.onResume()
        }
    }

    fun setAfterLocationDisabled(afterLocationDisabled: Boolean) {
        this@VmLazyMapStrategyActivity.afterLocationDisabled = afterLocationDisabled
    }

    fun setShowAllCards(showAllCards: Boolean) {
        this@VmLazyMapStrategyActivity.showAllCards = showAllCards
    }

    fun setHintText(hintValue: String?) {
        this@VmLazyMapStrategyActivity.hintValue = hintValue
    }

    fun setScrollState(scrollState: Int) {
        this@VmLazyMapStrategyActivity.scrollState = scrollState
    }

    // Shows the black-list tip once per cid, then hides it after a delay
    fun setDialog() {
        val sharedPreferences: SharedPreferences = FanApplication.getInstance().getSharedPreferences("SpMapLocationList0121", Context.MODE_PRIVATE)
        val code = sharedPreferences.getInt("showxblack_" + cid, 0)
        val msg = " - - - show.x.tishi()  , code =$code"

        // The tip is shown at most once per cid. The flag is written with commit() before showing,
        // so a crash mid-way still counts as shown. A null cid shares the single key
        // "showxblack_null".
        if (1 != code) {
            sharedPreferences.edit().putInt("showxblack_" + cid, 1).commit()
            getBinding()?.blackTipLayout?.visibility = View.VISIBLE
            getBinding()?.blackTipLayout?.setOnClickListener {
                getBinding()?.blackTipLayout?.visibility = View.GONE
            }
            // Hiding is delegated to message 6 on the search handler after 3000 ms. A tap hides
            // the layout at once, but the delayed message is still sent.
            getBinding()?.blackTipLayout?.postDelayed({
                getSearchHandler()?.sendEmptyMessage(6)
            }, 3000L)
        }
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    fun getPrimaryMapModel(): MapModel? {
        return primaryModel
    }

    fun getCurrentDistance(): Double {
        return distance
    }

    fun getCardMapModel(): MapModel? {
        return cardModel
    }

    fun getStartMapSdkTime(): Long {
        return startMapSdkTime
    }

    fun afterLocation() {
        if (mapState == 1) {
            return
        }
        if (afterLocationDisabled) {
            return
        }
        // The body runs only while drawingLayer is 1 and moves it to 2 first, so later location
        // callbacks skip it until something resets it to 1.
        if (drawingLayer == 1) {
            drawingLayer = 2
            val msg = " - - - afterLocation,  002  , withExampleCard=" + exampleCard
            if (dialog == null) {
                dialog = ClickCardDialogHelper(context)
            }

            // A null helper result counts as "cannot force", so exampleCard is cleared and the "1"
            // branch below cannot run.
            if (dialog?.canForceClickCard(mapId, cid, errorCode2) != true) {
                exampleCard = null
                getBinding()?.tertiaryPanel?.visibility = View.VISIBLE
                nodeListPresenter?.setDistrictName(null)
            }

            if ("1" == exampleCard) {
                loadDefaultMap()
                val flag = advertisementFlag
                if (flag != null) {
                    val actionType: Long
                    // flagV is one-shot: it gives a 200 ms delay once and is cleared. Otherwise
                    // the delay is 3000 ms when advertisementFlag is true and 1000 ms when false.
                    // A null flag posts nothing.
                    if (flagV) {
                        flagV = false
                        actionType = 200L
                    } else {
                        actionType = if (flag) 3000L else 1000L
                        val delayMsg = " - - - afterLocation,  006  =$actionType"
                    }

                    uiHandler?.postDelayed({ getSearchHandler()?.sendEmptyMessage(4) }, actionType)
                }
            } else {
                // The delayed start is scheduled before loadDefaultMap runs, the reverse of the
                // "1" branch, which posts its message only after loading.
                scheduleStartDelayed()
                loadDefaultMap()
            }
        }
    }

    fun setGym(gym: String?) {
        this@VmLazyMapStrategyActivity.gym = gym
    }

    fun setMapLoaded(mapLoaded: Boolean) {
        this@VmLazyMapStrategyActivity.mapLoaded = mapLoaded
    }

}
