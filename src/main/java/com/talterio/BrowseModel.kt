/*
 * Holds one item's data as a mutable, serializable set of properties read by the browse list
 * holders. Almost every field is nullable but starts at an empty string, zero, one or -1, so
 * readers must handle both the default and null. Child items sit in list, so a model can form a
 * tree.
 */
package com.talterio

import java.io.Serializable

open class BrowseModel : Serializable {
    var idString: String? = ""
    var title: String? = ""
    /**
     * The map-list holder loads this as the image URL and shows a gray placeholder when
     * StringHelper reports it empty.
     */
    var avatar: String? = ""
    //#card
    var viewType = -1
    var status: String? = ""
    var msgError: String? = ""
    var mapType0: String? = ""
    var withShadow = true
    var alphaShadow: String? = ""
    var countNum: Int? = 0
    var countComment: String? = ""
    var countViews: String? = ""
    /**
     * The map-list holder shows its matching badge only when this is exactly "1"; empty, null or
     * any other value hides it.
     */
    var genxin: String? = ""
    /**
     * The same "1" rule applies here for the other badge in the map-list holder.
     */
    var kanguo: String? = ""
    var sons: String? = ""
    var commentListId: String? = ""
    var infoUrl: String? = ""
    //#vparent/vperson
    var subTitle: String? = ""
    var subDesc: String? = ""
    var subDirection: String? = ""
    var subShow: String? = ""
    var latCenter: Double? = 0.0
    var lonCenter: Double? = 0.0
    var zoom: Float? = 1f
    var phoneDensity: Float? = 1f
    var phoneWid: Int? = 0
    var phoneHei: Int? = 0
    var cardWidOrigin: Int? = 0
    var cardWid: Int? = 0
    var cardHeight: Int? = 0
    var anchorX: Float? = 0f
    var anchorY: Float? = 0f
    var lat: Double? = 0.0
    var lon: Double? = 0.0
    var mapTitle: String? = ""
    var cid: String? = ""
    var distance: String? = ""
    var areaSkin: String? = ""
    var idCard: String? = ""
    var cardCount: String? = ""
    var reason: String? = ""
    var type_0: String? = ""
    var name: String? = ""
    var tag: String? = ""
    var url: String? = ""
    var skin: String? = ""
    var routeType: String? = ""
    var yOffset: Float? = 0f
    var xOffset: Float? = 0f
    var degree: Double? = 0.0
    var withJianTou: Int? = 0
    var corner: String? = ""
    var des0: String? = ""
    /**
     * The map-list holder shows this, not des0, as the description text.
     */
    var des1: String? = ""
    var img: String? = ""
    var pointType: Int? = 0
    /**
     * Null by default, unlike the string fields, so code that walks child items must check for
     * null first.
     */
    var list:List<BrowseModel>? = null
    var userJiLu = false
    var ad_url: String? = null
    var ad_img: String? = null
    var nid: kotlin.String? = null
    var iNodeBoxNum: kotlin.String? = null
    var iNodeName: kotlin.String? = null
    var map_id_last: kotlin.String? = null
}
