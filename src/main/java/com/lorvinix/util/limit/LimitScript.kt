package com.lorvinix.util.limit

import android.content.Context
import com.lorvinix.util.ApiSwitchChecker
import com.lorvinix.util.ToastUtil

/**
 * Tells the user when the server has switched the app's requests off for now (the config's
 * temporary api switch, ApiSwitchChecker).
 */
class LimitScript(private val context: Context?) {
    fun check() {
        if (ApiSwitchChecker(context).isApiEnabled("LimitScript")) {
            ToastUtil.getInstance().showShortToastBottom("服务器维护中，请稍后再试")
        }
    }
}
