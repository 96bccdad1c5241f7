/*
 * Reports the outcome of network requests to analytics under the cgtj5 string resource.
 * reportResult and reportOkGoResult each derive an event name from the address and a tag, then
 * send two events on status 200, or three on any other status, the third carrying a shortened copy
 * of the response body. Only reportResult passes failures on to retryRequest, which for statuses
 * -808 and -809 fetches a fixed JSON address and reports once more.
 */
package com.lorvinix.util

import android.content.Context
import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import java.lang.ref.WeakReference
import java.util.regex.Pattern
import org.json.JSONObject
import unnamed.AppConfig

/**
 * 按成功与失败分组的网络请求埋点上报类。
 */
class NetCallReporter(context: Context?) {

    var contextRef: WeakReference<Context?>? = null

    init {
        if (null != context) contextRef = WeakReference(context)
    }

    /**
     * 状态码为 -808 或 -809 时，请求测试地址并上报其是否可用
     */
    fun retryRequest(eventName: String?, status: Int?, next_: String) {

        // Any Exception raised below, including a failed fetch, is swallowed, so the check does
        // not throw to the caller.
        try {

            if ((null != status && -808 == status) || (null != status && -809 == status)) {

                var isTestCountryIndex = false
                // Continues only when eventName is the empty string; reportResult passes its tag
                // here, so a non-empty tag returns at once.
                if (!"".equals(eventName, ignoreCase = true)) {
                    logDebug("  非 ip 不 测试  ！！！ return    : ")
                    return
                } else {
                    // next_ is matched by prefix, ignoring case, in this order; PlayMapTxPoints
                    // must be tested before PlayMap, since PlayMap is its prefix and would
                    // otherwise mark it for testing.
                    if (next_.startsWith("CountryIndex", ignoreCase = true)) {
                        isTestCountryIndex = true

                    } else if (next_.startsWith("PlayMapList", ignoreCase = true)) {
                        isTestCountryIndex = true

                    } else if (next_.startsWith("PlayMapTxPoints", ignoreCase = true)) {
                        return
                    } else if (next_.startsWith("PlayMap", ignoreCase = true)) {
                        isTestCountryIndex = true

                    }
                }

                if (isTestCountryIndex) {
                    var testUrl = "http://maps.app.example/live/info/364061.json"

                    val simpleJsonResponse = OkGoApi.getInstance().fetchSync(testUrl, "utf-8", false)

                    logDebug(" test    : $simpleJsonResponse")

                    var testStatus = 0
                    try {
                        val jsonobj = JSONObject(simpleJsonResponse)

                        val status = jsonobj.optString("status")

                        // optString also turns a numeric status 1 into "1"; unparseable JSON
                        // leaves testStatus at 0 through the empty catch.
                        testStatus = if ("1" == status) 1 else 0
                    } catch (e: Exception) {
                    }

                    if (testStatus == 0) {
                        logDebug("")
                        AnalyticsUtil.trackEventParam(R.string.cgtj5, "", "")
                    } else {
                        logDebug("")
                        AnalyticsUtil.trackEventParam(R.string.cgtj5, "", "")
                    }
                }
            }
        } catch (e: Exception) {
        }

    }

    fun logDebug(str: String?) {
        if (AppConfig.updateCheckEnabled) {
            val msg = " - - - $str"
        }
    }

    fun checkDebugFlag(str: String?) {
        if (AppConfig.updateCheckEnabled) {

        }
    }

    fun handleNetworkError(eventName1: String?, e: Exception?) {
        val errorTxt = eventName1 ?: ""
        if (errorTxt.contains("java.net.UnknownHostException")) {
        }
    }


