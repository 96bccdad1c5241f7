package com.lorvinix.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.IncludeBottomComment0Binding
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.callback.BatmanInterface
import com.mvc.util.LoadingDialog
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.EventReporter
import com.lorvinix.util.StringHelper
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.CardCacheStore
import com.lorvinix.util.map.MapMarqueeHelper
import com.lorvinix.util.map.MapNoticeBanner
import com.lorvinix.util.map.PresenterExpressCard
import com.lorvinix.util.map.PresenterMap_NodeList
import com.lorvinix.util.map.PresenterSearchPoi
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity
import com.third.panel.SlidingUpPanelLayout
import kotlin.concurrent.thread
import org.json.JSONObject
import unnamed.BlackTipController
import unnamed.PlayMapUrls

class VmLazyMapStrategyActivity :
    BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(),
    BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface,
    PresenterComment0.InterfaceBlackView,
    BatmanInterface,
    PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var commentEnabledFlag = false
    private var adImage: String? = null
    private var busy = false
    private var busyFlag = false
    private var isPaused = false
    private var expressVisible = false
    private var isDistanceTimerStarted = false
    private var addHotelFlag = false
    private var finishOnExit = false
    private var distance: Double = 0.0
    private var bottomLayout: RelativeLayout? = null
    private var lastLocation: LatLng? = null

    // 底部评论
    private var bottomCommentBinding: IncludeBottomComment0Binding? = null
    private var commentPresenter: PresenterComment0? = null
    private var locationUtil: BaiduLocationUtil0605? = null
    private var expressCardPresenter: PresenterExpressCard? = null
    private var nodeListPresenter: PresenterMap_NodeList? = null
    private var searchPoiPresenter: PresenterSearchPoi? = null
    private var mapListener: CardCacheStore? = null
    private var layerPresenter: MapMarqueeHelper? = null
    private var autoLocate = false
    private var loadingVisible = false

    private var dataHolder: BlackTipController? = null

    private var timestamp = 0L

    private var baseList2: List<Base0>? = null

    private var rotation: Float = 0f

    private var mapModels2: List<MapModel>? = null
    private var destroyed = false
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var screenHeight = 0
    private var tab1Selected = false
    private var nearbyModels: List<MapModel>? = null
    private var tab2Selected = false
    private var currentIndex = 0
    private var adUrl: String? = null
    private var adTitle: String? = null
    private var blackLayerVisible: Boolean = false
    private var circleRatio = Math.PI
    private var earthRadius = 6378245.0

    private var mapId: String? = ""
    private var cachedTitle: String? = ""

    private var lastRoundedDistance = -101
    private var category: String? = "精选"
    private var searchText: String? = ""
    private var cityName: String? = ""
    private var nodeName: String? = ""
    private var collectFlag: Boolean? = false
    private var tipText: String? = ""
    private var cidValue: String? = ""
    private var shareText: String? = ""
    private var cidCopy: String? = ""
    private var playCommentUrl: String? = "app/PlayMapComment.html?"
    private var delCommentUrl: String? = "app/DelPlayMapComment.html?"
    private var cityTag: String? = ""
    private var autoRefresh2 = true

    val blackTipController: BlackTipController?
        get() = dataHolder

    /**
     * True only after a "Granted" callback has set busy.
     */
    val isGranted: Boolean
        get() = busy

    /**
     * Looks up the status cached under this key first. A cached "1" or "0" is sent to chinaHandler
     * at once as message 1, with the value under "china", and no network call is made.
     */
    fun checkCountryStatus() {
        val status = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE)
            .getString("country_status_$cidCopy", "")
        if ("1".equals(status, ignoreCase = true)) {
            val msg = Message()
            val bundle = Bundle()
            bundle.putString("china", status)
            msg.data = bundle
            msg.what = 1
            chinaHandler?.sendMessage(msg)
            return
        }
        if ("0".equals(status, ignoreCase = true)) {
            val msg = Message()
            val bundle = Bundle()
            bundle.putString("china", status)
            msg.data = bundle
            msg.what = 1
            chinaHandler?.sendMessage(msg)
            return
        }
        // Without a helper no message is sent, so the handlers never hear back from this call.
        if (helper == null) {
            return
        }
        // With no network and no usable cached status, the screen is closed instead of waiting on
        // a request that cannot succeed.
        if (!helper!!.isNetworkAvailable(getContext()!!)!!) {
            view?.finish()
            return
        }
        LoadingDialog.showCenterLoading(view)
        // The URL request runs off the main thread. The result goes back through uiHandler2, not
        // chinaHandler, which the cached path uses.
        thread {
            var chinaStatus = ""
            helper?.readUserToken()
            val userTokenX: String? = helper?.userTokenValue
            try {
                val fid = searchHint
                val uidLog = "- - - cidStatus()  , uid =$userTokenX"
                val fidLog = "- - - cidStatus()  , fid =$fid"
                val s = PlayMapUrls().buildMyPlayMapUrl(fid, userTokenX, "", false)
                val resultLog = "- - - cidStatus()  , result: $s"
                val msg2 = JSONObject(s).optJSONObject("msg2")
                val isChina = msg2?.optString("is_china")
                // If "is_china" is missing, chinaStatus stays empty. The empty value is still
                // cached and sent, and because it matches neither "1" nor "0", the next call
                // fetches again.
                if (isChina != null) {
                    chinaStatus = isChina
                }
                // Nothing is cached without an id, since the key would be only the prefix.
                if (!StringHelper.isEmpty(fid)) {
                    val editor = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE).edit()
                    editor.putString("country_status_$fid", chinaStatus)
                    // commit() blocks until written, which is acceptable here because this runs on
                    // the worker thread.
                    editor.commit()
                }
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("china", chinaStatus)
                msg.data = bundle
                msg.what = 1
                // Delivery is delayed by 1000 ms through categoryText. If the binding or that view
                // is gone by then, no message is sent at all.
                binding?.categoryText?.postDelayed(Runnable { uiHandler2?.sendMessage(msg) }, 1000L)
            } catch (ex: Exception) {
                val errorLog = "- - - Vm_BaiDu. cidStatus() . ex =" + ex.toString()
                // On any failure the receiver gets message 1 with no data bundle, so it must
                // handle a missing "china" value.
                binding?.categoryText?.postDelayed(Runnable { uiHandler2?.sendEmptyMessage(1) }, 1000L)
            }
        }
    }

    fun setEarthRadius(radius: Double) {
        earthRadius = radius
    }

    fun setTab1Selected(selected: Boolean) {
        tab1Selected = selected
    }

    fun setBaseList2(list: List<Base0>?) {
        baseList2 = list
    }

    fun setAutoLocate(enabled: Boolean) {
        autoLocate = enabled
    }

    fun setSearchText(text: String?) {
        searchText = text
    }

    /**
     * Only "Granted" marks the permission as given and starts location updates. Matching ignores
     * case, and a null first argument is ignored. mapId must not be null here, or reporting
     * throws.
     */
    override fun batmanFuction0(o1: Any?, o2: Any?, o3: Any?) {
        if (o1 == null) {
            return
        }
        if ("Granted".equals(o1.toString(), ignoreCase = true)) {
            AnalyticsUtil.onEvent(R.string.map001, mapId, "开启位置信息权限")
            EventReporter.reportEvent("map001", mapId!!, "开启位置信息权限", "0", "e")
            busy = true
            locationUtil?.start()
        } else if ("Denied".equals(o1.toString(), ignoreCase = true)) {
            AnalyticsUtil.onEvent(R.string.map001, mapId, "拒绝位置信息权限")
            EventReporter.reportEvent("map001", mapId!!, "拒绝位置信息权限", "0", "e")
        } else if ("DeniedAll".equals(o1.toString(), ignoreCase = true)) {
            AnalyticsUtil.onEvent(R.string.map001, mapId, "拒绝位置信息权限_永远")
            EventReporter.reportEvent("map001", mapId!!, "拒绝位置信息权限_永远", "0", "e")
        }
    }

    fun initNoticeBanner() {
        val banner = MapNoticeBanner(getContext(), binding?.noticeLayout, binding?.distanceText)
        banner.setMapInfo(mapId, "")
        banner.setData(baseList2)
    }

    override fun onModelReceived(o1: Any?) {
        logDebug("  VmActivity areasFun0 : $o1 ")
    }

    fun getTipText(): String? {
        return tipText
    }

    fun isReady(): Boolean {
        return autoRefresh2
    }

    fun getNodePresenter(): CardCacheStore? {
        return mapListener
    }

    fun isSearching2(): Boolean {
        return addHotelFlag
    }

    fun hideBottomViews() {
        binding?.tertiaryPanel?.visibility = View.GONE
        binding?.weatherLayout?.visibility = View.GONE
    }

    fun setAdUrl(url: String?) {
        adUrl = url
    }

    fun setLastRoundedDistance(value: Int) {
        lastRoundedDistance = value
    }

    fun setMapModels2(models: List<MapModel>?) {
        mapModels2 = models
    }

    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    fun setCityName(name: String?) {
        cityName = name
    }

    fun updatePanelState() {
        // An open campus layout is closed before the panel toggle, so both are never shown
        // together.
        if (binding?.campusLayout?.visibility == View.VISIBLE) {
            searchPoiPresenter?.need_Close_judge()

            binding?.campusLayout?.visibility = View.GONE
            bottomLayout?.visibility = View.GONE
        }

        // Visibility is read once, so the panel reopened below is not collapsed again in the same call
        val panelVisibility = binding?.tertiaryPanel?.visibility
        // Reopening the main panel also hides and collapses the secondary panel and clears the
        // black layer, so only one panel is active.
        if (panelVisibility == View.GONE) {
            onRemoveClick("on.click.back")

            binding?.tertiaryPanel?.visibility = View.VISIBLE
            binding?.cityLayout?.visibility = View.VISIBLE
            binding?.seatLayout?.visibility = View.VISIBLE

            val panelState = binding?.tertiaryPanel?.panelState
            // The side layouts follow the main panel's current state. In any state other than
            // ANCHORED or EXPANDED, their visibility is left as it was.
            if (SlidingUpPanelLayout.PanelState.ANCHORED == panelState) {
                binding?.weatherLayout?.visibility = View.GONE
                binding?.airportLayout?.visibility = View.GONE
                binding?.portLayout?.visibility = View.GONE
            } else if (SlidingUpPanelLayout.PanelState.EXPANDED == panelState) {
                binding?.weatherLayout?.visibility = View.VISIBLE
                binding?.airportLayout?.visibility = View.VISIBLE
                binding?.portLayout?.visibility = View.VISIBLE
                binding?.relativeLayout22?.visibility = View.GONE
            }

            binding?.secondaryPanel?.visibility = View.GONE
            binding?.secondaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

            blackLayerVisible = false
            nodeListPresenter?.setBlackLayerVisible(false)
            cachedTitle = "panel_默认节点"
            logPanelListOpen()

            // The loading indicator is hidden whenever the main panel is shown again.
            loadingVisible = false
            updateLoadingVisibility()
        }

        // A visible panel is collapsed, not hidden, and its side layouts are hidden to match the
        // collapsed state.
        if (panelVisibility == View.VISIBLE) {
            binding?.tertiaryPanel?.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)

            binding?.weatherLayout?.visibility = View.GONE
            binding?.airportLayout?.visibility = View.GONE
            binding?.portLayout?.visibility = View.GONE
        }
    }

    fun getCidValue(): String? {
        return cidValue
    }

    fun isPanelVisible(): Boolean {
        return busyFlag
    }

    fun getExpressCardPresenter(): PresenterExpressCard? {
        return expressCardPresenter
    }

    fun getAdImage(): String? {
        return adImage
    }

    fun hideTopLayout() {
        binding?.cityLayout?.visibility = View.GONE
    }

    fun setAdTitle(title: String?) {
        adTitle = title
    }

    fun setLastLocation(location: LatLng?) {
        lastLocation = location
    }

    fun setNearbyModels(models: List<MapModel>?) {
        nearbyModels = models
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun setCollectFlag(flag: Boolean?) {
        collectFlag = flag
    }

    fun selectPhoto() {
        category = "拍照"
        selectTab("拍照")
        selectTab2("拍照")
    }

    fun getShareText(): String? {
        return shareText
    }

    fun isLocked(): Boolean {
        return expressVisible
    }

    fun getLayerPresenterValue(): MapMarqueeHelper? {
        return layerPresenter
    }

    fun getBottomLayoutValue(): RelativeLayout? {
        return bottomLayout
    }

    /**
     * The binding must already be set, or this throws. The presenter gets its endpoints, ids and
     * listeners before it is attached to the layout.
     */
    fun initComment(context: Context) {
        val binding2 = binding!!.includeBottomComment
        bottomCommentBinding = binding2

        val presenterComment = PresenterComment0(context, binding2, null)
        commentPresenter = presenterComment
        // These are the relative comment endpoints set in the fields above.
        presenterComment.setNextApis(playCommentUrl, delCommentUrl)
        presenterComment.setView(binding?.distanceText)
        presenterComment.watchKeyboard()
        presenterComment.setIds(
            helper?.userToken,
            helper?.userPassword,
            helper?.userName
        )
        // cityTag is passed as the extra value for map comments. It is empty unless set elsewhere
        // before this call.
        presenterComment.setTypeAndExtra(
            BaseCommentPresenter.TypeComment0.MapCmt,
            cityTag
        )
        presenterComment.setCommentListener(this)
        presenterComment.setBlackView(this)

        bottomCommentBinding?.setPresenter(commentPresenter)
    }

    fun setDestroyed(value: Boolean) {
        destroyed = value
    }

    fun setLatitude(value: Double) {
        latitude = value
    }

    fun setCommentEnabledFlag(enabled: Boolean) {
        commentEnabledFlag = enabled
    }

    fun setCircleRatio(ratio: Double) {
        circleRatio = ratio
    }
}
