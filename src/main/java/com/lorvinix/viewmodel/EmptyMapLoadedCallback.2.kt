package com.lorvinix.viewmodel

import com.tencent.tencentmap.mapsdk.maps.TencentMap

// No-op map loaded callback
class EmptyMapLoadedCallback : TencentMap.OnMapLoadedCallback {
    /**
     * Ignores the load event; each use creates a new instance.
     */
    override fun onMapLoaded() {}
}
