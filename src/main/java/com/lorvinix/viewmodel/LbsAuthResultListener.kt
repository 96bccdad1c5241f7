/*
 * Listens for map SDK authorization results and reports each status code as an analytics event.
 * Which event is reported depends on the key held in the shared reference, which is read when the
 * result arrives.
 */
package com.lorvinix.viewmodel

import com.baidu.lbsapi.auth.LBSAuthManagerListener
import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil
import kotlin.jvm.internal.Ref
import unnamed.AppConfig

class LbsAuthResultListener internal constructor(private val ref: Ref.ObjectRef<String?>) : LBSAuthManagerListener {
    override fun onAuthResult(status: Int, message: String?) {
        val statusMessage = " onAuthResult  status=$status ，，，，，，"
        if (AppConfig.isDebugMode) {
            " onAuthResult  status=$status  。  str=$message"
        }
        // The same label is passed for both event arguments; for example, status 0 gives "zdy_0".
        val str = "zdy_$status"
        val authKey = ref.element
        // The reported event depends on which map key was used for authentication
        val result = "YOUR_BAIDU_MAP_AK".equals(authKey, ignoreCase = true)
        if (result) {
            AnalyticsUtil.reportEvent(R.string.map032, str, str)
        } else {
            AnalyticsUtil.reportEvent(R.string.map033, str, str)
        }
    }
}
