/*
 * Mutable data holder built on BaseUser0 that carries partner listing, filter, paging and
 * detail-comment values; every property is nullable, with strings starting as null and numbers
 * starting at 0.
 */
package com.lorvinix.model

import com.mvc.info.Info
import com.lorvinix.model.base.BaseUser0

/**
 * Declared open, so other classes can extend it; it adds only properties and no methods of its
 * own.
 */
open class PartnerModel : BaseUser0() {
    var cTime: String? = null
    var httpDes: String? = null
    var partner_avatar: String? = null
    var partner_description: String? = null
    var partner_destination: String? = null
    var partner_filter_backtime: String? = null
    var partner_filter_city: String? = null
    var partner_filter_destination: String? = null
    var partner_filter_seid: String? = null
    var partner_filter_startplace: String? = null
    var partner_filter_time: String? = null
    var partner_gender: String? = null
    var partner_id: String? = null
    var partner_position: String? = null
    var partner_startPlace: String? = null
    var partner_uid: String? = null
    var partner_userName: String? = null
    var partner_commentCount: String? = null
    /**
     * Time values are Long? but start at 0 rather than null, so unset values read as 0 until null
     * is assigned explicitly.
     */
    var partner_startTime: Long? = 0
    var partner_backTime: Long? = 0
    var partner_fid: String? = null
    var listBanner: List<Info>? = null
    var partner_filter_spid: Int? = 0
    var partner_dateline: Long? = 0
    var partner_filter_type: String? = null
    var flag: String? = null
    var partner_pageNum: Int? = 0


    /**
     * Both this counter and the paging fields start at 0, not null.
     */
    var partner_num: Int? = 0

    //partner detail
    var partner_cutcontent: String? = null
    var PDetail_avatar: String? = null
    var PDetail_commentid: String? = null
    var PDetail_content: String? = null
    var PDetail_uid: String? = null
    var PDetail_id: String? = null
    var PDetail_touid: String? = null
    var PDetail_username: String? = null
    var PDetail_tousername: String? = null
    var PDetail_cTime: Long? = 0

    var content: String? = null
    /**
     * The element type is PartnerModel itself, so one instance can carry a list of further
     * instances that each have the same full field set.
     */
    var listInfo: List<PartnerModel>? = null
    var partner_page: Int? = 0

    var guideid: String? = null
    var from_: String? = null
    /**
     * Starts as false rather than null.
     */
    var publishNew:Boolean? = false

    var pid:String? = null
    var codeService:Int? = 0
}
