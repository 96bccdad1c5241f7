/*
 * Builds content-cache JSON URLs from a configured base domain, and tests raw response text for an
 * "error" field. buildAfnLinkUrl reads a new ConfigUtil on each call, so a switch change takes
 * effect on the next call. It returns null when the switch is off, the domain is blank or the type
 * is neither live nor ad.
 */
package com.lorvinix.util

import android.content.Context

import java.lang.ref.WeakReference

import org.json.JSONObject

import com.lorvinix.util.config.ConfigUtil

import unnamed.AppConfig

/**
 * App 外部链接解析工具
 * - 处理七牛云内容缓存域名拼接
 * - 校验接口返回结果
 */
class LinkResolver(context: Context?) {

    /**
     * Held weakly so this resolver does not keep the context alive; it stays null when the
     * constructor gets null.
     */
    var contextRef: WeakReference<Context>? = null
    var resultCode: String? = "result100"


    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
    }

    /**
     * Returns true only for JSON whose "error" value is missing, "", "null" or "0". Null, "",
     * "null", "0", any other error text and unparseable text all give false.
     */
    fun isErrorResponse(result: String?, label: String?): Boolean {
        if (result == null) return false
        try {
            if ("".equals(result, ignoreCase = true)) {
                return false
            } else if ("null".equals(result, ignoreCase = true)) {
                return false
            } else if ("0".equals(result, ignoreCase = true)) {
                return false
            } else {
                // optString gives "" for an absent key, so a JSON object with no "error" key
                // returns true.
                val temp = JSONObject(result).optString("error")
                if (StringHelper.isEmptyOrZero(temp)) {
                    return true
                } else {
                    if (AppConfig.updateCheckEnabled) {
                        val message = "$label=Qn parseSimple error:$temp"
                    }
                    return false
                }
            }
        } catch (e: Exception) {
            return false
        }

    }

    /** 构建七牛链接 URL */
    fun buildAfnLinkUrl(type: String?, sourceId: String?, dictId: String?): String? {
        if (sourceId == null) return null
        try {
            val util = ConfigUtil()
            val pageResults = util.linkParamString
            var bUrl = false
            var urlString: String? = null
            // Only the value "1", in any case, enables URL building, and the domain must also pass
            // isEmptyOrZero.
            if ("1".equals(pageResults, ignoreCase = true)) {
                urlString = util.afnUrl
                if (StringHelper.isEmptyOrZero(urlString)) {
                    log(" 七牛:$dictId ，开关打开，域名出错")
                } else {
                    bUrl = true
                }
            } else {
                log(" 七牛:$dictId ，开关没有打开")
            }

            var pMainUrl: String? = null
            if (bUrl) {
                if (type != null) {
                    when (type) {
                        TYPE_LIVE -> {
                            // The base is joined with no separator, so it must end with its own:
                            // base "cdn/" and id "42" give "cdn/live/info/42.json".
                            pMainUrl = urlString + "live/info/" + sourceId + ".json"
                            log(" 七牛:$dictId ，获取 此刻链接，成功")
                        }
                        TYPE_AD -> {
                            pMainUrl = urlString + "ad/liveinfo/cid/" + sourceId + ".json"
                            log(" 七牛:$dictId ，获取 此刻链接，成功")
                        }
                        TYPE_ELSE -> log(" 七牛:$dictId ，获取 此刻链接，失败 else")
                    }// 其他类型暂不处理
                }
            }

            return pMainUrl
        } catch (e: Exception) {
        }

        return null
    }

    fun log(msg: String?) {
    }

    companion object {
        const val TYPE_LIVE = "live"
        const val TYPE_AD = "ad"
        const val TYPE_ELSE = "else"
    }



}
