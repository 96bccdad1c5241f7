/*
 * Records a device log entry for the signed-in user and returns a one-line text summary of the
 * same data. buildLogInfo reads the uid from shared preferences and returns null when no uid is
 * stored. When its flag is set, it also returns null if the last log was at most 30 minutes ago.
 * Otherwise it stores the current time, collects the version, oaid, push token, model string and
 * language, and starts GuideApi.recordDeviceLog in the background only when the device is
 * connected. The summary is returned whether or not a request was sent.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.mvc.application.FanApplication
import com.mvc.util.NetworkChecker
import com.mvc.util.NetworkUtils
import com.lorvinix.util.uuid.OaidUtil0
import com.alletix.library.cache.Push0Cache
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Pattern
import unnamed.CoroutineHelper
import unnamed.GuideApi
import unnamed.Logger
import unnamed.PrefKeys

class GongAnJu {

    // Reads the default route and returns the ethernet gateway IP, or "" if none is found.
    private fun detectGatewayIp(): String {
        var gatewayIp = ""
        try {
            val deviceGateIpProcess = Runtime.getRuntime().exec("ip route show")

            val reader = BufferedReader(InputStreamReader(deviceGateIpProcess.inputStream))
            // line starts out non-null so that the loop body runs at least once.
            var line: String? = "A"
            var result = ""
            while (line != null) {
                line = reader.readLine()
                if (line.equals("null", ignoreCase = true))
                    line = null
                if (line != null && line.startsWith("default via ")) {
                    result = "" + line
                    break
                }

                val lineLog = " line " + line
            }
            if ("" != result) {
                val pattern =
                    Pattern.compile("default via (\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}) dev eth0 ")
                val matcher = pattern.matcher(result)
                if (matcher.matches()) {
                    gatewayIp = matcher.group(1)
                }

                val ipLog = "ethernet route ip：" + gatewayIp
                return gatewayIp
            }

            return gatewayIp
        } catch (e: Exception) {
            val errorLog = "Exceptionp " + e.toString()
        }

        return gatewayIp
    }

    fun buildLogInfo(默认: Boolean): String? {
        val context: Context = FanApplication.getInstance()
        val setting = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE)
        val uid: String? = setting?.getString(PrefKeys.USER_ID_KEY, "")
        if (StringHelper.isBlank(uid)) {

            Logger.log(Logger.tag(), "未登录")
            return null
        }
        if (默认) {
            // A stored time of 0 or less means no earlier log, so the request goes ahead.
            val time = setting.getLong(PrefKeys.LAST_LOG_TIME_KEY, 0)
            if (time <= 0) {
                Logger.log(Logger.tag(), "time < 0")
            } else {
                val nowTime = System.currentTimeMillis()
                // Integer division truncates. For example, 1,859,000 ms elapsed gives 1859 s, then
                // 30 minutes, which is skipped; 31 minutes or more proceeds.
                val seconds = ((nowTime - time) / 1000).toInt()
                val mixue = seconds / 60
                if (mixue <= 30) {
                    Logger.log(Logger.tag(), "time <=30 不记录日志")
                    return null
                }
            }
        }
         var versionName = ""
         try {
             val pm = context.packageManager

             versionName = pm.getPackageInfo(FanApplication.getInstance().packageName, 0).versionName

         } catch (e: Exception) {
         }
        val oaid = OaidUtil0.getOaid("GongAnJu")
        val token: String? = Push0Cache.getToken(context)
        NetworkUtils.checkNetwork()
        val editor: SharedPreferences.Editor? = setting?.edit()
        // The timestamp is saved before the connectivity check and before the request. A later
        // call within 30 minutes is therefore skipped even when this one sent nothing or failed.
        editor?.putLong(PrefKeys.LAST_LOG_TIME_KEY,System.currentTimeMillis())?.commit()
        // Produces, for example, "MODEL/RELEASE:13/SDK:33", with the device model in place of
        // MODEL.
        val phoneType = "" + Build.MODEL + "/RELEASE:" + Build.VERSION.RELEASE + "/" + "SDK:" + Build.VERSION.SDK_INT

        var language = ""
        try {
            language = Locale.getDefault().language
        } catch (e: Exception) {
            language = "cn"
        }
        var phoneName = "-"

        try {
            phoneName = "-"
        } catch (e: Exception) {
            phoneName = "-"
        }

        if (NetworkChecker(context).isConnected()) { // report only when online

            // The request result is only logged, and the method returns without waiting for it.
            CoroutineHelper.launch(true) {
                    val result = GuideApi(context).recordDeviceLog(
                        uid, token, language,
                        versionName, phoneType, oaid, phoneName
                    )

                Logger.log(
                    Logger.tag(),
                    "记录日志 " + result
                )
            }
        }

        val logInfo = ("" + "语言: " + language + " ," + "" + phoneType + " ,uuid: " + oaid
                + " ,ip:830权限问题ip ,版本:" + versionName)
        return logInfo
    }
}
