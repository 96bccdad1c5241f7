/*
 * On the map's loaded callback, reads the current time and formats it into a message string.
 */
package com.lorvinix.viewmodel

import com.baidu.mapapi.map.BaiduMap

class MapLoadedLogListener : BaiduMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        val time = System.currentTimeMillis()
        val message = " setOnMapLoadedCallback \uFF0Ctime =$time"
    }
}
