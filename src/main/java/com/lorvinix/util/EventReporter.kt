/*
 * Builds a JSON event record and hands it to a fresh QnGet, calling init and then checkAndUpload.
 * reportEvent and reportEventUnfiltered both stop unless OaidChecker.isOaidAvailable() is true;
 * reportEvent also filters "map001" events through MapGroupHelper. buildData fills the record
 * after FanApplication.initVersionInfo() and can turn a "createkv_" address into an extra
 * key-value pair.
 */
package com.lorvinix.util

import android.content.SharedPreferences
import com.mvc.account.RegisterUtil
import com.mvc.application.FanApplication
import com.lorvinix.upload.qiniu.QnGet
import com.lorvinix.util.map.MapGroupHelper
import java.net.URLEncoder
import java.util.Random
import org.json.JSONObject

class EventReporter {
    companion object {
        fun report(eventID: String, key: String, value: String, time: String, elseStr: String) =
            reportEvent(eventID, key, value, time, elseStr)

        /**
         * The arguments are reordered for buildData: time becomes "du", key and value form the kv
         * entry, and elseStr becomes "address".
         */
        fun reportEvent(eventID: String, key: String, value: String, time: String, elseStr: String) {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            // Only "map001" events are filtered, and they are dropped when MapGroupHelper rejects
            // the key.
            if ("map001" == eventID && !MapGroupHelper(null).isAllowed(key)) {
                "-------- map001 ---------- 不满足统计条件，return: $key ".also {  }
                return
            }
            val payload = buildData(eventID, time, key, value, elseStr)
            val uploader = QnGet()
            uploader.init(eventID, payload)
            uploader.checkAndUpload()
        }

        fun buildData(eventType: String, mode: String, eventName: String, eventValue: String, path: String?): String {
            FanApplication.initVersionInfo()
            try {
                val item = JSONObject()
                val data = JSONObject()
                // Only this value is URL-encoded, so "a b" is sent as "a+b"; the createkv value
                // below is stored as it is.
                data.put(eventName, urlEncode(eventValue))
                item.putOpt("kv", data) //键值对
                item.put("ui", FanApplication.oaid) //用户标识
                item.put("ts", (System.currentTimeMillis() / 1000).toString()) // 秒时间戳
                // idx is the md5 of 13 random lowercase letters and digits, so it differs on each
                // call.
                item.put("idx", RegisterUtil.md5(randomString(13))) //随机索引
                item.put("ei", eventType) //事件ID
                item.put("du", mode) //时长
                item.put("av", FanApplication.versionName)
                item.put("ch", FanApplication.versionInfo)
                item.put("address", path)
                // address 以 createkv_ 开头时，解析为额外的键值对
                if (!path.isNullOrEmpty() && path.startsWith("createkv_")) {
                    var ss = path.replace("createkv_", "")
                    val pos = ss.indexOf("_")
                    if (pos > 0) {
                        val key = ss.substring(0, pos)
                        val value = ss.substring(pos + 1)
                        item.put("address", "")
                        data.put(key, value) //键值对
                        item.putOpt("kv", data)
                        " - - - create_kv : key =$key  , value =$value".also {  }
                        " - - - json      : ${item.toString()}".also {  }
                    }
                }
                val result = item.toString()
                return result
            } catch (e: Exception) {
                // On any exception, this fixed text is returned, and reportEvent uploads it as the
                // payload.
                return "create data error 1"
            }
        }

        /**
         * Returns the input unchanged if encoding throws.
         */
        fun urlEncode(input: String): String {
            return try {
                URLEncoder.encode(input, "UTF-8")
            } catch (e: Exception) {
                input
            }
        }

        fun randomString(len: Int): String {
            val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
            val rand = Random()
            val sb = StringBuilder()
            for (i in 0 until len) {
                sb.append(chars[rand.nextInt(chars.length)])
            }
            var result = sb.toString()
            sb.clear()
            return result
        }

        /**
         * Returns -2.0 when prefs is null, -1.0 when the key is missing, and otherwise the elapsed
         * whole seconds. Because of integer division, 2500 ms gives 2.0.
         */
        fun getTimeSinceStart(prefs: SharedPreferences?, tagTimeStart: String): Double? {
            var result = -2.0
            prefs?.let {
                val start = prefs.getLong(tagTimeStart, -1)
                result = if (-1L == start) start.toDouble() else ((System.currentTimeMillis() - start) / 1000).toDouble()
            }
            return result
        }

        /**
         * Follows the same path as reportEvent, but without the "map001" filter.
         */
        fun reportEventUnfiltered(eventID: String, key: String, value: String, time: String, elseStr: String) {
            if (!OaidChecker.isOaidAvailable()) {
                return
            }
            val payload = buildData(eventID, time, key, value, elseStr)
            val uploader = QnGet()
            uploader.init(eventID, payload)
            uploader.checkAndUpload()
        }
    }
}
