/*
 * Holds a Tencent map Marker, a Baidu map Overlay and a zoom value.
 */
package com.lorvinix.model

import com.baidu.mapapi.map.Overlay
import com.tencent.tencentmap.mapsdk.maps.model.Marker

/**
 * 自定义参数
 * */
class MarkerModel() : Base() {
    var markerTx: Marker? = null
    var overlayBd: Overlay? = null
    var zoom: Float? = 0f
}
