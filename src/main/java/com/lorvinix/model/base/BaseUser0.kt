/*
 * Extends Base with author fields stored as nullable strings, mostly defaulting to empty.
 */
package com.lorvinix.model.base

import com.lorvinix.model.Base

open class BaseUser0 : Base() {

    /**
     * 作者信息
     */
    var userName: String? = ""
    var userIp: String? = ""
    var userTime: String? = ""

    var uid: String? = ""

    var userDes: String? = ""

    var avatar: String? = ""

    var signature: String? = ""
    /**
     * The level fields default to "0" instead of empty.
     */
    var medalLevelUrl: String? = "0"

    var dquanLevel: String? = "0"

    var viewCount0: String? = ""

    /**
     * Nullable Boolean, so null must be handled apart from false.
     */
    var resetImg: Boolean? = false

}
