/*
 * Answers the map's synchronization callback by formatting the status-change reason code and the
 * current time into message strings.
 */
package com.lorvinix.viewmodel

import com.baidu.mapapi.map.BaiduMap

class SyncStatusLogListener : BaiduMap.OnSynchronizationListener {
    override fun onMapStatusChangeReason(reason: Int) {
        val time = System.currentTimeMillis()
        val reasonMessage = " setOnSynchronizationListener  p0  : = $reason"
        val timeMessage = " setOnSynchronizationListener \uFF0Ctime =$time"
    }
}
