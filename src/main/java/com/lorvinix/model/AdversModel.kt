package com.lorvinix.model

/**
 * 启动页广告
 */
class AdversModel : Base() {
    /**
     * Times default to 0 rather than null, so an unset time reads as 0.
     */
    var starttime: Long? = 0//开始时间
    var endtime: Long? = 0//结束时间
    var days: Long? = 0//天数
    var switch: String? = ""//是否开启
    var imgurl: String? = ""//图片地址
    var url: String? = ""//跳转地址
}
