/*
 * Holds mutable state for one item and extends BaseLiveModel. It has no methods, so callers read
 * and write every value directly. Most text properties start as empty strings and most lists as
 * null. The type nests through listLocation, listDetail and LocationModel.list.
 */
package com.lorvinix.model

import com.mvc.info.Info
import com.mvc.tag.Tag0

class LiveModel0 : BaseLiveModel() {
    /**
     * Holds more LiveModel0 instances, so items can form trees of any depth.
     */
    var listLocation: List<LiveModel0>? = null
    /**
     * LocationModel also holds LiveModel0 lists, so the two types can nest inside each other.
     */
    var listLocationType: List<LocationModel>? = null
    var listCountryHistory: List<Info>? = null

    var hotRate: String? = ""
    var nid: String? = ""
    var name: String? = ""
    var openingHours: String? = ""
    var price: String? = ""
    var classified_poi_tag: String? = ""
    var overall_rating: String? = ""
    var callFor: String? = ""
    var distance: String? = ""
    var latDouble: Double? = 0.0
    var lonDouble: Double? = 0.0
    var lat_tx: Double? = 0.0
    var lon_tx: Double? = 0.0

    var hotel_id: String? = ""
    var hotel_name: String? = ""
    var hotel_score: String? = ""
    var hotel_comments_num: String? = ""
    var hotel_channel: String? = ""
    var hotel_price: String? = ""
    var hotel_url: String? = ""
    var hotel_pic_url: String? = ""
    var hotel_volume: String? = ""
    var hotel_channel_title: String? = ""
    var hotel_reserve_price: String? = ""

    var listHotel: List<Info>? = null
    var youhua_fuwuqi: Boolean = false
    var shangping_error: Boolean = false

    var faceImg: String? = ""
    var gifUrl: String? = ""
    var videoUrl: String? = ""
    var videoUrlBackUp: String? = ""
    var videoId: String? = ""
    var videoDuration: Long = 0
    /**
     * Starts as "0" rather than empty, unlike most string fields here.
     */
    var videoRotation: String? = "0"
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var videoSize: Long = 0
    var videoPreview: Boolean = false

    var listImgStr: List<String>? = null
    var listImg: List<Info>? = null

    var picHei: Int = 0
    var picWid: Int = 0

    /**
     * These counters and statuses start as null, not empty, so readers must handle both null and
     * "".
     */
    var numComment: String? = null
    var numZan: String? = null
    var numCollect: String? = null
    var statusZan: String? = null
    var statusConcern: String? = null
    var statusCollect: String? = null

    var list: List<PicModel>? = null
    var picCount: Int = 0
    var itemEnd: Boolean = false
    var selected: Boolean = false
    var nid0106: String? = ""
    var cid0106: String? = ""
    var gid0106: String? = ""
    var nid_map: String? = ""
    var imgOrigin: String? = ""
    var img0: String? = ""
    var numPics: Int? = 0
    /**
     * Starts as "1" rather than empty, unlike the other string fields.
     */
    var imgorder: String? = "1"
    var allIds: String? = ""
    var fileUrl: String? = ""
    var commentId: String? = ""
    /**
     * Non-null, so assignments must supply a string; the empty default stands in until then.
     */
    var content: String = ""
    var contentCut: String = ""
    var contentLongPic: String = ""
    var time0: String? = ""
    var gid: String = ""
    var address: String = ""
    var lat: String? = ""
    var lng: String? = ""
    var viewCount: String? = ""
    var issueTypeName: String? = ""
    var sortOrder: String? = ""
    var dateline: String? = ""

    /**
     * Only this list is mutable, so holders can change its entries in place.
     */
    var listTag: MutableList<Info>? = null
    var listTag0: List<Tag0>? = null
    var listZanUser: List<Info>? = null
    var listComment: List<Info>? = null
    var listComment0: List<CommentModel>? = null

    var mNodeModel: NodeModel? = null
    var mAdversModel: AdversModel? = null
    var infoAd: AdModel? = null
    var infoBillboard: Info? = null
    /**
     * Another self-nesting list of LiveModel0, separate from listLocation.
     */
    var listDetail: List<LiveModel0>? = null
    var listRegion: List<Info>? = null
    var hotel_width: Int = 0
}