    fun reportResult(code: Int?, result: String?, directUrl: String?, tag: String) {

        // -810 marks a call that produced no status code, and it always counts as a failure below.
        var _status = code ?: -810//定义一个错误码

        checkDebugFlag("")

        // 非 okgo
        checkDebugFlag("")

        logDebug(" ${tag} before  : ${directUrl}  ， result=${result}")


        var cuturl = ""
        try {
            cuturl = directUrl ?: ""
            // Search URLs keep only their page name, dropping the query; other addresses just lose
            // each "app/" and ".html?", so "h/app/Detail.html?id=5" becomes "h/Detailid=5" while
            // "h/app/Search.html?kw=a" becomes "Search".
            if (cuturl.contains("app/Search.html?")) cuturl = "app/Search.html?"
            cuturl = cuturl.replace("app/", "")
            cuturl = cuturl.replace(".html?", "")

        } catch (e: Exception) {

        }
        // With tag "list" and the Search URL above, eventName is "list_Search".
        var eventName = "$tag" + "_${cuturl}"


        if (_status == 200) {
            logDebug(" ${tag} Succ    : $eventName")
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "", "Succ_${tag}")
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "Succ", "${eventName}")

        } else {
            logDebug(" ${tag} Fail    : $eventName")

            AnalyticsUtil.trackEventParam(R.string.cgtj5, "", "Fail_${tag}")
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "Fail", "${eventName}")

            //记录错误信息
            var origin = result ?: ""
            logDebug(" origin   : $origin")
            // Bodies over 48 characters are cut to their first 42, so a 100-character body sends
            // 42 while a 45-character one is kept whole.
            if (origin != null && origin.length > 48) {
                origin = origin.substring(0, 48 - 6)
            }
            var fail_msg = "${_status},${eventName},${origin}"
            logDebug(" error    : $fail_msg")


            AnalyticsUtil.trackEventParam(R.string.cgtj5, "fail_msg", "${fail_msg}")

            // eventName is passed as next_, and tag as the value retryRequest requires to be
            // empty.
            retryRequest(tag, _status, eventName)

        }

        checkDebugFlag("")
    }


    fun reportOkGoResult(code: Int?, result: String?, directUrl2: String?, tag: String) {
        val _status = code ?: -810
        checkDebugFlag("")

        // Stays empty unless reassigned, and the name lookup below only runs when it is non-empty.
        var _urlstr = ""
        var url = directUrl2 ?: ""

        // okgo

        checkDebugFlag("")
        try {
            if (url.contains(".json")) {
                _urlstr = ""
            }
        } catch (e: Exception) {

        }

        try {
            logDebug(" ${_urlstr}  before  : ${url}  ， result=${result}")
        } catch (e: Exception) {

        }

        var urlhost_end: String? = url

        // 从地址中提取接口名或页面名
        if ("" != _urlstr) {
            var hostResult: String? = ""
            try {
                try {
                    if (url.contains("appapi/appapi.php?")) {
                        // The do value is captured only when both parameters follow an "&" and
                        // another "&" follows, so "appapi.php?&mod=user&do=login&p=1" yields
                        // "login" but a trailing do value yields nothing.
                        val matcher = Pattern.compile("\\&mod\\=(.*?)\\&do\\=(.*?)\\&").matcher(url)
                        hostResult = if (matcher.find()) matcher.group(2) else ""
                        logDebug(" ${_urlstr}${hostResult}")
                    } else {
                        hostResult = ""
                    }
                } catch (e: Exception) {
                    logDebug("${e.toString()}")
                }

                // Falls back to page names, first under /guide/app/ and then under any /app/, so
                // "x/guide/app/Tips.html?id=1" yields "Tips".
                if (hostResult == null || "" == hostResult) {
                    try {
                        val matcher = Pattern.compile("\\/guide\\/app\\/(.*?)\\.html\\?").matcher(url)
                        if (matcher.find()) {
                            hostResult = matcher.group(1)
                            _urlstr = ""
                            logDebug("${hostResult}")
                        }
                    } catch (e: Exception) {
                        logDebug("${e.toString()}")
                    }

                    try {
                        if (hostResult == null || "" == hostResult) {
                            val matcher = Pattern.compile("\\/app\\/(.*?)\\.html\\?").matcher(url)
                            if (matcher.find()) {
                                hostResult = matcher.group(1)
                                _urlstr = ""
                                logDebug(" okgo_host  ,  guide   :${hostResult}")
                            }
                        }
                    } catch (e: Exception) {
                        logDebug("${e.toString()}")
                    }
                }

                urlhost_end = hostResult

                // No match from any pattern leaves the name "else".
                if (urlhost_end == null || "" == urlhost_end) {
                    logDebug(" ${_urlstr}  ,  不是 示例站+七牛  : 其它")
                    urlhost_end = "else"
                }
            } catch (e: Exception) {
                logDebug("${e.toString()}")
                // An unexpected exception keeps whatever name had been found so far, which may be
                // empty or null.
                urlhost_end = hostResult
            }
        }

        var eventName = "${_urlstr}" + "_${urlhost_end}"

        // When _urlstr is empty the event name becomes empty, rather than "_" plus the host.
        if ("" == _urlstr) {
            eventName = _urlstr
        }

        if (_status == 200) {
            logDebug(" ${_urlstr}  Succ    : $eventName")

            AnalyticsUtil.trackEventParam(R.string.cgtj5, "", "Succ_$_urlstr")
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "Succ", "${eventName}")

        } else {
            logDebug(" ${_urlstr}  Fail    : $eventName")
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "", "Fail_$_urlstr")
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "Fail", "${eventName}")

            //记录错误信息
            var origin = result ?: ""

            logDebug(" origin   : $origin")

            if (origin != null && origin.length > 48) {
                origin = origin.substring(0, 48 - 6)
            }

            var fail_msg = "${_status},${eventName},${origin}"

            logDebug(" error    : $fail_msg")

            // Uses its own fail_msg_okgo key and, unlike reportResult, does not call retryRequest.
            AnalyticsUtil.trackEventParam(R.string.cgtj5, "fail_msg_okgo", "${fail_msg}")


        }

        checkDebugFlag("")


    }

}
