/*
 * Polygon click listener that does nothing and returns false, so the click is not reported as
 * consumed.
 */
package com.lorvinix.viewmodel

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Polygon

class NoOpPolygonClickListener internal constructor() : BaiduMap.OnPolygonClickListener {
    override fun onPolygonClick(polygon: Polygon?): Boolean {
        return false
    }
}
