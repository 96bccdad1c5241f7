/*
 * Holds one promotion-related record as mutable properties on top of BaseUser0, with no behaviour
 * beyond property access. The companion PromotionsColors keeps three colour names in private
 * shared vars, reachable only through its getters and setters, so a change through a setter is
 * seen by every caller in the process. Each new instance reads the gray name once, at
 * construction, to fill colorType. Call setGray before creating any model that should start with
 * the new value; instances that already exist keep the old one.
 */
package com.lorvinix.model

import com.mvc.calendar.CalendarBean
import com.lorvinix.model.base.BaseUser0

open class PromotionsModel : BaseUser0() {
    var startTime: String? = null
    var countLive: Int = 0
    var countComment: Int = 0
    /*接口类型*/
    var apiIs: String? = null

    /* PromotionsColors */
    var colorType: String = PromotionsColors.getGray()

    var typeStr: String? = ""

    var startAnim: Boolean = false

    var list: List<Any>? = null
    var listM: List<String>? = null
    var listN: List<Int>? = null
    var list1: List<Any>? = null

    var content: String? = null
    /**
     * Counts such as this one and countHx are strings that default to "0", not Int, so callers
     * must parse them before doing arithmetic.
     */
    var countSd: String? = "0"
    var listSd: List<MixtureModel>? = null

    var luggageSystemText: String? = ""
    var foodPriceText: String? = ""
    var buyingSkillText: String? = ""

    var airlines_info: String? = ""
    var cutContent: String? = ""
    var airlineId: String? = ""
    var airlineName: String? = ""

    var comment: String? = null

    var priceStatus: String? = ""
    var priceStatusDes: String? = ""
    var priceStatus0528: String? = ""
    var priceStatusDes0528: String? = ""

    var xTitleH: String? = null
    var xTitleC: String? = null
    var xTitleP: String? = null

    /**
     * Year, month and day all start at -1, which no real date part takes, so a model whose date
     * was never set can be detected by checking for -1.
     */
    var year: Int = -1
    var month: Int = -1
    var day: Int = -1

    var week: String? = null

    var direction: String? = "1"
    var state: CalendarBean.State = CalendarBean.State.NOT_SELECT
    var showLeft: Int = -1// 0 高，1中，2低

    var reserveStr: String? = null
    var aviation: String? = null

    var viewChange: Int = 0


    var isToday: Int = 0

    var isDayEnd = false

    var monthFlag: Int = 0


    /* 赛单专用
    *
    * */
    var listHx: List<Any>? = null

    var price: String? = ""
    var showdeal_price: String? = ""
    var DCalendared_price: String? = ""
    var is_taxation: String? = ""
    var show_deal_id: String? = ""
    var is_round_trip: String? = ""


    var nidSaiDan: String? = null
    var nidSaiDanName: String? = null


    var countHx: String? = "0"
    var historyTitleName: String? = ""


    var startRegion: String? = ""
    var endRegion: String? = ""

    var idNext: String? = null
    var fileUrl: String? = null
    var bottomDes: String? = null

    var mAdversModel: AdversModel? = null

    var isFirst: Boolean = false

    /* dayAll 组件自己再用的
     */
    var dayAll: Int = 0

    var nid: String? = null
    var name: String? = null
    var typeApi: String? = null
    var commentOrder: String? = null
    var tid: String? = null


    /*折叠状态
    * */
    var zhanKaiStatus: String? = "-1"


    /**
     * This companion object has a name, so its members are called on PromotionsModel itself. Its
     * three private vars start as "red", "blue" and "gray", and they change only through the
     * setters below.
     */
    companion object PromotionsColors {
        private var RED: String = "red"
        private var BLUE: String = "blue"
        private var GRAY: String = "gray"
        fun getRed(): String {
            return RED
        }

        fun getBlue(): String {
            return BLUE
        }

        fun getGray(): String {
            return GRAY
        }

        fun setRed(red: String) {
            RED = red
        }

        fun setBlue(blue: String) {
            BLUE = blue
        }

        fun setGray(gray: String) {
            GRAY = gray
        }
    }

}
