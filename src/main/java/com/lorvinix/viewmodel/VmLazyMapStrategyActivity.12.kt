package com.lorvinix.viewmodel

import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.R
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.EventReporter
import com.lorvinix.util.PermissionHelper
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.MapAdBanner
import com.lorvinix.util.map.MapCommentPanel
import com.lorvinix.util.map.PresenterMapDeep
import com.lorvinix.util.map.PresenterMap_Collect_Zan
import com.lorvinix.util.map.PresenterOpenGps
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(), BaseCommentPresenter.CommentInterface0, BaiduLocationUtil0605.BaiDuInterface, PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var centerLatLng2: LatLng? = null

    var rotation = 0f

    private var skip = false
    private var distance = 0.0
    private var overlook = 0f

    var pageSize = 0

    var mapModel: MapModel? = null
    lateinit var mBaiduMap: BaiduMap

    private var cityCode: String? = ""

    private  var flag7 = false

    private var hideBars= false
    private var mMapClicking = false

    private var mapId: String? = ""
    var cachedTitle: String? = ""
    private var mapName: String? = ""

    private var scale = 16.0f

    private var jump = true
    var fromSimilar2 = false
    private var fromNotice = false
    private var ecd = -101

    var collect = false

     var refresh = false
    var isCollect = 0
    private var firstPage = false
    var adId: String?=""

    var locationUtil: BaiduLocationUtil0605?=null

    var presenterMapDeep: PresenterMapDeep? = null
    var presenterCollectZan: PresenterMap_Collect_Zan? = null
    private var presenterOpenGps: PresenterOpenGps? = null
    var presenterCard: MapAdBanner? = null
    var presenterComment: MapCommentPanel? = null


    var dataReady = false
    var busy = false

    private var isFirst: Boolean = false
    private var hasLocationPermissions: Boolean = false // 是否有定位权限


    fun animateToTarget() {
        // With no stored centre this call does nothing at all: no animation, no analytics and no
        // firstPage handling.
        if (centerLatLng2 != null) {
            val builder = MapStatus.Builder()
                .target(centerLatLng2)
                .zoom(scale)
                .rotate(rotation)
                .overlook(overlook)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

            // A pending map click uses up this flag once; any other call counts as a map restore,
            // sets jump and is reported to both analytics channels.
            if (mMapClicking) {
                mMapClicking = false
            } else {
                jump = true
    AnalyticsUtil.trackEvent(R.string.map001, mapId, mapName + "_地图复原")

                // mapId must be non-null here or the !! throws; it starts as an empty string.
                EventReporter.reportEvent("map001", mapId!!, mapName + "_地图复原", "0", "e")
                AnalyticsUtil.trackEvent(R.string.map015, mapId, "${ecd}_${mapName}_地图复原")
                EventReporter.reportEvent("map015", mapId!!, "${ecd}_${mapName}_地图复原", "0", "e")
            }

            // This runs once, because firstPage is cleared first; the sensor stays registered when
            // skip is set.
            if (firstPage) {
                firstPage = false
                if (!skip) {
                    unregisterSensor()
                }
            }
        }
    }

    // ===================评论逻辑开始=======================
    override fun onCommentEvent(event0: Any?, event1: Any?, event2: Any?) {
         presenterComment?.handleCommentEvent(event0,event1,event2)
    }


    /**
     * Needs an attached context, since the permission check dereferences it with !!.
     */
    fun initLocation() {

        presenterOpenGps = PresenterOpenGps(context)

        // 是否有定位权限
        hasLocationPermissions = PermissionHelper.hasLocationPermission(context!!)
locationUtil = BaiduLocationUtil0605(context,  false)
        locationUtil?.startLocating(1000)
       locationUtil?.setListener(this)
        // Locating starts in both branches; permission only decides whether isFirst can become
        // true, which also needs GPS to be enabled.
        if (hasLocationPermissions) { //有定位权限
            if (presenterOpenGps?.isGpsEnabled() == true) {
                isFirst = true
            }
            logDebug("- - -onCreate 有权限- - -  gps Open: $isFirst")
            locationUtil?.start()
        } else {
            logDebug("- - -onCreate 没有权限，直接失败- - -")
            locationUtil?.start()

        }
    }


    fun hideOverlays() {
        hideBars = true

        flag7 = false
        binding?.seatLayout?.visibility = View.GONE
        binding?.taxiLayout?.visibility = View.GONE
        // Recentering goes through animateToTarget, so unless mMapClicking is set this also
        // reports a restore event.
        animateToTarget()
    }

}
