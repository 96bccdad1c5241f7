package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication

/**
 * 地图节点 状态
 */
class MapNode(nodeId: String?, nodeName: String?) {

    var nodeId: String? = ""
    var nodeName: String? = ""
    var prefs: SharedPreferences? = null

    init {
        this.nodeId = nodeId
        this.nodeName = nodeName
        // Every MapNode shares this file; its status is kept under "Status" and its nodeId, so nodes
        // made with the same id (the map's callers all pass "") share one status.
        prefs = FanApplication.getInstance().getSharedPreferences("spmapnode1106", Context.MODE_PRIVATE)
    }

    fun isActive() : Boolean {
        val value = prefs?.getInt("Status" + (nodeId ?: ""), 0)
        if(null != value){
            // Only STATUS_ON counts as active. The default and every other value count as
            // inactive.
            if(STATUS_ON == value){
                return true
            }
        }
        return false
    }

    /**
     * Any int is stored as given.
     */
    fun setStatus(aaa: Int){
        val edit = prefs?.edit()
        edit?.putInt("Status" + (nodeId ?: ""), aaa)?.commit()
    }

    companion object {
        const val STATUS_ON = 1
        const val STATUS_OFF = 0
    }



}
