/*
 * Profile data holder on BaseUser0; the numbers start at 0 and the strings start empty.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseUser0

class ProfileModel : BaseUser0() {
    var experience: Int? = 0
    var experienceStr: String? = ""  //  经验
    var experienceNext: Int? = 0 //  下一等级
    var disclose: String? = ""
    var shaidan: String? = "" // 晒单
    var percentPerson: String? = "" //  前百分之多少
    var essence: String? = "" // 精华
    var maxViewWid: Int? = 0
    var currentViewWid: Int? = 0
    var deltaExp: Int? = 0
    var dateline: String? = ""
    /**
     * The element type is ProfileModel itself, so nested profiles carry the same fields.
     */
    var list: List<ProfileModel>? = null
}
