/*
 * Holds one mixed feed entry as mutable properties on top of BaseUser0: optional sub-models, ids,
 * display text and boolean flags. It has no methods, so callers set and read fields directly. The
 * nested MixtureModel lists let one instance hold further entries.
 */
package com.lorvinix.model

import com.mvc.info.Info
import com.lorvinix.model.base.BaseUser0
import com.lorvinix.presenter.shaidan.PresenterShaiDan

class MixtureModel : BaseUser0() {
    //如果是投放广告
    var adModel: AdModel? = null
    //广告集合
    var adversModel: AdversModel? = null
    //不刷新评论模型
    var commentModel: CommentModel? = null
    //资讯模型集合
    var list: MutableList<MixtureModel>? = null
    //曝光的广告
    var list1: MutableList<MixtureModel>? = null
    //精髓去广告
    var essence: String? = null
    //加精的id
    var qid: String? = null
    //投放表单数据
    var formModel: FormModel? = null
    //个人中心信息
    var loginModel: LoginModel? = null
    //不刷新登录信息id
    var loginId: String? = null

    var content: String? = null

    var faceImg: String? = null

    var info: Info? = null
    //检测信息id
    var findId: String? = null
    //曝光id
    var discloseId: String? = null
    //附近推广商发现
    var listPromotionModel: List<Any>? = null
    //显示预告提示
    var showYuGao: Boolean = false

    //拼接广告集合
    var listM: List<Any>? = null
    //顶部广播
    var headDiscloseModel: HeadDiscloseModel? = null
    //添加筛单元素
    var shaiDanId: String? = null

    //推广活动id
    var promotionId: String? = null
    //添加  一张banner
    var withBanner = false

    //是否解析缓存
    var  parseCache = false
    //是否为添加的  spaniner 导航类型
    var withSpan = false

    //是 离我最近  导航类型
    var withNavi = false

    var shaiDanType: PresenterShaiDan.Type? = null

    var noListData = false
    var des: String? = null
    //中部发车展示顶部推广信息
    var showTopView = true

    /**
     * Defaults to true, like showTopView, while the other flags start false.
     */
    var isStream = true

    /**
     * custom0 and custom1 start at 1 and headNum at 0 even though they are nullable; the strings
     * below start empty rather than null.
     */
    var custom0: Int? = 1
    var custom1: Int? = 1
    var headNum: Int? = 0
    var reduction: String? = ""
    var typeStr: String? = ""
    var displayStr: String? = ""
    var dateline: String? = ""


}
