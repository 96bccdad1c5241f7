/*
 * Singleton map-loaded callback for places that must register one but ignore the event.
 */
package com.lorvinix.viewmodel

import com.tencent.tencentmap.mapsdk.maps.TencentMap

// 空的地图加载完成回调    用于不需要处理地图加载完成事件的场景
object NoOpMapLoadedCallback : TencentMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // 空实现
    }
}
