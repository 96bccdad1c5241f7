package com.lorvinix.util

import android.content.Context
import com.lorvinix.util.config.ConfigUtil
import kotlin.concurrent.thread

/**
 * Run when the home screen comes back: fetches the server config again in the background once
 * five minutes have passed since the last fetch (ConfigUtil.fetchConfigData keeps the time).
 */
class StartupChecker(context: Context?) {
    fun check() {
        thread {
            try {
                ConfigUtil().fetchConfigData(false, true, ConfigUtil.FIVE_MINUTE_INTERVAL, false, "StartupChecker")
            } catch (ignored: Exception) {
            }
        }
    }
}
