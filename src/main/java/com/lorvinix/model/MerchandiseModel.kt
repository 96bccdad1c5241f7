/*
 * Mutable item record with a code and a list of further MerchandiseModel items, so one object can
 * nest others.
 */
package com.lorvinix.model

import android.text.SpannableString
import com.lorvinix.model.base.Base0

class MerchandiseModel() : Base0() {
    var code: Int? = 0
    /**
     * Null until assigned, so readers must check before iterating.
     */
    var list: MutableList<MerchandiseModel>? = null
    var istk: String? = ""
    var status: String? = ""
    var statusFeiZhu: String? = ""
    var mall: String? = ""
    var open_iid: String? = ""
    var price: String? = ""
    var price_wap: String? = ""
    var reserve_price: String? = ""
    var clickurl: String? = ""
    var name: String? = ""
    var name_1: String? = ""
    var subject: String? = ""
    var cTime: String? = ""
    var idString: String? = ""
    var order: String? = ""
    var avatarurl: String? = ""
    var url: String? = ""
    var type_: String? = ""
    var msgAdminInfo: String? = ""
    var address: String? = ""
    /**
     * Styled text; it starts null, unlike the string fields, which start as "".
     */
    var spanStr:SpannableString? = null
}
