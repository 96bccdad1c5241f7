/*
 * Describes a place record on top of Base, with map, image, rating, contact and opening-hours
 * fields, nearly all as mutable strings. Some fields start as null and others as an empty string,
 * so readers must handle both. listWenzhang nests further NodeModel records.
 */
package com.lorvinix.model

class NodeModel : Base() {
    /**
     * Held as a string rather than a Boolean, so callers compare its text.
     */
    var collected: String? = null
    var distance: String? = ""
    var map_avatar: String? = null
    var hotel_id: String? = null
    var logid: String? = null
    var img_origin: String? = null
    var img_600: String? = null
    var img_220: String? = null
    var avatar: String? = null
    var map_title: String? = null
    var hot_live_count: String? = null
    var map_views_count: String? = null
    var url: String? = null
    /**
     * Coordinates are kept as strings in three separate pairs, so any numeric use needs parsing
     * and null handling.
     */
    var lng_google: String? = null
    var lat_google: String? = null
    var lng_tx: String? = null
    var lat_tx: String? = null
    var lng: String? = null
    var lat: String? = null
    var map_id: String? = null
    var uid: String? = null
    var classify: String? = null
    var openingHours_jintian: String? = ""
    var openingHours_jintian_ing: String? = ""
    var nid: String? = ""
    var name: String? = ""
    var synopsis: String? = null
    var openingHours_16all: String? = ""
    var hotRate: String? = ""
    var username: String? = null
    /**
     * Items are plain Base objects, not typed opening-hours records.
     */
    var openingHours_list: MutableList<Base>? = null
    var onename: String? = null
    var twoname: String? = null
    var onecount: String? = null
    var twocount: String? = null

    var openingHours: String? = ""
    var openingHours_16sub: String? = ""
    var price: String? = ""
    var classified_poi_tag: String? = ""
    var overall_rating: String? = ""
    var callFor: String? = ""
    var telephone: String? = ""
    var address: String? = ""

    var listWenzhang: MutableList<NodeModel>? = null


}
