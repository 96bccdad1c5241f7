/*
 * Holds one tracked item's id, start time and data type, plus optional city and content fields.
 * Only the first constructor sets startTime; the other two leave it at 0. toString prints just
 * liveId, startTime and dataType.
 */
package com.mvc.util.live.time

class ViewTimeEntry {
    var liveId: String = ""
    var startTime: Long = 0
    var dataType: String = ""  // 参考static常量
    var cityName: String = ""
    var cityId: String = ""
    var content: String = ""

    constructor(liveId: String, startTime: Long, dataType: String) {
        this.liveId = liveId
        this.startTime = startTime
        this.dataType = dataType
    }

    constructor(liveId: String, dataType: String, cityName: String, cityId: String) {
        this.liveId = liveId
        this.dataType = dataType
        this.cityName = cityName
        this.cityId = cityId
    }

    constructor(liveId: String, dataType: String, cityName: String, cityId: String, content: String) {
        this.liveId = liveId
        this.dataType = dataType
        this.cityName = cityName
        this.cityId = cityId
        this.content = content
    }

    override fun toString(): String {
        return "Data(liveId='$liveId', startTime=$startTime, dataType='$dataType')"
    }
}
