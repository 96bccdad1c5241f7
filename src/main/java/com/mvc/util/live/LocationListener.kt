/*
 * Callback contract for location, geocoding and live-stream results. In the shown code only
 * onLocationReceived is invoked, by BaiduLocationUtil, and it may receive a null location.
 * Implementers must provide every method because none has a default body.
 */
package com.mvc.util.live

import com.baidu.location.BDLocation
import com.baidu.mapapi.search.core.PoiInfo
import com.mvc.bean.BaiduGeoBean
import com.mvc.bean.BaiduGeoSearchBean
import com.mvc.bean.PublishLiveLocationBean
import com.mvc.info.Info

interface LocationListener {
    // 定位结果
    fun onLocationReceived(location: BDLocation?)

    // 反地理编码
    fun onGeoResult(geoBean: BaiduGeoBean, poiList: List<PoiInfo>?)

    // 地理编码
    fun onGeoSearchResult(result: BaiduGeoSearchBean)

    // 具体信息
    fun onInfosLoaded(infos: List<Info>)

    // 应用内存储的地址信息
    fun onCoordinateReady(coordinate: DoubleArray)

    // 更新应用内存储的地址信息
    fun onCoordinateUpdated(coordinate: DoubleArray)

    // 直播接口请求报错信息
    fun onCodeReceived(code: Int)

    // 直播详情接口
    fun onLiveInfo(code: Int, liveBean: PublishLiveLocationBean.LiveBean?)
}
