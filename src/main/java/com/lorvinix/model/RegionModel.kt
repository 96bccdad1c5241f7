/*
 * Holds one region record as mutable nullable properties, with text fields defaulting to an empty
 * string and counters to zero. It nests further RegionModel instances in several lists and in one
 * direct reference, so a tree of regions can be built from this one type.
 */
package com.lorvinix.model

class RegionModel: Base() {

    var list:List<RegionModel>? = null

    var listRegion: List<RegionModel>? = null

    var listStr: List<String>? = null

    var listLucky: List<RegionModel>? = null

    var regionId: String? = ""

    var lon:String? = ""

    var lat:String? = ""

    var gname: String? = ""
    var gid: String? = ""

    var shortName:String? = ""
    var belongid:String? = ""

    var tagId: String? = ""

    var tagNickName: String? = ""
    var tagQuanpinName: String? = ""
    var tagTitle: String? = ""
    var tagTitleEn: String? = ""
    var tagTitleLocal: String? = ""
    var tagName: String? = ""
    var isci: String? = ""

    var titleName: String? = ""
    var titleEn: String? = ""
    var titleLocal: String? = ""

    var mapType: String? = ""

    var mapZoom: String? = ""

    var weathercode:String? = ""

    var type_: String? = ""

    var type: String? = ""

    var bold:String? = ""

    var hot:String? = ""

    var flag:String? = ""

    var params5: String? = ""

    var guideid: String? = ""

    var name:String? = ""

    var nickName: String? = ""

    var mMapSearch: String? = ""

    var areaName: String? = ""

    var timezone: String? = ""

    var quanPinName: String? = ""

    var guo_nei_wai: String? = ""

    var theOrder: String? = ""

    var live_location: String? = ""

    var searchName: String? = ""

    var haveMore: Int? = 0

    /**
     * Copied once at construction, after haveMore has been set to 0, so it starts at 0 and does
     * not follow later changes to haveMore.
     */
    var codeOrder: Int? = haveMore

    var regionModel: RegionModel? = null

}
