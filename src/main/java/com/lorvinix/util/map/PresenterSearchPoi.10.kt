package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.adapter.MapZdySearchAdapter
import com.lorvinix.model.Base
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.UserSession
import com.lorvinix.util.map.base.MapMarkerFactory
import com.lorvinix.util.map.base.MarkerFactory
import com.lorvinix.util.map.search.GaodeSearchPresenter
import com.lorvinix.util.map.search.OverseasSearchPresenter
import com.lorvinix.util.map.search.PoiSearchManager
import com.lorvinix.util.map.search.PresenterSearch_Tengxun
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import java.lang.ref.WeakReference
import unnamed.ToastHelper

/**
 * Shows the searched point on a Baidu or Tencent base map and fills the search list. Zdy_Type 10
 * selects Baidu and 11 selects Tencent.
 */
class PresenterSearchPoi :
    BaseRecyclerViewAdapter1023.AdapterInterface, Handler.Callback,
    LimitViewUtil.LimitInterface, LimitViewUtil.MoreThanInterface {

    var isShareMap: Boolean = false
    var mPresenterSearch_Baidu: PoiSearchManager? = null
    var mPresenterSearch_Tengxun: PresenterSearch_Tengxun? = null
    var mPresenterSearch_Gaode: GaodeSearchPresenter? = null
    var mPresenterSearch_GuoWai: OverseasSearchPresenter? = null

    var presenterMap_tem_bd: ZdyMapPresenter? = null
    var presenterMap_tem_tx: TencentMapRenderer? = null
    var mPresenterSiFang: PresenterSiFang? = null
    private var contextWr: WeakReference<Context>? = null

    lateinit var spanZhanKai: ClickableSpan

    var s_click_result: Boolean = false
    var s_search_succ: Boolean = false

    var searchCid: String? = ""
    var currentOption627: MarkerOptions? = null
    var relativeLayoutZdyRecyclerView: RelativeLayout? = null
    var relativeLayoutZdySearchDelete: RelativeLayout? = null
    var RelativeLayoutMnllDownSanJiao: RelativeLayout? = null
    var relativeLayoutMnllNodeDaohang: RelativeLayout? = null
    var relativeLayoutZdyCardBeizhu: RelativeLayout? = null
    var relativeLayoutZdyDesBeiyong: RelativeLayout? = null
    var relativeLayoutZdyInfo: RelativeLayout? = null
    var recyclerViewZdySearch: RecyclerView? = null
    var scrollViewZdyDesBeiyong: ScrollView? = null
    var searchTextStr: String? = null
    var newCardId: String? = null
    private var mBaiduMap: BaiduMap? = null
    var mTencentMap: TencentMap? = null

    var mSearchPoiHistoryUtil: SearchPoiHistoryUtil? = null
    var mToastUtil: ToastHelper? = null
    var mUtil: UserSession? = null
    var sp_ShareMapCard: SharedPreferences? = null

    var mapID: String? = ""
    var mapid_zdy: String? = ""
    var search_sdk_tem: String = "baidu"
    private var Zdy_Type: Int = -1

    var maxHeight: Int = 0
    var maxLine: Int = 5
    var maxline_phone: Int = 14
    var max_length_title: Int = 0
    var screen_Max_Height: Int = 0
    var textHeight: Int = 0

    private var mOverlay0627: Overlay? = null
    private var mMarker0627: Marker? = null
    var currentOption627_Bd: com.baidu.mapapi.map.MarkerOptions? = null

    fun setSearchResult(model: SearchModel) {
        val cardTitle = model.subject

        var latInt: String?
        var lngInt: String?

        if (Zdy_Type == 11) {
            latInt = model.latTx
            lngInt = model.lngTx
            log1(" - - - ------ - 底图：腾讯地图------ - ------ ")
        } else {
            latInt = model.lat
            lngInt = model.lng
            log1(" - - - ------ - 底图：百度地图------ - ------ ")
        }

        // A null or unparsable value is swallowed by the catch and leaves 0.0.
        var lat: Double = 0.0
        try {
            lat = latInt!!.toDouble()
        }catch (e: Exception) {
        }

        var lng: Double = 0.0
        try {
            lng = lngInt!!.toDouble()
        }catch (e: Exception) {
        }

        // A zero in either coordinate is treated as no location and nothing moves. A real point on
        // the equator or prime meridian is skipped too.
        if (0.0 == lat || 0.0 == lng) {
            return
        }

        // Only 10 and 11 act. Any other type, including the initial -1, ends after parsing.
        when (Zdy_Type) {

            10 -> { // 百度地图

                val update: MapStatusUpdate
                val position = com.baidu.mapapi.model.LatLng(lat, lng)
                update = MapStatusUpdateFactory.newLatLng(position)

                //移动
                this.mBaiduMap?.animateMapStatus(update)

                // Removes the previous result marker before adding a new one, so at most one stays
                // on the map.
                if(null != mOverlay0627){
                    mOverlay0627?.remove()
                }

                // If the context has been collected, the map still moves and the old marker is
                // already gone, but no new marker is drawn.
                this.contextWr?.get()?.let {

                    val layer = MapMarkerFactory(it).createCurrentLocationMarker(cardTitle,it, position,0)
                    currentOption627_Bd = layer
                    this. mOverlay0627 = mBaiduMap?.addOverlay(currentOption627_Bd)
                }

                return
            }

            11 -> { // 腾讯地图

                val position11 = LatLng(lat, lng)
                // Tencent jumps straight to the point, while the Baidu branch animates.
                this.mTencentMap?.moveCamera(CameraUpdateFactory.newLatLng(position11))

                // Same single-marker rule as the Baidu branch.
                mMarker0627?.remove()

                contextWr?.get()?.let {
                    val layer = MarkerFactory(it).createCurrentMarker(
                        cardTitle, it, position11, 0
                    )
                    currentOption627 = layer
                    this.mMarker0627 = mTencentMap?.addMarker(currentOption627)
                }

                return
            }

            else -> {
            }
        }
    }

    var Status_Search_Result: Int = 0

    fun setSearch_Ing(searchStr: String) {
        // While Status_Search_Result is 1, the in-progress row is not shown and the list is left
        // as it is.
        if (1 == Status_Search_Result) {
            return
        }

        contextWr?.get()?.let {
            // The list holds one row of viewType 275, carrying the query text in params1.
            val adapterDataList = mutableListOf<Base>()

            SearchModel().apply {
                // 搜索中的条目类型
                viewType = 275
                params1 = searchStr
            }.also {
                adapterDataList.add(it)
            }

            // A new adapter is built on every call, replacing the whole list.
            val adapter = MapZdySearchAdapter(it, adapterDataList)

            relativeLayoutZdyRecyclerView?.visibility = View.VISIBLE
            if (null != recyclerViewZdySearch) {
                recyclerViewZdySearch?.setAdapter(adapter)
            }
            adapter.setAdapterCallback(this@PresenterSearchPoi)
        }
    }


}
