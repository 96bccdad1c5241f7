/*
 * Builds and submits user feedback, attaching a device description that is assembled once, when
 * the object is constructed. The constructor fetches the oaid and then calls collectDeviceInfo.
 * That call stores the app version and a one-line device summary in fields that every send method
 * reuses. The send methods differ in how they reach the server. sendFeedback and
 * sendFeedbackWithHandler call GuideApi inside CoroutineHelper.launch. sendFeedbackForResult and
 * sendFeedbackNoThread call userProfile's dplService and post the parsed status to a Handler as a
 * Base under the "info" key. sendFeedbackNoThread does its work on the caller's thread.
 */
package com.lorvinix.util

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.Base
import com.lorvinix.util.uuid.OaidUtil0
import org.json.JSONObject
import unnamed.CoroutineHelper
import unnamed.DeviceInfo
import unnamed.GuideApi

class EmailRecordUtil(
    var userProfile: UserSession?
) {

    var deviceInfo: String? = null
    var appVersion: String? = null
    var context: Context? = FanApplication.getInstance()
    var extra: String? = null

    var oaid: String? = null

    /**
     * The oaid must be read before collectDeviceInfo runs, because the summary appends it; in the
     * other order deviceInfo would contain "null".
     */
    init {
        oaid =
            OaidUtil0.getOaid("EmailRecordUtil0")

        collectDeviceInfo()
    }



    private fun collectDeviceInfo() {
        // If the package lookup throws, appVersion stays null and is sent as null by every send
        // method.
        try {
            val packageInfo = FanApplication.getInstance().getPackageManager()
                .getPackageInfo(context?.getPackageName(), 0)
            appVersion = packageInfo.versionName
        } catch (e: Exception) {
        }


        val dc = DeviceInfo.memory()

        val deviceConfigurationSB = StringBuilder()
        // A null userProfile, or any null field in it, is appended as the text "null". The memory
        // string dc follows the density with no separator.
        deviceConfigurationSB.append("手机型号>>").append(Build.MODEL).append(" ,SDK版本>> ")
            .append(Build.VERSION.RELEASE)
            .append(" ,API ")
            .append(Build.VERSION.SDK_INT)
            .append(" 分辨率: ")
            .append(userProfile?.phoneWidth)
            .append(" x ").append(userProfile?.phoneHeight).append(" ").append("x").append(" ")
            .append(userProfile?.phoneDensity)
            .append(dc)
            .append("; ").append(oaid).append(" cityName ").append(userProfile?.cityName)
            .append(
                " fid: "
            ).append(
                userProfile?.cityId
            )


        this.deviceInfo = deviceConfigurationSB.toString()
    }

    /**
     * The request runs in the background and its result is discarded, so the caller gets no
     * callback. The body gets two leading newlines, and the last two arguments are empty strings.
     */
    fun sendFeedback(邮件正文: String, 联系方式: String?) {
        try {
            CoroutineHelper.launch(true) {

                    val detail = "\n\n$邮件正文"
                    GuideApi(FanApplication.getInstance()).submitFeedbackByUrl(
                        userProfile?.userToken,  // uid
                        联系方式,
                        detail,
                        deviceInfo,
                        appVersion,
                        "",
                        ""
                    )
            }
        } catch (e: Exception) {
        }

    }



    /**
     * The uid comes from the caller rather than from userProfile. The body gets the province and
     * city from CitySuggestionCache, and endCode is sent to the handler after the request.
     */
    fun sendFeedbackWithHandler(
        邮件正文: String,
        uid: String?,
        handler: WeakCallbackHandler?,
        endCode: Int,
    ) {
        try {
            CoroutineHelper.launch(true) {

                    val application = FanApplication.getInstance()
                    var city = "无city"
                    var province: String

                    try {
                        // If the cache read throws, province gets its placeholder and city keeps
                        // its initial one. On success, null params become empty strings; for
                        // example, params1 "A" and params2 null give an empty city after the
                        // comma.
                        val cityInfo = CitySuggestionCache(application).getCityInfo()
                        province = cityInfo.params1 ?: ""
                        city = cityInfo.params2 ?: ""
                    } catch (e: Exception) {
                        province = "无province"
                    }

                    var detail = "\n\n$邮件正文"
                    detail = detail + "来自：" + province + "，" + city + "\n"
                    val detailLog = " - - -feed.Back3() ,  detail =" + detail

                    GuideApi(application).sendFeedbackResult(
                        uid,
                        "",
                        detail,
                        deviceInfo,
                        appVersion,
                        "3",
                        ""
                    )
                // endCode is sent whatever the request returned. It is skipped only if
                // sendFeedbackResult throws inside the coroutine, because the outer catch covers
                // only the launch call.
                handler?.sendEmptyMessage(endCode)
            }
        } catch (e: Exception) {

            if (handler != null) {
                handler.sendEmptyMessage(endCode)
            }
        }

    }

    /** The background feedback without any UI: the same request as sendFeedback. */
    fun sendFeedbackSilently(邮件正文: String, contact: String?) = sendFeedback(邮件正文, contact)



    /**
     * Sends the same request as sendFeedbackNoThread, but off the caller's thread and with empty
     * strings in place of qrCodeStatus and zipCode.
     */
    fun sendFeedbackForResult(
        邮件正文: String,
        联系方式: String?,
        handler: Handler?,
        what: Int,
    ) {
        try {
            CoroutineHelper.launch(true) {
                try {


                    val detail = "--\n\n$邮件正文"

                val result = userProfile?.dplService?.submitFeedback(
                    userProfile?.userToken,  // uid
                    联系方式,
                    detail,
                    deviceInfo,
                    appVersion,
                    "",
                    ""
                )
                // An empty result leaves "info" null. Otherwise a Base carries the JSON "status";
                // for example, {"status":"1"} gives "1", and a missing key gives "" through
                // optString.
                var jsonObject: Base? = null
                if (!StringHelper.isEmpty(result)) {
                    jsonObject = Base()
                    jsonObject.status = JSONObject(result).optString("status")
                }
                val m = Message()
                val bundle = Bundle()
                bundle.putSerializable("info", jsonObject)
                m.data = bundle
                m.what = what
                handler?.sendMessage(m)
                } catch (e: Exception) {
                    // If the submission or the JSON parse fails, the handler receives what with no
                    // data. If the launch itself throws, the handler receives 0 instead.
                    handler?.sendEmptyMessage(what)
                }
            }
        } catch (e: Exception) {

            handler?.sendEmptyMessage(0)
        }

    }

    /**
     * If userProfile or dplService is null, result is null. A message whose "info" is null is then
     * still sent with what.
     */
    fun sendFeedbackNoThread(
        邮件正文: String,
        contact: String?,
        qrCodeStatus: String?,
        zipCode: String?,
        handler: Handler?,
        what: Int,
    ) {
        try {
            val detail = "--\n\n$邮件正文"
            val result = userProfile?.dplService?.submitFeedback(
                userProfile?.userToken,  // uid
                contact,
                detail,
                deviceInfo,
                appVersion,
                qrCodeStatus,
                zipCode
            )
            var jsonObject: Base? = null

            val resultLog = " - - - feedback.noThread. result :  " + result
            if (!StringHelper.isEmpty(result)) {
                jsonObject = Base()
                jsonObject.status = JSONObject(result).optString("status")
            }
            val m = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", jsonObject)
            m.data = bundle
            m.what = what
            handler?.sendMessage(m)


        } catch (e: Exception) {

            // Submit or JSON parse failures send what with no "info" extra.
            val exceptionLog = " - - - feedback.noThread.. exception  ， " + e.toString()
            handler?.sendEmptyMessage(what)
        }

    }

}
