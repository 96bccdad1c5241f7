/*
 * Map-loaded callback that takes no action when the map finishes loading.
 */
package com.lorvinix.viewmodel

import com.baidu.mapapi.map.BaiduMap

class NoOpMapLoadedListener internal constructor() : BaiduMap.OnMapLoadedCallback {
    override fun onMapLoaded() {}
}
