/*
 * Holds the state of one form entry as mutable properties with defaults, on top of what BaseUser0
 * provides. No field is computed from another here, and nothing checks that values agree, so the
 * code that sets them must keep them consistent. Most text fields start as empty strings rather
 * than null. A few counts and prices start at -1, and every list starts as null.
 */
package com.lorvinix.model

import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseUser0
import com.lorvinix.presenter.shaidan.PresenterShaiDan

class FormModel : BaseUser0() {
    var discloseType0 = 3// 当前条目是否公开 1(仅自己可见)，2（仅好友可见）3（所有人可见）
    var isEdit = false
    var renShu: String? = ""
    var SQid: String? = ""
    var aids: String? = ""// 依次传上传图片结果
    var picAllStr: String? = ""
    var pic0: String? = ""
    var tips: String? = null
    var renJunHanShui: String? = ""
    var dingDanZongJia: String? = ""
    var danChengWangFan: String? = ""
    var publishStatus: String? = ""
    var chuFaCity: String? = ""
    var chuFaCityId: String? = ""
    var fanHuiCity: String? = ""
    var fanHuiCityId: String? = ""
    var airline: String? = ""
    var airline_name: String? = ""
    var airlineByWrite: String? = ""
    var gouMaiShiJian: String? = ""
    var feiXingShiJian: String? = ""
    var gouMaiXinDe: String? = ""
    var meiWanFangJia: String? = ""
    var hotel: String? = ""
    var gouMaiQuDao: String? = ""
    var ruZhuShiJian: String? = ""
    var leiXing: String? = ""
    var xingZhi: String? = ""
    var youXiaoQi: String? = ""
    var youXiaoQiBegin: String? = ""
    var youXiaoQiEnd: String? = ""
    /**
     * Starts as the string "-1", unlike the empty default of the other text fields, so an
     * emptiness check does not treat a fresh instance as unset.
     */
    var jiPiaoBaoLiaoHangXian: String? = "-1"
    var cangWei: String? = ""
    var cangWeiName: String? = ""
    /**
     * These lists stay null until assigned, so readers must null-check before adding to them.
     */
    var picList: MutableList<String>? = null
    var listAids: MutableList<String>? = null
    var listN1: MutableList<Any>? = null
    var listPicAll: MutableList<Base0>? = null
    var listPicOrigin: MutableList<String>? = null
    var equipment: String? = ""
    var network: String? = ""
    var timeout: String? = ""
    var wechatGroup: String? = ""
    var browseNum: String? = ""//浏览数
    var isshare: String? = "0"//是否是转发的文章，默认值是0
    var is_old: String? = ""

    var priceDes: String? = "含税"// 价格描述 含税或净价
    var youXiaoQiLeiXing: String? = "" // 有效期类型
    var dCalendaredCount: String? = ""
    /**
     * Starts at -1 rather than 0, and the type also allows null, so readers must handle both
     * cases; showdealPrice and airlinesRouteCount follow the same pattern.
     */
    var dCalendaredPrice: Int? = -1
    var showdealCount: String? = ""
    var showdealPrice: Int? = -1
    var airlinesRouteCount: Int? = -1// 航线数
    var hangXianId: String? = ""
    var describe1: String? = ""
    var describe2: String? = ""
    var buyingway: String? = ""
    var filter_is: String? = ""
    var historyType: String? = ""//历史记录类型
    var is_essence:String? = ""//置精
    var historyFrom: String? = "" //历史来源页面
    /**
     * This uses a type nested in PresenterShaiDan, so the model depends on that presenter class.
     */
    var type: PresenterShaiDan.Type? = null // 晒单页面的Type内部类
    /**
     * Unlike listN1, this list's element type allows null entries.
     */
    var list: MutableList<Any?>? = null// Items
    var subStr: String? = null
    /**
     * Both bounds are non-null and default to 0, so an unset range reads as empty; nothing here
     * checks them against subStr.
     */
    var subStart: Int = 0
    var subEnd: Int = 0
    var idBelong: String? = null
    var statusZan: String? = null// 是否点赞
    var statusCollect: String? = null// 是否收藏过
    var statusConcern: String? = null// 是否关注
    var numComment: String? = null// 评论数量
    var numZan: String? = null// 点赞数量
    var dateline: String? = ""
    var videoUrl: String? = "" // 视频
    var typeStr: String? = ""
    var displayStr: String? = ""
    var typeOriginal: String? = ""// 原始类型
    var publishCode = 0// 发布草稿编号

}
