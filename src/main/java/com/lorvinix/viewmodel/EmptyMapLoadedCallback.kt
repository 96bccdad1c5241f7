/*
 * Map-loaded callback that ignores the Tencent map's load-finished notification entirely.
 */
package com.lorvinix.viewmodel

import com.tencent.tencentmap.mapsdk.maps.TencentMap

// 空的地图加载回调
class EmptyMapLoadedCallback : TencentMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // 空实现
    }
}
