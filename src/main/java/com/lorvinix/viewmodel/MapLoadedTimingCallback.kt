/*
 * Measures the milliseconds between a start time held in a shared LongRef and the moment the
 * Tencent map reports it has loaded.
 */
package com.lorvinix.viewmodel

import com.tencent.tencentmap.mapsdk.maps.TencentMap

import kotlin.jvm.internal.Ref

// 地图加载时间测量回调
class MapLoadedTimingCallback(
    private val timeRef: Ref.LongRef
) : TencentMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // The ref is read only at load time; for example, a start of 1000 and a current time of
        // 1350 give 350.
        val timeCost = System.currentTimeMillis() - timeRef.element
        val message = " - - - -  - - - -  TencentMapOptions onMapLoaded time = $timeCost"
    }
}
