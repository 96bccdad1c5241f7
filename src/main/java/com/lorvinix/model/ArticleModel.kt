/*
 * Holds the state of one article entry in a list: counters, user and tag details, card data, share
 * text and optional ad content. It extends BaseArticleModel and has no logic of its own, so
 * callers set and read every field. Ad data can arrive as one AdversModel, one ArticleAdItem or a
 * list of ArticleAdItem.
 */
package com.lorvinix.model

import com.mvc.info.Info
import com.mvc.tag.Tag
import com.lorvinix.model.base.BaseArticleModel
import org.json.JSONArray

/**
 * Description: RecyclerView展示Item数据
 */

class ArticleModel : BaseArticleModel() {

    var listLabel: List<Tag>? = null //标签列表
    /**
     * An Int count; count_Comment below holds a String count, and this class does not keep the two
     * in step.
     */
    var countComment: Int = 0 //被评论的次数
    var fileUrl: String? = null
    /**
     * Defaults to an empty string rather than null, as does cardJson.
     */
    var cardKeys: String? = ""
    var cardJson: String? = ""
    var cardIndex: Int? = 0
    var list: List<Info>? = null
    var list1: List<Info>? = null
    var listM: List<String>? = null
    var listM1: List<String>? = null
    var shareMessage: String? = null
    var isAd: String? = null //是否广告
    var showAd: String? = null //是否需要显示广告
    var mAdversModel: AdversModel? = null //广告数据
    var advertising: ArticleAdItem? = null
    var alibcArray: JSONArray? = null
    /**
     * Starts at -1, so an unset value differs from zero.
     */
    var customAdType: Int = -1// 是否需要显示自定义广告
    var statusZan: String? = null //是否点赞
    var statusComment: Int = 0 //是否评论
    var tags: String? = null
    var listBillboard: List<Info>? = null
    var strBillboard: String? = null
    var numBB: String? = null
    var faceImg: String? = null
    /**
     * The three timing values are nullable Doubles that start at 0.0.
     */
    var time0: Double? = 0.0
    var timeHttp: Double? = 0.0
    var timeParse: Double? = 0.0
    var indexAd: Int? = null    // 广告分类下标
    /**
     * Starts at 1, not 0.
     */
    var phoneWid: Int? = 1
    var listAd: List<ArticleAdItem>? = null
    var isTop: String? = null
    var userSignature: String? = null
    /**
     * String counters start at "0", so readers get "0" unless the field is set to null.
     */
    var count_Zan: String? = "0"
    var count_Comment: String? = "0"
    var count_Collect: String? = "0"
    var isEssence: String? = null
    var statusCollect: String? = null
    var statusFollow: String? = null
    var areaName: String? = null //用户所在地区
    var views: String? = "0"
    var userGender: String? = "0"
    var content: String? = null
    var from: String? = "0"
    var cTime: String? = "0"
    var lastDateline: String? = "0"
    var pushTime: Long? = 0L // 推送时间
    var isPush0123: Boolean = false //是否是推送数据之一
    var dataFromQiNiu: Boolean = false //是否从七牛拉数据
    var commentOrder: String? = null
    var tagId: String? = null //标签id
    // 广告子内容
    class ArticleAdItem {
        var adId: String? = null
        var adName: String? = null
        var title: String? = null
        var imageUrl: String? = null    //图片链接
        var clickUrl: String? = null    //点击链接
        var type: String? = null    //链接类型
        var source: String? = null
        var desc: String? = null
        var startTime: String? = null    //广告开始时间
        var endTime: String? = null   //广告结束时间
        var target: String? = null
        var label: String? = null
        var position: String? = null    //广告带列表下标
        var extra: String? = null
        var tag: String? = null   //广告标签
        var text: String? = "" //广告内容
        var alpha: Float = 1F
    }

    /**
     * All three third-party fields start as null.
     */
    var third_party_type: String? = null
    var third_party_name: String? = null
    var third_party_nameid: String? = null

}
