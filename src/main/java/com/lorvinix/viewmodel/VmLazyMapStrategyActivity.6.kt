package com.lorvinix.viewmodel

import android.content.Context
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.zenvabex.app.databinding.LazyMapStrategyLayoutBinding
import com.mvc.callback.BatmanInterface
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.MapModel
import com.lorvinix.presenter.comment.BaseCommentPresenter
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.location.BaiduLocationUtil0605
import com.lorvinix.util.map.PresenterXingWeiJiLu
import com.lorvinix.view.LazyMapStrategyActivity

class VmLazyMapStrategyActivity : BaseViewModel<LazyMapStrategyActivity, LazyMapStrategyLayoutBinding>(), BaseCommentPresenter.CommentInterface0,
    BaiduLocationUtil0605.BaiDuInterface, PresenterComment0.InterfaceBlackView, BatmanInterface, PresenterXingWeiJiLu.PresenterXingWeiJiLuInterface {

    private var currentMarker: Marker? = null
    private var nearbyModels: List<MapModel>? = null
    private var lastLocation: LatLng? = null
    private var currentIndex = 0

    private var overlays: List<Overlay>? = null
    private var mapModels2: List<MapModel>? = null

    private var cityName2: String? = null
    private var targetLatLng: LatLng? = null
    private var mapType = 0
    private var exampleCard: String? = ""
    private var lastRoundedDistance = -101

    private var gestureFlag: String? = ""
    private var circleRatio = Math.PI
    private var earthRadius = 6378245.0
    private var following = false

    // Adds a zoom offset that depends on the current zoom level and the screen density.
    fun adjustZoomForDensity(zoom: Float, density: Float): Float {
        val densityText = " density = ${density}"
        var adjustedZoom = zoom
        var scale = 0.85f
        if (density >= 1.5f) {
            // Zoom is matched only on exact whole values, so a fractional zoom such as 15.5 takes
            // the default 0.85. Below density 1.5, every zoom gets 0.85.
            scale = when (zoom) {
                3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f, 10.0f -> scale
                // At zoom 11, density 2 or 3 gives 11.85, and any other density of at least 1.5
                // gives 12.2.
                11.0f -> (if (density == 3.0f || density == 2f) scale else 1.2f)
                12.0f, 13.0f -> scale
                14.0f, 15.0f -> 0.95f
                16.0f -> (if (density == 3.0f || density == 2f) 0.93f else 0.95f)
                17.0f -> 0.9f
                18.0f, 19.0f -> 0.95f
                // Zoom 20 or 21 gets both offsets, so zoom 20 at density 2 returns 20 + 0.5 + 0.85
                // = 21.35.
                20.0f, 21.0f -> {
                    adjustedZoom += 0.5f
                    scale
                }
                else -> scale
            }
        }
        return adjustedZoom + scale
    }

    val stateCode get() = lastRoundedDistance
    val mapModels2x get() = mapModels2
    val pageCount get() = currentIndex
    fun getBucketName() = exampleCard
    fun clearMarker() {
        // The marker is kept only while gestureFlag is "1". A null flag still removes it, and a
        // null marker does nothing.
        if ("1" != gestureFlag) {
            currentMarker?.remove()
        }
    }

    fun setTargetLatLng(latLng: LatLng?) {
        targetLatLng = latLng
    }

    fun setCityName(name: String?) {
        cityName2 = name
    }

    fun setMapType2(type: Int) {
        mapType = type
    }

    fun setOverlays(list: List<Overlay>?) {
        overlays = list
    }

    fun showGestureGuideIfNeeded() {
        // Throws if context is null.
        val spMapShouShi = context!!.getSharedPreferences("spmapshoushi0930", Context.MODE_PRIVATE)
        // Missing keys read as 0, so nothing refreshes until "shoushi" is stored as 1 while
        // "yindao" is not 1.
        if (1 == spMapShouShi.getInt("shoushi", 0) && 1 != spMapShouShi.getInt("yindao", 0)) {
            refreshMapOverlay()
        }
    }

    val earthRadiusx get() = earthRadius
    val lastLocation2 get() = lastLocation
    val nearbyModels3 get() = nearbyModels
    val circleRatiox get() = circleRatio
    val flagx get() = following
}
