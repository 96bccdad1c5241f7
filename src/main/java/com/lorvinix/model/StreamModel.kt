package com.lorvinix.model

import com.mvc.info.Info
import com.lorvinix.model.base.BaseUser0

class StreamModel : BaseUser0() {

    var list: List<Info>? = null//TODO item集合

    var schemeId: String? = ""//TODO 用来保存专题/合辑的id
    var startNum: Int? = 1//TODO 请求参数
    /**
     * startNum and startNumS both start at 1. startNumS keeps the refresh value, so load-more
     * changes to startNum do not overwrite it.
     */
    var startNumS: Int? = 1//TODO 记录刷新下的startNum,用来和点击加载的数量作区分

    var showTopView: Boolean = false//TODO 是否显示topView  自定义标题栏

    var jsonPuBuLiu: Boolean = false//TODO 是否是瀑布流
    var showPuBuLiu: Boolean = false//TODO 是否显示瀑布流

    var codeOrder: Int? = 3//TODO 请求参数

    var countryOrRegion: Int? = 0//TODO 请求参数
    var idLive0106: String? = ""
    var idArticle0106: String? = ""
    var idNode: String? = ""
    var idRegions: String? = ""
    var recommendNum: Int? = 0
    var count: Int? = 0//TODO 用来记录访问次数
    var uidBackup: String? = ""//保留个人主页的uid
    var hisArticle: String? = ""//添加历史文章数据
    var hisLive: String? = ""//添加历史直播数据
    var httpTag: Long? = 0L//TODO 请求标记
    var paramsd: String? = ""//TODO 接口请求参数  用来区分 执行不同的请求
    var isTopRefresh: Boolean = false//TODO 是否下拉刷新
    var isNeedReSend: Boolean = false//TODO 记录是否需要在重连重新请求数据
    /**
     * A value of -1 in typeItem and index means no pinned insert is pending.
     */
    var typeItem: Int = -1//TODO 用来判断 是否要在固定位置添加 置顶数据
    var index: Int = -1//TODO 用来记录 每次在固定位置添加数据的下一个index
    var typeStr: String? = ""//TODO 用来记录当前频道是那个角标
}
