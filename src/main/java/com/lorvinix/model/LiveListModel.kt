/*
 * Mutable paging and display state for a live list, holding Info items as the list contents.
 */
package com.lorvinix.model

import com.mvc.info.Info

class LiveListModel : BaseLiveModel() {
    var count: Int = 0//加载时的数量
    var recommendNum: Int = 0
    var showTopView: Boolean = false//是否显示底部提示
    var liveHrName: String? = ""//直播名称
    var tagPlaceName: String? = ""//地点名称
    var sortOrder: String? = ""
    /**
     * Both page counters start at 1, not 0.
     */
    var startNum: Int = 1//当前页数
    var startNumS: Int = 1//当前页数
    var schemeId: String? = ""
    var paramsd: String? = "";

    var signTop:String?="";
    var signNew:String?="";
    var list: List<Info>? = null;

    /**
     * Ignores k; only p is kept, and it overwrites paramsd.
     */
    fun <K> setP1(k: K?, p: String?) {
        paramsd = p
    }
}
