/*
 * Listens for BaiduMap map-status-change reasons and puts the reason code into a text message.
 */
package com.lorvinix.viewmodel

import com.baidu.mapapi.map.BaiduMap

class LoggingSynchronizationListener internal constructor() : BaiduMap.OnSynchronizationListener {
    override fun onMapStatusChangeReason(p0: Int) {
        " setOnSynchronizationListener  p0  : = $p0"
    }
}
