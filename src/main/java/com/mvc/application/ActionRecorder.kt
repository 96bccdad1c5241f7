package com.mvc.application

import com.mvc.util.log.UserLogUtil

/**
 * Records one user action (for example agreeing to the privacy policy) in the user log as it is
 * created.
 */
class ActionRecorder(action: String) {
    init {
        UserLogUtil.getInstance().writeData(action, "", false, "", "")
    }
}
