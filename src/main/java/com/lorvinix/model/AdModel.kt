package com.lorvinix.model

import com.mvc.info.Info
import com.lorvinix.model.base.Base0

/**
 * Most fields are nullable yet default to an empty string, so an unset value may read as "" rather
 * than null.
 */
class AdModel : Base0() {
    var cityName: String? = ""//城市
    var listImg: List<Info>? = null//广告列表
    var newList: Boolean = false//是否新的广告列表
    var typeClass: Int? = 0//广告类型
    //base----------------------------------------------------------
    var cid_: String? = ""//频道分类
    var type: String? = ""//广告类型
    var type_: String? = ""//是否官方
    var name: String? = ""//名字
    var url: String? = ""//原文链接
    var classify: String? = ""//广告所属分类
    var copywriting: String? = ""//文案
    var description: String? = ""//描述
    var module_: String? = ""//需要的素材模块
    var touFangId: String? = ""//广告投放id
    var suCaiId: String? = ""//广告素材id
    var tid: String? = ""//帖子id
    /**
     * Counts are held as strings and must be parsed before any arithmetic.
     */
    var count_zan: String? = ""//喜欢数
    var count_comment: String? = ""//评论数
    var flag: String? = ""//是否需要再次请求接口
    var imgRatio: String? = ""//图片比例
    var vertiserId: String? = ""//广告主ID
    var vertiserName: String? = ""//广告主名称
    var endtime: String? = ""//结束时间
    /** the feed's new-user scheme the ad belongs to (as Info.program) */
    var program: String? = ""
}
