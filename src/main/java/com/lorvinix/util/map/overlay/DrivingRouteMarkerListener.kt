package com.lorvinix.util.map.overlay

import com.baidu.mapapi.map.BaiduMap

/** The overlay of a planned driving route: drawn like a walking route with a wider line. */
class DrivingRouteMarkerListener(title: String?, map: BaiduMap?) : RouteMarkerListener(title, map) {
    override val width = 14
}
