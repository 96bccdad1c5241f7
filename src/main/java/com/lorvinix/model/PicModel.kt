/*
 * Holds width and height pairs for three pictures and a banner, plus two strings, on top of
 * BaseOsModel.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseOsModel

class PicModel : BaseOsModel() {
    /**
     * Sizes start at 1, so a width-to-height ratio from unset values is 1 instead of a division by
     * zero.
     */
    var pic1Wid: Int = 1
    var pic1Hei: Int = 1
    var pic2Wid: Int = 1
    var pic2Hei: Int = 1
    var pic3Wid: Int = 1
    var pic3Hei: Int = 1
    var bannerWid: Int = 1
    var bannerHei: Int = 1
    var url: String? = ""
    var origin: String? = ""
}
