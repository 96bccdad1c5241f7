/*
 * Holds many independent mutable properties on top of BaseUser0 and has no methods of its own.
 * Every property starts with a default, so an instance can be created empty and filled in one
 * field at a time, in any order. Several lists hold CoordModel itself, so one instance can carry
 * child items of the same shape. Other lists hold Info, Tag, MerchandiseModel or
 * InfoNodeListAllBean entries.
 */
package com.lorvinix.model

import com.mvc.bean.InfoNodeListAllBean
import com.mvc.info.Info
import com.mvc.tag.Tag
import com.lorvinix.model.base.BaseUser0

class CoordModel : BaseUser0() {

    var coord_scenicid: String? = null
    var coord_name: String? = null
    var params4: String? = null
    /**
     * A read-only List, so callers replace the whole list rather than adding to it in place.
     */
    var listBillboard: List<Info>? = null


    var startTime: String? = null
    var backTime: String? = null
    var theOrder: String? = null
    var timezone: String? = null
    /**
     * A MutableList that starts as null, so appending in place needs a list to be assigned first.
     */
    var describeList: MutableList<String>? = null
    var sinanick_name: String? = null
    var listComment: List<Info>? = null
    var listZan: List<Info>? = null
    var baidu_lat: String? = null
    var baidu_lng: String? = null
    var areaName: String? = null
    var lat: String? = null
    var lng: String? = null
    var mapZoom: String? = null

    var coord_detail_title: String? = null
    var coord_detail_title_sub: String? = null
    /**
     * Non-null and defaulting to 0, so an unset value cannot be told apart from an explicit 0.
     */
    var codeOrder: Int = 0
    var coord_title_cn: String? = null
    var coord_title_en: String? = null
    var coord_title: String? = null
    var coord_imgCount: String? = null
    var units: String? = null
    var coord_cost: String? = null
    /**
     * Items share this class's shape, so nesting depth depends only on what callers assign.
     */
    var listLucky: List<CoordModel>? = null
    var content: String? = null
    var codeService: Int = 0
    var rListImgs: MutableList<String>? = null
    var listTag: List<CoordModel>? = null
    /**
     * Holds Tag entries, while listTag holds CoordModel entries.
     */
    var listTag3: List<Tag>? = null


    /**
     * Nullable although it starts as false, so reads must still handle null if null is assigned.
     */
    var booleanAll: Boolean? = false


    var listSecond: MutableList<CoordModel>? = null

    var coord_commentId: String? = null
    var coord_commentContent: String? = null
    /**
     * Counts in this group are Strings, while coord_commentTotal below is an Int.
     */
    var count_zan: String? = null
    var coord_commentCount: String? = null
    var coord_commentUserName: String? = null
    var coord_commentUserScore: String? = null
    var coord_commentUserTime: String? = null
    var coord_commentUserZan: String? = null
    var coord_commentUserId: String? = null
    var coord_commentCommentId: String? = null
    var coord_commentTotal : Int = 0


    var wenlukaTitle: String? = null
    var wenlukaAddress: String? = null

    var nid: String? = null

    var listMerchandise: MutableList<MerchandiseModel>? = null

    var coord_ticketTitle: String? = null
    var coord_ticketImgUrl: String? = null
    var coord_origin: String? = null
    var coord_keyid: String? = null

    var numMerchandise: String? = null
    var numStrategy: String? = null
    var numBillboard: String? = null
    /**
     * Starts at 1f but stays nullable, so any use must handle null.
     */
    var phoneDensity: Float? = 1f

    var coord_location: String? = null
    var coord_location_long: String? = null
    var coord_location_lat: String? = null
    var huoXing: String? = null //活星
    var biaoQianStr: String? = null
    var traffic: String? = null
    var tid: String? = null
    var uidQlist: String? = null



    /**
     * Each of these four lists is typed to a different nested bean class of InfoNodeListAllBean.
     */
    var listNodeWenda: List<InfoNodeListAllBean.MsgBean.WendaBean>? = null
    var listNodeYueban: List<InfoNodeListAllBean.MsgBean.YuebanBean>? = null
    var listNodeWenzhang: List<InfoNodeListAllBean.MsgBean.ClassifyNumBean.WenzhangBean>? = null
    var listNodeLive: List<InfoNodeListAllBean.MsgBean.LiveBean>? = null


    var origin_ : String? = null

    var imgOrigin : String? = null

    var serviceInfo: String? = null

    var cTime: String? = null

    var url: String? = null

    var coord_url: String? = null
    var type_: String? = null



    var list: MutableList<CoordModel>? = null

    var coord_collect: Int = 0 //收藏状态

    var statusCollect: String? = null //收藏之后改

    /**
     * Nullable although it starts at 0.
     */
    var phoneWid: Int? = 0

    var phoneNum: String? = null



    var coord_classify: String? = null //分类

    var coord_score: String? = null

    var coord_bookTitle: String? = null //预约标题

    var coord_bookList: MutableList<CoordModel>? = null //预约列表

    var name:String? = null

    var coord_bookUrl: String? = null

}
