/*
 * A mutable record extending BaseUser0 that gathers knowledge-point text, store details, notices,
 * ads, dialog logs and card data. It has no methods, so callers set and read every field directly.
 * Most text fields start empty rather than null, so readers rarely meet null unless it is
 * assigned.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseUser0

class LazyModel : BaseUser0() {
    /**
     * Starts null, unlike most text fields in this class.
     */
    var firstTitle:String?=null;
    var listImg: ArrayList<String>? = null;//发圈图片
    var content: String? = "";
    var contentAll: String? = "";
    var paragraphId: String? = "";//知识点id
    var paragraphId2: String? = "";//知识点id
    var logid: String? = "";//知识点记录id
    var paragraphStatus: String? = "";//知识点状态 1公开 2私有
    /**
     * Starts as "0", which is neither of the two category values noted beside it.
     */
    var type: String? = "0";//知识点类别 1需求2能力
    var paragraphIsDisplay: Boolean? = false;//知识点是否显示 0显示 1隐藏
    var paragraphNum: Int? = 0;
    var parentName: String? = "";
    var catalogueStr: String? = "";//知识目录
    var phoneNumJson: String? = "";//电话
    var address: String? = "";//地点
    var upateAt: String? = "";//upateAt
    var upateAt2: String? = "";//upateAt
    var businessHours: String? = "";//营业时间
    var author: String? = "";//名称
    var notice: String? = "";//通知消息
    var noticeStatus: String? = "";//通知状态 0不显示 1已读 2未读
    var lng: String? = "";
    var lat: String? = "";
    var cid: String? = "";//门店cid
    var faceImg: String? = "";//头像
    var nid: String? = "";
    var adversModel: AdversModel? = null;
    var listAd: List<AdModel>? = null;
    var listLogs: List<DialogModel>? = null;
    var manName: String? = "";
    var manSonName: String? = "";
    var manSonSonName: String? = "";
    var titleFloat: String? = "";
    var manStart: Boolean? = false;
    var manEnd: Boolean? = false;
    var manSonStart: Boolean? = false;
    /**
     * This field and the two counters below are non-null with defaults, so they need no null
     * checks.
     */
    var catalogueSelected: Boolean=false;
    var numComment:Int=0;
    var numLive:Int=0;
    var numLogs: String? = "";
    var cardKeys:String?="";
    var cardJson:String?="";
    /**
     * Nullable, but starts at 0.
     */
    var cardIndex:Int?=0;
}
