/*
 * Mutable holder of profile display values; most counts are strings, but draftsNum and
 * historyRedPoint are Ints.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseUser0

class MeModel() : BaseUser0() {
    var numZanCollect: String? = ""
    var numFans: String = ""
    var numConcern: String = ""
    var groupTitle: String = ""
    var draftsBackground: String? = ""
    var draftsNum: Int = 0
    var medalUrl: String = ""
    /**
     * Starts at -1, not 0 like the other Ints.
     */
    var medalImgId: Int = -1//勋章图标
    var gender: String = "0"//性别
    var userMaxWidth: Int = 0
    var textColor1: Int = 0
    var historyRedPoint: Int = 0
}
