/*
 * Holds one search result as mutable properties that start as null, an empty string or false, and
 * can nest further results of the same type through list, so one object can carry a whole result
 * set. Coordinates and other values are kept as strings, so callers must parse them. The companion
 * object only defines string constants and holds no state.
 */
package com.lorvinix.model

class SearchModel : Base() {
      /**
       * addData is one of the few non-nullable fields and starts false.
       */
      var addData: Boolean = false
      /**
       * adcode starts as an empty string rather than null, so a check for a missing code has to
       * test both null and empty, since a parser may still set null.
       */
      var adcode: String? = ""
      var address: String? = null
      var apiType: String? = null
      var belongid: String? = null
      var bold: String? = null
      var desc: String? = null
      var detailImgs: String? = null
      var detailInfo: String? = null
      var detailURL: String? = null
      var eshortname: String? = null
      var flow_type: String? = null
      var gid: String? = null
      var gname: String? = null
      var hot: String? = null
      var img: String? = null
      var is_ci: String? = null
      var json: String? = null
      var keyWord: String? = null
      var label: String? = null
      /**
       * lat and lng are strings, so any numeric use must parse them and cope with null, empty or
       * malformed values; lngTx and latTx further down are a separate pair with the same rules.
       */
      var lat: String? = null
      var lng: String? = null
      /**
       * Children are of the same type and may nest to any depth; null means no children were set.
       */
      var list: List<SearchModel>? = null
      var maptype: String? = null
      var mapZoom: String? = null
      var match: String? = null
      var nickname: String? = null
      var queue: String? = null
      var ratecode: String? = null
      var searchType: String? = null
      var specialOffer: String? = null
      var tel: String? = null
      var openingHours: String? = ""
      var theorder: String? = null
      var timezone: String? = null
      var titleEn: String? = null
      var titleLocal: String? = null
      var type: String? = null
      var typeBehavior: String? = null
      var typeDetail: String? = null
      var url: String? = null
      var weathercode: String? = null
      var china: String? = ""
      /**
       * There is one uid field for each of baidu, gaode, tengxun and apple here, plus sifangMapUid
       * after the companion object, and all start empty.
       */
      var baiduMapUid: String? = ""
      var gaodeMapUid: String? = ""
      var tengxunMapUid: String? = ""
      var appleMapUid: String? = ""
      var clickMapPoi: String? = ""
      var province_city_district: String? = ""
      var tag: String? = ""
      var tagSub: String? = ""
      var price: String? = ""
      var lngTx: String? = null
      var latTx: String? = null
      var cardType: String? = ""
      var nid: String? = ""
      var targetMapId: String? = ""
      var searchCid: String? = ""
      var views_ios: String? = null
      var views_web: String? = null
      var views_android: String? = null
      companion object{
            /**
             * Each of these four values reappears inside a matching Api_ constant, for example
             * gaode inside api_gaode_zdy, while baidu has an Api_ constant but no value here.
             */
            const val Teng_Xun_417 = "tengxun"
            const val Apple_417 = "apple"
            const val Gao_De_417 = "gaode"
            const val Si_Fang_417 = "sifang"
            const val Api_Gaode = "api_gaode_zdy"
            const val Api_Baidu = "api_baidu_zdy"
            const val Api_Tengxun = "api_tengxun_zdy"
            const val Api_Apple = "api_apple_zdy"
            const val Api_SiFang = "api_sifang_zdy"
            const val TypeInode = "inode"
            const val TypeRegion = "region"
            const val TypeLzb = "lazy_bag"
            const val TypeLazyMapZdy = "lazymapzdy"
            const val TypeLazyMap = "play_map"
      }
      /**
       * Although it is declared after the companion object, this is an ordinary instance property
       * with the same empty default as the other uid fields.
       */
      var sifangMapUid: String? = ""
}
