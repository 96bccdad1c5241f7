package com.lorvinix.util.map

import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.`object`.param.SearchIDParam
import com.tencent.lbssearch.`object`.result.SearchDetailResultObject
import com.tencent.map.tools.net.http.HttpResponseListener
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi
import java.util.WeakHashMap

/*
 * The served Tencent map SDK (map 4.3.9.9, lbssearch) has no MapPoi.poiId and no poi detail
 * request. The id the app gives a point it builds is kept beside the point, and a detail request
 * answers as a failed request (the callers then show the point with what they already hold).
 */

private val poiIds = WeakHashMap<MapPoi, String?>()

var MapPoi.poiId: String?
    get() = poiIds[this]
    set(value) {
        poiIds[this] = value
    }

fun TencentSearch.detail(param: SearchIDParam, listener: HttpResponseListener<SearchDetailResultObject>) {
    listener.onFailure(-1, "poi detail search is not in the served Tencent SDK", null)
}
