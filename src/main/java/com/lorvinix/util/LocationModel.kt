/*
 * Holds one location record: text fields for name, address, hours, price, rating, tag and hot
 * rate, two coordinate pairs, image strings and nested records.
 */
package com.lorvinix.util

import com.lorvinix.model.base.BaseUser0

/**
 * 记录定位信息
 **/
class LocationModel : BaseUser0() {
    var list: List<LocationModel>? = null
    var listImg: List<String>? = null
    var hotRate: String? = ""
    var nid: String? = ""
    var name: String? = ""
    var openingHours: String? = ""
    var price: String? = ""
    var address: String? = ""
    var classified_poi_tag: String? = ""
    var overall_rating: String? = ""
    var lat: Double? = 0.0
    var lon: Double? = 0.0
    var lat_tx: Double? = 0.0
    var lon_tx: Double? = 0.0
}
