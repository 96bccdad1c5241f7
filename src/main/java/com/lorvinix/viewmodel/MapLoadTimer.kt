package com.lorvinix.viewmodel

import com.tencent.tencentmap.mapsdk.maps.TencentMap
import kotlin.jvm.internal.Ref

// Measures how long the map took to load, from the captured start time
class MapLoadTimer(private val startTime: Ref.LongRef) : TencentMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // startTime must be set before loading; e.g. start 1000, loaded at 1750 gives 750 ms.
        val elapsed = System.currentTimeMillis() - startTime.element
        val message = " - - - -  - - - -  TencentMapOptions onMapLoaded time = $elapsed"
    }
}
