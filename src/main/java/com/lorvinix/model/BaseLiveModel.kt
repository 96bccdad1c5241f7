/*
 * Adds three lists of Info to BaseUser0, and each list starts null.
 */
package com.lorvinix.model

import com.mvc.info.Info
import com.lorvinix.model.base.BaseUser0

open class BaseLiveModel : BaseUser0() {

    //直播间的文字提醒信息
    var liveTitleUrl: List<Info>? = null

    //直播间的标签信息
    var liveHotTag: List<Info>? = null

    var liveHotRegion: List<Info>? = null

}
