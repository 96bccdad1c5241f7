/*
 * Mutable holder of nullable string fields for register, login and user-info data plus an error
 * message; it has no logic, so callers assign and read fields directly.
 */
package com.lorvinix.model

import com.lorvinix.model.base.BaseUser0

class LoginModel() : BaseUser0() {
    var registerMobileID: String? = null
    var registerAvatarurl: String? = null
    var registerUid: String? = null
    var registerStatus: String? = null
    var loginStatus: String? = null
    /**
     * The login fields start as "" rather than null, unlike the others.
     */
    var loginUid: String? = ""
    var loginAvatar: String? = ""
    var loginUserName: String? = ""
    var userInfo_uid: String? = null
    var userInfo_regdate: String? = null
    var userInfo_email: String? = null
    var userInfo_avatarurl: String? = null
    var userInfo_credits: String? = null
    var userInfo_groupid: String? = null
    var userInfo_newpm: String? = null
    var userInfo_newprompt: String? = null
    var userInfo_username: String? = null
    var errorMsg: String? = null
}
