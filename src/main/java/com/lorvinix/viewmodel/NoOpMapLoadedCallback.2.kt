package com.lorvinix.viewmodel

import com.tencent.tencentmap.mapsdk.maps.TencentMap

// Shared no-op map loaded callback
internal class NoOpMapLoadedCallback private constructor() : TencentMap.OnMapLoadedCallback {
    companion object {
        /**
         * The only instance, shared by every caller; it holds no state.
         */
        val instance = NoOpMapLoadedCallback()
    }
    override fun onMapLoaded() {}
}
