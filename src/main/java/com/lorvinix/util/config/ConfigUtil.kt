/*
 * Stores and serves the app's server-driven configuration. fetchConfigData gates each request on a
 * stored "requesting" status and a minimum interval. requestConfigHtml fetches the config JSON
 * from the CDN host, falls back to the main server, and hands the text to parseConfigData, which
 * writes the fields of the msg object into SharedPreferences and DetailCache files. The getters
 * read those values back and most fall back to fixed defaults when an entry is missing or
 * unreadable. configPrefs ("spconfig919") holds most switches, ad limits, keys and map settings,
 * while prefs holds install time, user type and discovery keys. Some calls depend on each other:
 * resetKeyTimestamp feeds findAvailableKey, incrementOpenCount feeds isObTriggerDue, and
 * updateNotSameMapFlag compares against the list that saveReviewPlayMap later replaces.
 */
package com.lorvinix.util.config

import android.content.Context
import android.content.SharedPreferences
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.DateUtils
import com.mvc.util.DetailCache
import com.mvc.util.SpHelper
import com.lorvinix.model.AdversModel
import com.lorvinix.model.ConfigModel
import com.lorvinix.model.ShareConfig
import com.lorvinix.model.VersionModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.EmailRecordUtil
import com.lorvinix.util.StringUtils
import com.lorvinix.util.UserSession
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.ConfigPool
import com.lorvinix.util.FeatureSwitch
import unnamed.GuideApi
import unnamed.PrefKeys
import unnamed.TaskRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Random
import kotlin.math.abs

/**
 * 配置工具类。
 *
 * Manages all app configuration fetching, parsing, and caching.
 */
class ConfigUtil {

    /**
     * Preference file named by PrefKeys.PREFS_NAME. In this class it is read for the install time
     * and user type, and it holds the discovery-strategy flags and the column program value that
     * parseConfigData writes.
     */
    private val prefs: SharedPreferences =
        FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)

    /** Saves QQ group configuration from config API. */
    fun saveQunConfig(red: JSONObject?) {
        logDebugFlag()
        logMessage(" - - reset gaoji qun()  ， ")
        // A null object leaves the four stored group entries as they were. Fields missing inside
        // the object are stored as empty text through StringUtils.nullToEmpty.
        if (red != null) {
            try {
                val s = red.toString()
                logMessage(" - - reset gaoji qun()  ， s =$s")
                // All four values share one editor and one synchronous commit, so getQunUrl,
                // getQunText, getMyUrl and getMyText read a matching set after this returns.
                val edit = configPrefs.edit()
                edit.putString("qun_myurl_0418", StringUtils.nullToEmpty(red.optString("my_url")))
                edit.putString("qun_mytext_0418", StringUtils.nullToEmpty(red.optString("my_text")))
                edit.putString("qun_url_0418", StringUtils.nullToEmpty(red.optString("url")))
                edit.putString("qun_text_0418", StringUtils.nullToEmpty(red.optString("text")))
                edit.commit()
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Main config store, "spconfig919": server switches, ad limits, per-key limit times, map
     * settings and the ConfigApiStatus/lasttime pair used by the fetch gate. Like prefs it is set
     * during construction, so the methods declared above it can use it.
     */
    private val configPrefs: SharedPreferences =
        FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)

    fun logMessage(message: String?) { if (AppConfig.updateCheckEnabled) { val line = " - - - Config Util : " + message } }
    fun logDebugFlag() { if (AppConfig.updateCheckEnabled) { /* debug flag */ } }

    /** Checks if article action logs should be sent. */
    fun isArticleActionLogsEnabled(): Boolean {
        logDebugFlag()
        var    enabled = true
        // Reads the flag that saveArticleActionLogsFlag writes. Absent or unreadable means true,
        // so all-user logs stay on until a config arrives whose alluser_logs is neither empty nor
        // "1".
        try {    enabled = configPrefs.getBoolean("alluser_logs_0722", true) } catch (e: Exception) { /* default */ }
        logMessage(" - - - send Article Action Logs()  ， : $enabled")
        return enabled
    }

    /** The play-map status the home stream checks before it resets the map tab (= getPlayMapEnabled). */
    fun isMapStatusReady(): Boolean = getPlayMapEnabled()

    /** No server switch exists for it: a region's in-app homepage is always available (IntentUtil). */
    fun isRegionHomepageEnabled(): Boolean = true

    // the two log-upload switches under the names UserLogUtil reads: all users' logs, and the
    // new-user log window
    fun isLogUploadEnabled(): Boolean = isArticleActionLogsEnabled()
    fun isAutoLogUploadEnabled(): Boolean = shouldUploadNewUserLogs()

    /** Checks if user log date flag is active. */
    fun shouldUploadNewUserLogs(): Boolean {
        logDebugFlag()
        logMessage(" - - - need Upload NewUser Logs() ")
        try {
            // Both conditions must hold: the FeatureSwitch entry "new_user_logs" must be on and
            // saveUserLogDateFlag must have stored true. Any exception reads as no upload.
            if (FeatureSwitch.getInstance().isEnabled("new_user_logs")) {
                val needed = configPrefs.getBoolean("user_log_date_0722", false)
                logMessage(" - - - need Upload NewUser Logs()  ， 是否 需要上传日志 =$needed")
                return needed    } else {    logMessage(" - - - need Upload NewUser Logs()  ， 不需要上传日志"); return false }
        } catch (e: Exception) {    logMessage(" - - - need Upload NewUser Logs()  ， 不需要上传日志"); return false }
    }

    /** The "turn on notifications" remind bar: on until the user closes it once. */
    fun isNotifyRemindEnabled(): Boolean = configPrefs.getBoolean("notify_remind", true)

    fun closeNotifyRemind() {
        // commit() writes synchronously. Nothing in this class sets notify_remind back to true, so
        // once closed the bar stays off.
        configPrefs.edit().putBoolean("notify_remind", false).commit()
    }

    /** Checks if booking app is enabled. */
    fun isBookingAppEnabled(): Boolean {
        logDebugFlag()
        var    enabled = false
        // The getBoolean default is true, so before the first parse the booking switch counts as
        // on. After saveBookingStatus has run, only a booking value of "1" keeps it on. The false
        // initial value applies only if the read throws.
        try {    enabled = configPrefs.getBoolean("booking_0722", true) } catch (e: Exception) { /* default */ }
        logMessage(" - - need Open Booking App()  ， bbb=$enabled")
        return enabled
    }

    /** Checks if discovery strategy has been changed since last check. */
    val isDiscoveryStrategyChanged: Boolean
        get() {
    var    changed = false
    // Written by saveDiscoveryStrategy and cleared by clearDiscoveryStrategyChanged; false when
    // absent.
    try {    changed = prefs.getBoolean("tag_is_discovery_strategy_changed", false) } catch (e: Exception) { /* default */ }
    return changed    }

    /** Checks if discovery strategy is new. */
    val isDiscoveryStrategyNew: Boolean
        get() {
    var    isNew = false
    // True only when the last findisnew value saved was "1".
    try {    isNew = prefs.getBoolean("tag_is_discovery_strategy_new", false) } catch (e: Exception) { /* default */ }
    return isNew    }

    /** Checks if the current user group is B group. */
    val isUserGroupB: Boolean
        get() = feedIntentUserGroup == 2

    /** Checks if the config off flag is set (currently always false). */
    fun isLegacyFlagOff(): Boolean { return false }

    /** Gets the temporary api close status. */
    fun getTemporaryApiClose(): String {
        logDebugFlag()
        logMessage(" - - - get Api Close415() ， api 开关  - - - - - - - - -")
        var    apiClose = ""
        try {
            // Returns whatever setTemporaryApiClose last stored from the config's
            // temporary_api_close field; "" when never set or when a null was passed.
            apiClose = configPrefs.getString("temporary_api_close", "") ?: ""
            logMessage(" - - - get Api Close415() ， api 开关 =$apiClose")
        } catch (ignored: Exception) {}
        return apiClose
    }

    /** Gets the ad screen status. */
    val adversStatus: AdversModel?
        get() {
            logDebugFlag()
            logMessage(" get Advers Status(),")
            try {
                // cd_frequency holds either the raw server object saved by saveCdFrequency or the
                // JSON that setAdversStatus builds from a model. Both use the same field names, so
                // this one parser reads either form.
                val result: String =
                    this.configPrefs.getString("cd_frequency", "") ?: return null
                logMessage(" get Advers Status(),  result  =" + result)
                // An empty string and an empty object both mean no ad frequency model and give
                // null.
                if (StringUtils.isNullOrEmpty(result)) {
                    return null
                }
                val msgJson: JSONObject = JSONObject(result)
                if (msgJson.length() == 0) {
                    return null
                }
                val model: AdversModel = AdversModel()
                model.imgurl = StringUtils.nullToEmpty(msgJson.optString("imgurl"))
                logMessage(" imgurl = " + model.imgurl)
                model.url = StringUtils.nullToEmpty(msgJson.optString("url"))
                logMessage(" url = " + model.url)
                var start: Long = 0
                try {
                    // Each number is parsed on its own: StringUtils.cleanNumber runs first, and a
                    // blank or unparsable value leaves 0 rather than failing the whole model. For
                    // example, a missing starttime still yields a model with starttime 0 and the
                    // other fields filled.
                    val startString: String = StringUtils.cleanNumber(msgJson.optString("starttime"))
                    if (!StringUtils.isBlankOrNull(startString)) {
                        start = startString.toLong()
                    }
                } catch (ignored: Exception) {
                }
                model.starttime = start
                logMessage(" starttime = " + model.starttime)
                var end: Long = 0
                try {
                    val endString: String = StringUtils.cleanNumber(msgJson.optString("endtime"))
                    if (!StringUtils.isBlankOrNull(endString)) {
                        end = endString.toLong()
                    }
                } catch (ignored: Exception) {
                }
                model.endtime = end
                logMessage(" endtime = " + model.endtime)
                var days: Long = 0
                try {
                    val daysString: String = StringUtils.cleanNumber(msgJson.optString("days"))
                    if (!StringUtils.isBlankOrNull(daysString)) {
                        days = daysString.toLong()
                    }
                } catch (ignored: Exception) {
                }
                model.days = days
                logMessage(" days = " + model.days)
                model.switch = StringUtils.nullToEmpty(msgJson.optString("switch"))
                logMessage(" switch = " + model.switch)
                return model
            } catch (e: Exception) {
                // Any other failure, such as cd_frequency holding text that is not a JSON object,
                // gives null.
                return null
            }
        }

    /** Gets the event sample configuration. */
    fun getEventSample(): ConfigModel? {
        try {
            logDebugFlag()
            logMessage(" - - - get Event Sample415() ，  - - - - - - - - -")
            // The event sample is a DetailCache file written by saveEventSample, not a preference.
            // Only its first line is read, which is enough because JSONObject.toString() escapes
            // line breaks and writes the whole object on one line.
            val cache: DetailCache = DetailCache()
            val content =
                cache.readFirstLine(cache.getIndexedFile("event_sample_0722", "", "")) ?: return null
            logMessage(" - - - get Event Sample415() ，，result =" + content)
            if (!StringUtils.isNullOrEmpty(content)) {
                val json: JSONObject = JSONObject(content)
                val jsonArrayGroup: JSONArray? = json.optJSONArray("user_group")
                val jsonArrayCity: JSONArray? = json.optJSONArray("city")
                // model stays null unless at least one of the two arrays has elements, so a stored
                // object with neither user_group nor city still returns null.
                var model: ConfigModel? = null
                if (jsonArrayGroup != null && jsonArrayGroup.length() > 0) {
                    val listGroup = ArrayList<String>()
                    for (index in 0..<jsonArrayGroup.length()) {
                        val item: Any? = jsonArrayGroup.get(index)
                        // Only string elements are kept; numbers or nested values are dropped. The
                        // list can end up empty even though a model is made: user_group [1, 2]
                        // gives a model with an empty listGroup.
                        if (item is String) {
                            listGroup.add(item)
                        }
                    }
                    model = ConfigModel()
                    model.listGroup = listGroup
                    logMessage(" - - - get Event Sample415() ， group=" + listGroup)
                }
                if (jsonArrayCity != null && jsonArrayCity.length() > 0) {
                    val listCity = ArrayList<String>()
                    for (index in 0..<jsonArrayCity.length()) {
                        val item: Any? = jsonArrayCity.get(index)
                        if (item is String) {
                            listCity.add(item)
                        }
                    }
                    // Reuses the model made for the group list, so both lists end up on one
                    // object.
                    if (model == null) {
                        model = ConfigModel()
                    }
                    model.listCity = listCity
                    logMessage(" - - - get Event Sample415() ， city =" + listCity)
                }
                return model
            } else {
                return null
            }
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Chooses an available API key from the provided list.
     *
     * @param keys list of candidate keys
     * @return the chosen key, or empty string
     */
    fun findAvailableKey(keys: List<String>?): String? {
        // Walks the keys in order and returns the first one with no recorded limit time, or whose
        // limit time is at least ten minutes old. Times are stored under the key with '-' replaced
        // by '_', and the key is returned with every '_' turned into '-'. Example: for ["k-1",
        // "k-2"], where k_1 was limited 3 minutes ago and k_2 never was, the first pass only sets
        // result to "k-1", and the second pass returns "k-2".
        var result: String? = ""
        if (keys != null && keys.size != 0) {
            for (index in keys.indices) {
                result = keys.get(index)
                logMessage(" - - - 第 " + index + " ,  key         =")
                if (result != null && !"".equals(result, ignoreCase = true)) {
                    try {
                        val safeKey = result.replace("-", "_")
                        logMessage(" - - - 第 " + index + " ,  key replace =")
                        // -1 is the default when resetKeyTimestamp never ran for this key. A
                        // stored 0 is treated the same way, so both count as free.
                        var timestamp = this.configPrefs.getLong(safeKey, -1L)
                        if (-1L == timestamp || 0L == timestamp) {
                            result = safeKey.replace("_", "-")
                            logMessage(" - - - 第 " + index + " ,  key 还原    =")
                            return result
                        } else {
                            // Both sides are compared in milliseconds; a 10-digit value is read as
                            // seconds and multiplied by 1000.
                            var currentSeconds = System.currentTimeMillis()
                            if (("" + currentSeconds).length == 10) {
                                currentSeconds = currentSeconds * 1000
                            }
                            if (("" + timestamp).length == 10) {
                                timestamp = timestamp * 1000
                            }
                            val gap = abs(currentSeconds - timestamp)
                            // 600000 ms is ten minutes. Because of abs(), a stored time in the
                            // future is measured the same way, so the key frees once the two times
                            // are ten minutes apart in either direction.
                            if (gap >= 600000) {
                                result = safeKey.replace("_", "-")
                                logMessage(" - - - 第 " + index + " ,  超过10分钟 ，key 还原   ,key=")
                                return result
                            }
                            // A key still inside its window becomes the fallback and the loop goes
                            // on. If every key is inside its window, the method ends by returning
                            // the last key it tried.
                            result = safeKey.replace("_", "-")
                            logMessage(" - - - 第 " + index + " ,  key : 额度、并发限制，10分钟  , key=")
                        }
                    } catch (e: Exception) {
                        logMessage(" - - - 第 " + index + " ,  Exception   =" + e.toString())
                        // A failure on one key clears result and moves on to the next key, so a
                        // failure on the last key makes the method return "".
                        result = ""
                    }
                }
            }
            return result
        } else {
            // Null or empty input gives the empty string, not null.
            return ""
        }
    }

    /**
     * Records the current time as the last-limited time of a specific API key.
     *
     * @param key the key string to reset
     */
    fun resetKeyTimestamp(key: String?) {
        // Stores the current millisecond time under the key with '-' replaced by '_', the form
        // findAvailableKey reads, so that key is passed over for the next ten minutes. Null or
        // empty keys write nothing.
        if (key != null && !"".equals(key, ignoreCase = true)) {
            try {
                logMessage(" - - - reset.key()  , key     =" + key + " ")
                val safeKey = key.replace("-", "_")
                logMessage(" - - - reset.key()  , relace  =" + safeKey + " ")
                val currentTime = System.currentTimeMillis()
                this.configPrefs.edit().putLong(safeKey, currentTime).commit()
            } catch (e: Exception) {
                logMessage(" - - - reset.key()  , Exep  =" + e.toString() + " ")
            }
        }
    }

    /**
     * Gets sifang map API keys.
     *
     * @return the list of keys, or null
     */
    val siFangKeys: List<String>?
        get() {
            try {
                logDebugFlag()
                logMessage(" - - - get SiFang Keys()   - - - - - - - - -")
                // Reads the cached myPlayMap object that saveMyPlayMap writes and takes its
                // myPlayMapSiFangMapApiKeys array. Non-string items are dropped. A missing file, a
                // missing array or no string items all give null, never an empty list.
                val detailCache = DetailCache()
                val result =
                    detailCache.readFirstLine(detailCache.getIndexedFile("myPlayMap_0722", "", ""))
                if (!StringUtils.isNullOrEmpty(result)) {
                    val json: JSONObject = JSONObject(result)
                    val jsonArray: JSONArray? = json.optJSONArray("myPlayMapSiFangMapApiKeys")
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val listKeys: ArrayList<String> = ArrayList<String>()
                        for (index in 0..<jsonArray.length()) {
                            val item: Any? = jsonArray.get(index)
                            if (item is String) {
                                listKeys.add(item)
                            }
                        }
                        if (listKeys.size > 0) {
                            logMessage(" - - - get SiFang Keys() ，listKeys.size>0")
                            return listKeys
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
            return null
        }

    /** Gets the Tencent API keys. */
    val tengXunKeys: List<String>?
        get() {
    // Reads the array text that parseConfigData copies from myPlayMap.tengxunMapApiKeys into
    // TengXunKeys. Unlike siFangKeys, every non-null item is kept through toString(), so a number
    // becomes its text. Gives null when the stored text is empty, the array has no items or
    // parsing fails.
    var    keys: ArrayList<String>? = null
    try {
    val    json = configPrefs.getString("TengXunKeys", "")
    if (json != null && !"".equals(json, ignoreCase = true)) {
    val    arr = JSONArray(json)
    if (arr.length() > 0) {    keys = ArrayList()
    for (i in 0 ..< arr.length()) {
    val    obj = arr.get(i)
    if (obj != null) {    keys.add(obj.toString()) }
    }
    }
    }
    } catch (e: Exception) {    logMessage(" - - - get.TengXun.Keys()， Excep : " + e.toString()) }
    logMessage(" - - - get.TengXun.Keys()， list.size : " + keys?.size)
    return keys
    }

    /** Gets the current URL text. */
    fun getQunUrl(): String {
    // The four qun getters return what saveQunConfig stored, or "" when nothing was stored or the
    // read fails.
    var    url = ""
    try {    url = configPrefs.getString("qun_url_0418", "") ?: "" } catch (e: Exception) { /* default */ }
    logMessage(" - - - get Url 0418()  ， " + url)
    return url    }

    /** Gets the current text. */
    fun getQunText(): String {
    var    text = ""
    try {    text = configPrefs.getString("qun_text_0418", "") ?: "" } catch (e: Exception) { /* default */ }
    logMessage(" - - - get Text 0418()  ， " + text)
    return text    }

    /** Gets my URL text. */
    fun getMyUrl(): String {
    var    url = ""
    try {    url = configPrefs.getString("qun_myurl_0418", "") ?: "" } catch (e: Exception) { /* default */ }
    logMessage(" - - - get MyUrl 0418()  ， " + url)
    return url    }

    /** Gets my text. */
    fun getMyText(): String {
    var    text = ""
    try {    text = configPrefs.getString("qun_mytext_0418", "") ?: "" } catch (e: Exception) { /* default */ }
    logMessage(" - - - get MyText 0418()  ， " + text)
    return text    }

    /** Gets the cached privacy policy update time. */
    fun getPrivacyTime(defaultTime: String?): String {
    // Returns "-1" when the stored value is absent, empty or the text "null". parseConfigData
    // stores "-1" when the response has no privacy_policy object and "-2" when the object lacks
    // created_at, so those two cases stay distinguishable.
    var    time = "-1"
    logDebugFlag()
    try {
    // Uses the separate "yinsiname" file, not configPrefs; parseConfigData writes the same file
    // and key.
    val prefs = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
    val stored = prefs.getString("YinSiGengXinTime0902", "-1")
    if (stored != null && !"null".equals(stored, ignoreCase = true) && !"".equals(stored, ignoreCase = true)) {
    time = stored
    } else {    return "-1" }
    } catch (ignored: Exception) {}
    logMessage(" - - - get_PrivacyTime_5_24() ,  < $defaultTime >   time =$time")
    return time    }

    /** Gets the home page refresh page count. */
    fun getHomepageStreamPage(): Int {
        var page = 1
        try {
            // Written from flow.refreshpage by parseConfigData; 1 when absent or unreadable.
            page = configPrefs.getInt(ConfigPool.KEY_HOMEPAGE_STREAM_PAGE, 1)
        } catch (ignored: Exception) {}
        return page
    }

    /** Gets the home page stream cache time. */
    fun getHomepageStreamTime(): Info {
        logDebugFlag()
        logMessage("time_() , 首页，HOMEPAGE STREAM TIME")
        // The flow refreshtime in seconds, reduced to its largest whole unit: days give type 2,
        // hours type 3, minutes type 4. Example: 7200 s gives minutes 120, hours 2 and days 0, so
        // cacheTime 2 with type 3. 90000 s gives days 1, so cacheTime 1 with type 2.
        val seconds: Long = configPrefs.getLong(ConfigPool.KEY_HOMEPAGE_STREAM_TIME, 0L)
        var cacheTime = 1
        var cacheTimeType = 2
        if (seconds > 0L) {
            val minutes = seconds / 60
            val hours = minutes / 60
            val days = hours / 24
            if (days > 0L) {
                cacheTime = days.toInt()
                logMessage("day=" + cacheTime)
            } else if (hours > 0L) {
                cacheTime = hours.toInt()
                cacheTimeType = 3
                logMessage("hour=" + cacheTime)
            } else if (minutes > 0L) {
                cacheTime = minutes.toInt()
                cacheTimeType = 4
                logMessage("minute=" + cacheTime)
            } else {
                // A positive value under 60 seconds keeps the defaults, cacheTime 1 and type 2,
                // the same result as 0 or no stored value.
                logMessage("else1")
            }
        } else {
            logMessage("else2")
        }
        val info = Info()
        info.setCacheTime(cacheTime)
        info.setCacheTimeType(cacheTimeType)
        logDebugFlag()
        return info
    }

    /** Checks whether the D-quan bottom entry is shown. */
    fun isDquanShown(): Boolean {
    var    show = true
    // Only a stored "0" hides the entry. parseConfigData writes "1" when appBottomDIsShow is
    // empty, and an absent key also reads as "1".
    try {    if ("0".equals(configPrefs.getString("DquanShowStatus", "1"), ignoreCase = true)) { show = false } } catch (e: Exception) { /* default */ }
    return show    }

    /** Gets the lazy bag event timestamp. */
    val lazyBagEventAt: String
        get() {
    var    value = ""
    try {    value = configPrefs.getString("lazybag_event_at", "") ?: "" } catch (e: Exception) { /* default */ }
    return value    }

    /** Saves the lazy bag event timestamp. */
    fun saveLazyBagEventAt(eventAt: String?) {
        logDebugFlag()
        logMessage(" - - set LazyBagEvent Status()  ， - - - ")
        try {
            // Null is stored as empty text through StringUtils.nullToEmpty, so lazyBagEventAt then
            // reads "".
            val value = StringUtils.nullToEmpty(eventAt)
            configPrefs.edit().putString("lazybag_event_at", value).commit()
        } catch (ignored: Exception) {}
    }

    /** Gets the login bubble text. */
    fun getLoginBubbleText(): String {
        var text = ""
        try {
            // Written at the end of parseConfigData; "" when the last response had no
            // loginBubbleText.
            text = configPrefs.getString("loginBubbleText", "") ?: ""
        } catch (ignored: Exception) {}
        return text
    }

    /** Saves the ad screen config. */
    fun saveOpenScreenAdConfig(item: JSONObject?) {
        try {
            // Only status "1" turns the open-screen ad on. Any other status, a null item or an
            // exception falls through to the KEY_AD_STATUS 0 write after the try. Turning it off
            // leaves the stored first-day, count and interval values in place.
            if (item != null && "1".equals(item.optString("status"), ignoreCase = true)) {
                val editor = configPrefs.edit()
                // A missing or non-integer firstDayStatus stores -1. maxNum and intervalTime pass
                // through StringUtils.cleanNumber first and fall back to 0. Example: {status "1",
                // maxNum "3"} with no intervalTime stores max 3, interval 0 and first-day -1.
                var firstDay = -1
                try {
                    val firstDayStr = item.optString("firstDayStatus")
                    firstDay = firstDayStr.toInt()
                } catch (ignored: Exception) { /* default */ }
                editor.putInt(ConfigPool.KEY_AD_SCREEN_FIRST_DAY, firstDay)

                var maxCount = 0
                try {
                    val maxStr = StringUtils.cleanNumber(item.optString("maxNum"))
                    maxCount = maxStr.toInt()
                } catch (ignored: Exception) { /* default */ }
                logMessage(" - - ad screen ,, ad_max_cishu:$maxCount")
                editor.putInt(ConfigPool.KEY_AD_MAX_COUNT, maxCount)

                var intervalTime = 0
                try {
                    val intervalStr = StringUtils.cleanNumber(item.optString("intervalTime"))
                    intervalTime = intervalStr.toInt()
                } catch (ignored: Exception) { /* default */ }
                editor.putInt(ConfigPool.KEY_AD_TIME_INTERVAL, intervalTime)
                // The on switch and the three limits share one commit, so readers never see the
                // new switch with old limits.
                editor.putInt(ConfigPool.KEY_AD_STATUS, 1)

                editor.commit()
                logMessage(" - - ad screen ,, ad_status:1")
                logMessage(" - - ad screen ,, ad_time_jiange:$intervalTime")
                return
            }
        } catch (e: Exception) {
            logMessage(" ad screen Exception:" + e.toString())
        }
        // Reached on every path except the early return above, including a null item.
        configPrefs.edit().putInt(ConfigPool.KEY_AD_STATUS, 0).commit()
    }

    /** Saves D-quan top ad config. */
    fun saveDquanTopAdConfig(item: JSONObject?) {
        if (item != null) {
            try {
                // Same layout as saveOpenScreenAdConfig, for the D-quan list slot fed from dTopAd.
                // Here the numbers are parsed without StringUtils.cleanNumber, so a value such as
                // "3 " with a trailing space fails toInt and stores 0 (-1 for firstDayStatus).
                if ("1".equals(item.optString("status"), ignoreCase = true)) {
                    val editor = configPrefs.edit()
                    editor.putInt(ConfigPool.KEY_AD_QUAN_LIST, 1)
                    logMessage(" - - ad d quan top, 显示")
                    var firstDay = -1
                    try {
                        firstDay = item.optString("firstDayStatus").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_QUAN_LIST_FIRST, firstDay)
                    var intervalTime = 0
                    try {
                        intervalTime = item.optString("intervalTime").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_QUAN_LIST_INTERVAL, intervalTime)
                    var maxNum = 0
                    try {
                        maxNum = item.optString("maxNum").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_QUAN_LIST_MAX, maxNum)
                    editor.commit()
                    return
                }
            } catch (ignored: Exception) {}
        }
        // A null item, a status other than "1" or an exception all land here. Only
        // KEY_AD_QUAN_LIST is set to 0; the old limits stay stored.
        configPrefs.edit().putInt(ConfigPool.KEY_AD_QUAN_LIST, 0).commit()
        logMessage(" - - ad d quan top, 不显示")
    }

    /** Saves homepage stream top ad config. */
    fun saveHomepageStreamTopAdConfig(item: JSONObject?) {
        if (item != null) {
            try {
                // Fed from cityTopAd. Status "1" stores the switch as 1 together with first-day
                // (default -1), interval and max (default 0) in one commit.
                if ("1".equals(item.optString("status"), ignoreCase = true)) {
                    val editor = configPrefs.edit()
                    editor.putInt(ConfigPool.KEY_AD_HOMEPAGE_STREAM, 1)
                    logMessage(" - - ad homepage stream top, 显示")
                    var firstDay = -1
                    try {
                        firstDay = item.optString("firstDayStatus").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_HOMEPAGE_STREAM_FIRST, firstDay)
                    var intervalTime = 0
                    try {
                        intervalTime = item.optString("intervalTime").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_HOMEPAGE_STREAM_INTERVAL, intervalTime)
                    var maxNum = 0
                    try {
                        maxNum = item.optString("maxNum").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_HOMEPAGE_STREAM_MAX, maxNum)
                    editor.commit()
                    return
                }
            } catch (ignored: Exception) {}
        }
        // The off state clears only the switch; earlier interval and max values remain.
        configPrefs.edit().putInt(ConfigPool.KEY_AD_HOMEPAGE_STREAM, 0).commit()
        logMessage(" - - ad homepage stream top, 不显示")
    }

    /** Saves lazy map list top ad config. */
    fun saveLazyMapListTopAdConfig(item: JSONObject?) {
        if (item != null) {
            try {
                // Fed from playMapTopAd. The four KEY_AD_LAZY_MAP_LIST entries are written only
                // when status is "1"; numbers that fail toInt fall back as in the other slot
                // savers.
                if ("1".equals(item.optString("status"), ignoreCase = true)) {
                    val editor = configPrefs.edit()
                    editor.putInt(ConfigPool.KEY_AD_LAZY_MAP_LIST, 1)
                    logMessage(" - - ad lazy map list top, 显示")
                    var firstDay = -1
                    try {
                        firstDay = item.optString("firstDayStatus").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_LAZY_MAP_LIST_FIRST, firstDay)
                    var intervalTime = 0
                    try {
                        intervalTime = item.optString("intervalTime").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_LAZY_MAP_LIST_INTERVAL, intervalTime)
                    var maxNum = 0
                    try {
                        maxNum = item.optString("maxNum").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_LAZY_MAP_LIST_MAX, maxNum)
                    editor.commit()
                    return
                }
            } catch (ignored: Exception) {}
        }
        // A null item, another status or an exception set only the switch to 0.
        configPrefs.edit().putInt(ConfigPool.KEY_AD_LAZY_MAP_LIST, 0).commit()
        logMessage(" - - ad lazy map list top, 不显示")
    }

    /** Saves live detail top ad config. */
    fun saveLiveDetailTopAdConfig(item: JSONObject?) {
        if (item != null) {
            try {
                // Fed from liveInfoTopAd, with the same defaults: first-day -1 and interval and
                // max 0 when a value is missing or not an integer.
                if ("1".equals(item.optString("status"), ignoreCase = true)) {
                    val editor = configPrefs.edit()
                    editor.putInt(ConfigPool.KEY_AD_LIVE_DETAIL_TOP, 1)
                    logMessage(" - - ad live detail top, 显示")
                    var firstDay = -1
                    try {
                        firstDay = item.optString("firstDayStatus").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_LIVE_DETAIL_TOP_FIRST, firstDay)
                    var intervalTime = 0
                    try {
                        intervalTime = item.optString("intervalTime").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_LIVE_DETAIL_TOP_INTERVAL, intervalTime)
                    var maxNum = 0
                    try {
                        maxNum = item.optString("maxNum").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_LIVE_DETAIL_TOP_MAX, maxNum)
                    editor.commit()
                    return
                }
            } catch (ignored: Exception) {}
        }
        // Any path that misses the status "1" branch ends with the switch at 0 and the old limits
        // kept.
        configPrefs.edit().putInt(ConfigPool.KEY_AD_LIVE_DETAIL_TOP, 0).commit()
        logMessage(" - - ad live detail top, 不显示")
    }

    /** Saves map node ad config. */
    fun saveMapNodeAdConfig(item: JSONObject?) {
        if (item != null) {
            try {
                // Fed from iNodeAd. The switch and three limits are written together only for
                // status "1".
                if ("1".equals(item.optString("status"), ignoreCase = true)) {
                    val editor = configPrefs.edit()
                    editor.putInt(ConfigPool.KEY_AD_MAP_NODE, 1)
                    logMessage(" - - ad map node , 显示")
                    var firstDay = -1
                    try {
                        firstDay = item.optString("firstDayStatus").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_MAP_NODE_FIRST, firstDay)
                    var intervalTime = 0
                    try {
                        intervalTime = item.optString("intervalTime").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_MAP_NODE_INTERVAL, intervalTime)
                    var maxNum = 0
                    try {
                        maxNum = item.optString("maxNum").toInt()
                    } catch (ignored: Exception) {}
                    editor.putInt(ConfigPool.KEY_AD_MAP_NODE_MAX, maxNum)
                    editor.commit()
                    return
                }
            } catch (ignored: Exception) {}
        }
        // Same off path as the other slot savers: only KEY_AD_MAP_NODE changes.
        configPrefs.edit().putInt(ConfigPool.KEY_AD_MAP_NODE, 0).commit()
        logMessage(" - - ad map node , 不显示")
    }

    /** Saves whether article action logs are sent for all users. */
    fun saveArticleActionLogsFlag(status: String?) {
        logDebugFlag()
        logMessage(" - - article action logs()  ， ")
        if (status != null) {
            try {
                // Null, empty or "1" keep all-user logs on; any other value, such as "0" or "2",
                // turns them off. An exception also falls through to true.
                if (!"".equals(status, ignoreCase = true) && !"1".equals(status, ignoreCase = true)) {
                    configPrefs.edit().putBoolean("alluser_logs_0722", false).commit()
                    logMessage(" - - article action logs()  ， : false")
                    return
                }
            } catch (ignored: Exception) {}
        }
        configPrefs.edit().putBoolean("alluser_logs_0722", true).commit()
        logMessage(" - - article action logs()  ， : true")
    }

    /** Saves whether new user logs need uploading, based on the configured time window. */
    fun saveUserLogDateFlag(logDate: JSONObject?) {
        logDebugFlag()
        logMessage(" - - get userlog date()  ， ")
        if (logDate != null) {
            try {
                var endTime = 0L
                // Install time, start and end are all brought to seconds: a 13-digit value is
                // divided by 1000 and a 10-digit one is used as is. A start or end of any other
                // length becomes 0, and an install time of another length is kept unchanged.
                var installTime = prefs.getLong(PrefKeys.INSTALL_TIME, 0L)
                val installStr = "" + installTime
                if (installStr.length != 10 && installStr.length == 13) {
                    installTime /= 1000
                }
                val startStr = logDate.optString("starttime")
                val startTime: Long = try {
                    if (startStr.length == 10) {
                        startStr.toLong()
                    } else if (startStr.length == 13) {
                        startStr.toLong() / 1000
                    } else {
                        0L
                    }
                } catch (e: Exception) {
                    0L
                }
                val endStr = logDate.optString("endtime")
                try {
                    if (endStr.length == 10) {
                        endTime = endStr.toLong()
                    } else if (endStr.length == 13) {
                        endTime = endStr.toLong() / 1000
                    }
                } catch (ignored: Exception) {}
                // An upload is wanted only when the install time is within one
                // DateUtils.DAY_MILLIS period after starttime, is no later than endtime, and the
                // current time has not passed endtime. Example: start and install both 1000000000
                // pass the first test for any period. With end 1000000500, the flag then depends
                // only on whether now in seconds is still at most 1000000500.
                if (installTime >= startTime) {
                    val period = DateUtils.DAY_MILLIS
                    if (installTime <= startTime + period / 1000 && installTime <= endTime && System.currentTimeMillis() / 1000 <= endTime) {
                        logMessage(" - - get userlog date()  ， 需要上传日志")
                        configPrefs.edit().putBoolean("user_log_date_0722", true).commit()
                        return
                    }
                }
            } catch (ignored: Exception) {}
        }
        // Null input, a failed test or any exception store false, so a true from an older config
        // does not survive a new one.
        logMessage(" - - get userlog date()  ， 不需要上传日志")
        configPrefs.edit().putBoolean("user_log_date_0722", false).commit()
    }

    /** Saves the ad frequency model. */
    fun setAdversStatus(time: AdversModel?) {
    logDebugFlag()
    logMessage(" set Advers Status _ByModel(),")
    // Null leaves the stored cd_frequency unchanged.
    if (time == null) { return }
    try {    val    json = JSONObject()
    // Every field is written as a string, matching the server form, which adversStatus parses back
    // with cleanNumber and toLong.
    json.put("imgurl", "" + time.imgurl)
    json.put("url", "" + time.url)
    json.put("starttime", "" + time.starttime)
    json.put("endtime", "" + time.endtime)
    json.put("days", "" + time.days)
    json.put("switch", "" + time.switch)
    val    result = json.toString()
    configPrefs.edit().putString("cd_frequency", result).commit()
    logMessage(" set Advers Status _ByModel(),  result  =" + result)
    } catch (ignored: Exception) {}
    }

    /** Saves the temporary api close status. */
    fun setTemporaryApiClose(apiClose: String?) {
    logDebugFlag()
    logMessage(" - - set Api Close415() ， - - - - - - - - -")
    logMessage(" - - set Api Close415() ， api 开关 =$apiClose")
    // Null is stored as "", which getTemporaryApiClose returns the same way as a missing entry.
    try {    val    value = apiClose ?: ""
    configPrefs.edit().putString("temporary_api_close", value).commit()
    } catch (ignored: Exception) {}
    }

    /** Saves the ad frequency JSON. */
    fun saveCdFrequency(json: JSONObject?) {
    logDebugFlag()
    logMessage(" set Advers Status _ByString(),")
    // A null or empty object keeps the previous cd_frequency, so a response without cd_frequency
    // does not clear the ad frequency model.
    if (json == null || json.length() == 0) { return }
    try {    val    result = json.toString()
    configPrefs.edit().putString("cd_frequency", result).commit()
    logMessage(" set Advers Status _ByString(),  result  =" + result)
    } catch (ignored: Exception) {}
    }

    /**
     * Retrieves the ban words list from cache.
     *
     * @return list of ban words, or null
     */
    val banStrings: List<String>?
        get() {
    logDebugFlag()
    logMessage(" - - - get Ban String(), 违禁词")
    try {    val    cache = DetailCache()
    // Reads the array text saveBanStrings wrote and keeps each non-null element as its toString().
    // An empty file, an empty array or a parse failure gives null, never an empty list.
    val    content = cache.readFirstLine(cache.getIndexedFile("banString_0722", "", ""))
    if (content != null && !"".equals(content, ignoreCase = true)) {
    val    jsonArray = JSONArray(content)
    var    list: ArrayList<String>? = null
    if (jsonArray.length() > 0) {    list = ArrayList()
    for (i in 0 ..< jsonArray.length()) {
    val    item: Any? = jsonArray.get(i)
    if (item != null) {    list.add(item.toString()) }
    }
    }
    if (list != null && list.size > 0) {
    logMessage(" - - - list.size=" + list.size); logDebugFlag()
    return list
    }
    }
    } catch (e: Exception) {    logMessage(" - - - getBanString()， Excep : " + e.toString()) }
    return null
    }

    /**
     * Saves ban words array to cache.
     *
     * @param array JSON array of ban words
     */
    fun saveBanStrings(array: JSONArray?) {
    logDebugFlag()
    if (array != null) {
    // A null or empty array keeps the previous file, so a response without banString leaves the
    // old list in place. Otherwise the old file is deleted before the new text is written.
    try {    if (array.length() > 0) {
    val    content = array.toString()
    val    cache = DetailCache()
    val    file = cache.getIndexedFile("banString_0722", "", "")
    if (file != null && file.exists()) { AppUtils.getInstance().deleteFile(file); logMessage(" - - set BanString(),， 有缓存，先delete") }
    logMessage(" - - set BanString(),， result!=null")
    cache.writeIndexedFile(content, "banString_0722", "", "")
    }
    } catch (ignored: Exception) {}
    }
    }

    /**
     * Caches event sample data from a config response.
     *
     * @param eventSample the "event_sample" JSONObject
     */
    fun saveEventSample(eventSample: JSONObject?) {
        try {
            logDebugFlag()
            // Same delete-then-write order as saveBanStrings. A null or empty event_sample keeps
            // the earlier cache, which getEventSample goes on returning.
            if (eventSample != null && eventSample.length() > 0) {
            val result = eventSample.toString()
            val cache: DetailCache = DetailCache()
                val file: File? = cache.getIndexedFile("event_sample_0722", "", "")
                    if (file != null) {
                        if (file.exists()) {
                            AppUtils.getInstance().deleteFile(file)
                            logMessage(" - - set Event Sample415(),， 有缓存，先delete")
                        }
                    }
                logMessage(" - - set Event Sample415(),， result =" + result)
                cache.writeIndexedFile(result, "event_sample_0722", "", "")
            }
        } catch (ignored: Exception) {
        }
    }

    /** Saves the baidu SDK key and style. */
    fun saveBaiduSdkStatus(baiduObj: JSONObject?) {
        try {
            logDebugFlag()
            logMessage(" - - set BaiDu Sdk Status()  - - - - - - - - -")
            // A null object keeps the earlier apikey and sty. Fields missing inside a present
            // object overwrite them with empty text.
            if (baiduObj != null) {
                val styleStr = baiduObj.optString("sty")
                val keyStr = baiduObj.optString("apikey")
                val style = StringUtils.nullToEmpty(styleStr)
                val key = StringUtils.nullToEmpty(keyStr)
                logMessage(" - - set BaiDu Sdk Status()  ,  key=" + key)
                logMessage(" - - set BaiDu Sdk Status()  ,  sty=" + style)
                val editor = configPrefs.edit()
                editor.putString("sty", style)
                editor.putString("apikey", key)
                editor.commit()
            }
        } catch (ignored: Exception) {}
    }

    /** Returns the play map screen status. */
    fun getPlayMapEnabled(): Boolean {
        try {
            // Returns false only for a user whose stored type is the "新用户" label, when the review
            // list has an entry whose platform equals the analytics channel and whose version,
            // with dots removed, is at or below this app's versionName with dots removed. Every
            // other case returns true, including read or parse failures.
            val userGroup: String = prefs.getString(PrefKeys.USER_TYPE, "") ?: ""
            logMessage(" - - - -  地图开关  ,,, (" + userGroup + " )")
            logMessage(" - - - -  地图开关  ,,, (" + userGroup + " )")
            if (!"新用户".equals(userGroup, ignoreCase = true)) {
                logMessage(" - - - -  地图开关  ,,, 用户 =(" + userGroup + " ),  不限制,  return ")
                logMessage(" - - - -  地图开关  ,,, 用户 =(" + userGroup + " ),  不限制,  return ")
                return true
            }
        } catch (ignored: Exception) {
        }

        // notthesameplaymap is set to 1 by updateNotSameMapFlag when the stored and incoming
        // review lists differ. In that case the list is not consulted and the map stays on.
        val isSame: Int = configPrefs.getInt("notthesameplaymap", 0)
        logMessage(" - - - -  地图开关  ,,,  MainSrv+7牛 same = " + isSame + " ")
        logMessage(" - - - -  地图开关  ,,,  MainSrv+7牛 same = " + isSame + " ")
        if (1 == isSame) {
            return true
        }

        // review_playmap_android is the JSON array saved by saveReviewPlayMap; an empty value
        // means no restriction.
        val versionsStr: String = configPrefs.getString("review_playmap_android", "") ?: ""
        if (StringUtils.isNullOrEmpty(versionsStr)) {
            return true
        }

        var versions: ArrayList<VersionModel>? = null
        var hasError: Boolean = false
        try {
            val json: JSONArray = JSONArray(versionsStr)
            if (json.length() == 0) {
                return true
            }
            versions = ArrayList<VersionModel>()
            for (index in 0..<json.length()) {
                val item: Any? = json.get(index)
                // Entries that are not objects are skipped; a missing version or platform becomes
                // "".
                if (item != null && item is JSONObject) {
                    val scanJson: JSONObject = item
                    var version: String? = scanJson.optString("version")
                    var platform: String? = scanJson.optString("platform")
                    version = StringUtils.nullToEmpty(version)
                    platform = StringUtils.nullToEmpty(platform)
                    val versionModel: VersionModel = VersionModel()
                    versionModel.version = version
                    versionModel.platform = platform
                    versions.add(versionModel)
                }
            }
        } catch (ignored: Exception) {
            hasError = true
        }

        if (hasError || versions == null || versions.size == 0) {
            return true
        }

        // Get version code
        var versionCode: Int = -1
        try {
            val pkgInfo = FanApplication.getInstance()
                .getPackageManager()
                .getPackageInfo(FanApplication.getInstance().getPackageName(), 0)!!
            val versionName: String = pkgInfo.versionName ?: ""
            logMessage(" - - - -  地图开关 name1 =" + versionName)
            // The versionName loses its dots and is read as an integer, so "3.2.1" becomes 321. A
            // name with letters, or an empty name, fails toInt and leaves -1, which returns true
            // below.
            val versionStr: String = versionName.replace(".", "")
            versionCode = versionStr.toInt()
            logMessage(" - - - -  地图开关 name2 =" + versionStr)
        } catch (e: Exception) {
            logMessage(" - - - -  地图开关 replace exce =" + e.toString())
        }

        if (-1 == versionCode) {
            logMessage(" - - - -  地图开关 versionCode =-1 , return: $versionCode")
            return true
        }

        // Get channel
        val channel: String? = AnalyticsConfig.getChannel(FanApplication.getInstance())
        // Without a channel no entry can match, so the map stays enabled.
        if (channel == null || "".equals(channel, ignoreCase = true) || "null".equals(channel, ignoreCase = true)) {
            logMessage(" - - - -  地图开关 app qudao =null , return: $channel")
            return true
        }

        var allClosed: Boolean = true
        var apiCode: Int = 0

        try {
            logMessage(" - - - -  地图开关 api list=" + versions.size)
            for (index in versions.indices) {
                val model: VersionModel? = versions.get(index)
                if (model != null) {
                    val platformQudao: String? = model.platform
                    val versionStr: String? = model.version
                    logMessage(" - - - -  地图开关 第 " + index + " model： " + platformQudao + "  ,  " + versionStr + "  ")

                    // Entries with no platform can never match a channel and are passed over.
                    if (platformQudao == null || "".equals(platformQudao, ignoreCase = true) || "null".equals(platformQudao, ignoreCase = true)) {
                        logMessage(" - - - -  地图开关：  api_qudao error continue ：$platformQudao")
                        continue
                    }

                    try {
                        val apiStr: String = versionStr?.replace(".", "") ?: ""
                        apiCode = apiStr.toInt()
                        logMessage(" - - - -  地图开关：  第" + index + "次 ，api_version=" + apiStr + " ，api_qudao=" + platformQudao)

                        // Example: app 321 and an entry with version "3.2.0" and a platform equal
                        // to the channel give 321 >= 320, so allClosed becomes false and the loop
                        // stops. An entry with version "3.3.0" gives 321 < 330 and is ignored.
                        if (versionCode >= apiCode) {
                            logMessage(" - - - -  地图开关：  第" + index + "次 ，>= >= = apk=" + channel)
                            if (channel.equals(platformQudao, ignoreCase = true)) {
                                logMessage(" - - - -  地图开关： 当前渠道 关闭 ：apk=$channel，api=$platformQudao")
                                logMessage(" - - - -  地图开关： 当前渠道 关闭 ：apk=$channel，api=$platformQudao")
                                allClosed = false
                                break
                            }
                        }
                    } catch (e: Exception) {
                        apiCode = 10000000
                        continue
                    }
                }
            }
        } catch (e: Exception) {
            apiCode = 10000000
        }

        logMessage(" - - - -  地图开关 end 000 api=$apiCode, code=$versionCode")
        // With AppConfig.pushEnabled set, the scan result is discarded and the map is reported
        // enabled.
        if (AppConfig.pushEnabled) {
            return true
        }
        logMessage(" - - - -  地图开关 end 001 api=$apiCode, code=$versionCode")
        return allClosed
    }

    /** Gets the play map SDK by type. */
    fun getSearchSdkByType(searchType: String): String? {
        logDebugFlag()
        logMessage(" - - - get SearchSdk_ ByType()   - - - - - - - - -")
        var result: String? = null
        // Only the five region keys that saveMyPlayMap writes are looked up; any other type skips
        // the lookup. An empty result becomes "baidu", so the method never returns null or "".
        if (SEARCH_MAINLAND_KEY.equals(searchType, ignoreCase = true)) {
            result = configPrefs.getString(searchType, "") ?: ""
            logMessage(" - - - get SearchSdk_ ByType()  , 大陆  =" + result)
        } else if (SEARCH_OVERSEAS_KEY.equals(searchType, ignoreCase = true)) {
            result = configPrefs.getString(searchType, "") ?: ""
            logMessage(" - - - get SearchSdk_ ByType()  , 国外  =" + result)
        } else if (SEARCH_HONG_KONG_KEY.equals(searchType, ignoreCase = true)) {
            result = configPrefs.getString(searchType, "") ?: ""
            logMessage(" - - - get SearchSdk_ ByType()  , 香港  =" + result)
        } else if (SEARCH_MACAU_KEY.equals(searchType, ignoreCase = true)) {
            result = configPrefs.getString(searchType, "") ?: ""
            logMessage(" - - - get SearchSdk_ ByType()  , 澳门  =" + result)
        } else if (SEARCH_TAIWAN_KEY.equals(searchType, ignoreCase = true)) {
            result = configPrefs.getString(searchType, "") ?: ""
            logMessage(" - - - get SearchSdk_ ByType()  , taiw  =" + result)
        } else {
            logMessage(" - - - get SearchSdk_ ByType()  , error  =" + "")
            result = ""
        }

        if (result == null || "".equals(result, ignoreCase = true)) {
            result = "baidu"
            logMessage(" - - - get SearchSdk_ ByType()  , default  =" + "baidu")
        }
        return result
    }

    /** Gets baidu SDK params. */
    val baiduSdkParams: Base0?
        get() {
            try {
                logDebugFlag()
                logMessage(" - - fetch BaiDu Sdk Status()  start  - - - - - - - - -")
                // Returns the apikey and sty pair saved by saveBaiduSdkStatus as params1 and
                // params2. Before the first save both are "", and a model is still returned.
                val key: String = configPrefs.getString("apikey", "") ?: ""
                val style: String = configPrefs.getString("sty", "") ?: ""

                logMessage(" - - fetch BaiDu Sdk Status() ,  key+style - - -")
                if (AppConfig.updateCheckEnabled) {
                    logMessage(" - - fetch BaiDu Sdk Status() ,  key=$key")
                    logMessage(" - - fetch BaiDu Sdk Status() ,  style=$style")
                }

                logMessage(" - - fetch BaiDu Sdk Status() ,   end  - - - - - - - - -")

                val baiduModel: Base0 = Base0()
                baiduModel.params1 = key
                baiduModel.params2 = style

                return baiduModel
            } catch (e: Exception) {
                return null
            }
        }

    /** Gets the map score tips (for play map). */
    val playMapScoreTips: MutableList<Base0>?
        get() {
            try {
                // parseConfigData stores the tips as KeyMapTips_Num plus KeyMapTips_Index<i>
                // entries of the form "first,second". A count of 0, or a missing, unparsable or
                // zero rotationTime, gives null.
                val count: Int = this.configPrefs.getInt("KeyMapTips_Num", 0)
                if (count <= 0) {
                    return null
                }

                val       rotationTimeStr: String? = this.configPrefs.getString("rotationTime", "")
                if (rotationTimeStr == null || "".equals(rotationTimeStr)) {
                    return null
                }
                var rotationTime: Long = 0
                try {
                    rotationTime = rotationTimeStr.toLong()
                } catch (e: Exception) {
                    rotationTime = 0
                }
                if (rotationTime == 0.toLong()) {
                    return null
                }

                val list: ArrayList<Base0> = ArrayList<Base0>()
                for (index in 0..<count) {
                    val key: String? = this.configPrefs.getString("KeyMapTips_Index" + index, "")
                    if (key == null || "".equals(key)) {
                        continue
                    }
                    // Splits at the first comma; an entry with no comma, or with a comma first, is
                    // skipped. Example: "a,b" gives params1 "a" and params2 "b", with paramsLong1
                    // set to rotationTime.
                    val len: Int = key.indexOf(",")
                    if (len > 0) {
                        val first: String = key.substring(0, len)
                        val second: String = key.replace(first + ",", "")

                        val base: Base0 = Base0()
                        base.params1 = first
                        base.params2 = second
                        base.paramsLong1 = rotationTime
                        list.add(base)
                    }
                }

                // If every stored entry was skipped, the result is null rather than an empty list.
                if (list.size > 0) {
                    return list
                }
            } catch (e: Exception) {
                logMessage(" - - - map.score.tips , exce: " + e.toString())
            }

            return null
        }

    /** Gets the map show scores citys. */
    val playMapScoreCitys: String
        get() {
            var citys: String = ""
            try {
                // Written from playMapExpScore.citys only when that object is present, so it keeps
                // the last value saved; "" before any.
                citys = this.configPrefs.getString("playMapScoreCitys", "") ?: ""
            } catch (e: Exception) {
                logMessage(" - - - map.score.citys , exce: " + e.toString())
            }
            return citys
        }

    /** Gets the map node click citys. */
    val playMapInodeClickBoxCitys: String
        get() {
            var result: String = ""
            try {
                // Written from the top-level playMapInodeClickBoxCitys on every successful parse.
                result = this.configPrefs.getString("playMapInodeClickBoxCitys", "") ?: ""
            } catch (ignored: Exception) {
            }
            return result
        }

    /** Gets the map node click text. */
    val playMapInodeClickBoxText: String
        get() {
            var result: String = ""
            try {
                // Written from playMapInodeClickBoxText on every successful parse; "" when
                // missing.
                result = this.configPrefs.getString("playMapInodeClickBoxText", "") ?: ""
            } catch (ignored: Exception) {
            }
            return result
        }

    /** Gets the map first click map device citys. */
    val playMapFirstMapClickCitys: String
        get() {
            var result: String = ""
            try {
                // Written from playMapFirstMapClickCitys on every successful parse; "" when
                // missing.
                result = this.configPrefs.getString("playMapFirstMapClickCitys", "") ?: ""
            } catch (ignored: Exception) {
            }
            return result
        }

    /** Gets the map hide navigation bar param. */
    val playMapHideNavbarsParams: Base0?
        get() {
            try {
                // Both values come from the playMapHideNavbars object. citys falls back to "" and
                // a missing cardClickNumber reads as "0".
                var citys: String? = this.configPrefs.getString("playMapHideNavbars", "")
                var clickNum: String? = this.configPrefs.getString("cardClickNumber", "")

                citys = citys ?: ""
                if (clickNum == null || "".equals(clickNum)) {
                    clickNum = "0"
                }

                val base: Base0 = Base0()
                base.params1 = citys
                base.params2 = clickNum

                return base
            } catch (ignored: Exception) {
                return null
            }
        }

    /** Gets the map Qiniu cache flag. */
    val mapQiniuCache: String
        get() {
            var cache: String = ""
            logDebugFlag()
            try {
                // Written by saveMapByQiniu, which forces it to "" whenever the matching domain
                // was empty.
                cache = this.configPrefs.getString("play_map_qiniucache", "") ?: ""
            } catch (ignored: Exception) {
            }
            logMessage(" - - - getMapBy_MainSrv_Or_Qn() ， cache =$cache")
            return cache
        }

    /** Gets the map Qiniu domain. */
    val mapQiniuDomain: String
        get() {
            var domain: String = ""
            logDebugFlag()
            try {
                // Empty whenever the last response had no play_map_qiniudomain.
                domain = this.configPrefs.getString("play_map_qiniudomain", "") ?: ""
            } catch (ignored: Exception) {
            }
            logMessage(" - - - getMap_Qn_Yu_Ming() ， domain =" + domain)
            return domain
        }

    /** Gets the map CDN domain (no-CDN version). */
    /** "1" when lives/ads are read from the Qiniu copy at afnUrl (config live_qiniucache). */
    val linkParamString: String?
        get() = configPrefs.getString("live_qiniucache", "")
    /**
     * Domain paired with linkParamString. Both are written together on each successful parse,
     * exactly as received, and are "" when the response lacks them.
     */
    val afnUrl: String?
        get() = configPrefs.getString("live_qiniudomain", "")

    val mapNoCdnDomain: String?
        get() {
            var domain: String? = ""
            logDebugFlag()
            try {
                // "" before the first save. saveMapByQiniu writes the same value to hosturl.
                domain = this.configPrefs.getString("play_map_no_cdn_qiniudomain", "")
            } catch (e: Exception) {
                logMessage(" - - - getMap_Cdn()， Excep : " + e.toString())
            }
            logMessage(" - - - getMap_Cdn() ， domain cdn =" + domain)
            return domain
        }

    // Saves the map cache flag and Qiniu domains; the no-CDN domain also becomes the config host.
    fun saveMapByQiniu(cacheParam: String?, qnDomainParam: String?, qnDomainNocdnParam: String?) {
        var cache: String? = cacheParam
        var qnDomain: String? = qnDomainParam
        val qnDomainNoCdn: String? = qnDomainNocdnParam
        logDebugFlag()
        logMessage(" - - set Map By：MainSrv+Qn ()  ， - - - ")
        try {
            // An empty CDN domain also clears the cache switch, so this method never stores a
            // switch without a domain.
            if (StringUtils.isNullOrEmpty(qnDomain)) {
                cache = ""
                qnDomain = ""
            }

            val cacheStr: String = StringUtils.nullToEmpty(cache)!!
            val qnDomainStr: String? = qnDomain
            val qnDomainNoCdnStr: String = StringUtils.nullToEmpty(qnDomainNoCdn)!!

            val    editor2 = configPrefs.edit()
            editor2.putString("play_map_qiniucache", cacheStr)
            editor2.putString("play_map_qiniudomain", qnDomainStr)
            editor2.putString("play_map_no_cdn_qiniudomain", qnDomainNoCdnStr)
            // The no-CDN domain doubles as hosturl, the base fetchConfigData uses for the next
            // request; an empty value makes the next fetch use DEFAULT_HOST_URL. requestConfigHtml
            // appends "app/config.json" with no separator, so the stored domain needs its trailing
            // slash.
            editor2.putString("hosturl", qnDomainNoCdnStr)
            editor2.commit()

            logMessage(" - - set Map By：MainSrv+Qn ()  ，cacheStr        =" + cacheStr + " ")
            logMessage(" - - set Map By：MainSrv+Qn ()  ，domainStr       =" + qnDomainStr + " ")
            logMessage(" - - set Map By：MainSrv+Qn ()  ，domainStr_Nocdn =" + qnDomainNoCdnStr + " ")
        } catch (ignored: Exception) {
        }
    }

    // Saves the search SDK per region and caches the whole myPlayMap JSON.
    fun saveMyPlayMap(myPlayMap: JSONObject?) {
    try {    logDebugFlag()
    val    editor = configPrefs.edit()
    // A null or empty object changes nothing. Otherwise the five region entries read by
    // getSearchSdkByType are committed first, and the whole object, keys included, replaces the
    // myPlayMap_0722 file that siFangKeys reads.
    if (myPlayMap != null && myPlayMap.length() > 0) {
    editor.putString("s_dalu", StringUtils.nullToEmpty(myPlayMap.optString("androidCnSearch")))
    editor.putString("s_xianggang", StringUtils.nullToEmpty(myPlayMap.optString("androidHkSearch")))
    editor.putString("s_aomen", StringUtils.nullToEmpty(myPlayMap.optString("androidMacSearch")))
    editor.putString("s_taiwan", StringUtils.nullToEmpty(myPlayMap.optString("androidTwnSearch")))
    editor.putString("s_guowai", StringUtils.nullToEmpty(myPlayMap.optString("androidOtherSearch")))
    editor.commit()

    val    content = myPlayMap.toString()
    val    cache = DetailCache()
    val    file = cache.getIndexedFile("myPlayMap_0722", "", "")
    if (file != null && file.exists()) {    AppUtils.getInstance().deleteFile(file); logMessage(" - - set SiFangKeys(),， 有缓存，先delete") }
    logMessage(" - - set SiFangKeys(),， result!=null")
    cache.writeIndexedFile(content, "myPlayMap_0722", "", "")
    }
    } catch (ignored: Exception) {}
    }

    // Saves the discovery strategy and whether it changed since the last value.
    fun saveDiscoveryStrategy(findIsNewStatus: String?) {
    // lastVal defaults to "-1", so the very first value, even "", counts as a change.
    val    lastVal = prefs.getString("tag_last_discovery_strategy_value", "-1")
    try {
    val    s = findIsNewStatus ?: ""
    val    isNew = "1".equals(s, ignoreCase = true)
    prefs.edit().putBoolean("tag_is_discovery_strategy_new", isNew).commit()

    // Example: stored "0" and new "1" give new = true, changed = true and store "1". A second call
    // with "1" sets changed to false and leaves the stored value.
    if (s.equals(lastVal, ignoreCase = true)) {
    prefs.edit().putBoolean("tag_is_discovery_strategy_changed", false).commit()
    } else {    prefs.edit().putBoolean("tag_is_discovery_strategy_changed", true).commit()
    prefs.edit().putString("tag_last_discovery_strategy_value", s).commit()
    }
    } catch (ignored: Exception) {}
    }

    /** Clears the discovery strategy changed flag. */
    fun clearDiscoveryStrategyChanged() {
        // Lets a caller acknowledge the change; isDiscoveryStrategyChanged then reads false until
        // a different value arrives.
        prefs.edit().putBoolean("tag_is_discovery_strategy_changed", false).commit()
    }

    /**
     * Updates the not-the-same-playmap flag by comparing local and online review lists.
     *
     * @param reviewJsonArray the new review list JSONArray from API
     */
    fun updateNotSameMapFlag(reviewJsonArray: JSONArray?) {
        logMessage(" - - - ensureMapOnOff() ，CountryIndexArray =" + reviewJsonArray?.toString())
        try {
            // Stores 1 only when both lists exist, at least one is non-empty, and their JSON text
            // differs ignoring case; every other case, including a parse failure, stores 0.
            // Because it compares against review_playmap_android, it must run before
            // saveReviewPlayMap stores the new array, or the two always match.
            if (reviewJsonArray == null) {
                configPrefs.edit().putInt("notthesameplaymap", 0).commit()
                return
            }
            val localStr: String = configPrefs.getString("review_playmap_android", "") ?: ""
            if (StringUtils.isNullOrEmpty(localStr)) {
                configPrefs.edit().putInt("notthesameplaymap", 0).commit()
                return
            }
            val localArray: JSONArray = JSONArray(localStr)
            logMessage(" - - - ensureMapOnOff() ，spConfig.jsonArray =" + localArray.toString())
            if (localArray.length() == 0 && reviewJsonArray.length() == 0) {
                configPrefs.edit().putInt("notthesameplaymap", 0).commit()
                return
            }
            val localStr2: String = localArray.toString()
            val newStr: String = reviewJsonArray.toString()
            if (!localStr2.equals(newStr, ignoreCase = true)) {
                configPrefs.edit().putInt("notthesameplaymap", 1).commit()
                return
            }
        } catch (ignored: Exception) {
        }
        configPrefs.edit().putInt("notthesameplaymap", 0).commit()
    }

    /** assignFeedIntentUserGroup - Assigns user to A or B group. */
    fun assignFeedIntentUserGroup() {
        // Runs only while FeatureSwitch.FEED_INTENT_STRATEGY is on. An existing group is kept;
        // otherwise Random.nextInt(2) + 1 picks 1 or 2. The value is written back in both cases.
        if (FeatureSwitch.getInstance().isEnabled(FeatureSwitch.FEED_INTENT_STRATEGY)) {
    var    existing = SpHelper.getInt("tag_user_group_for_feed_intent_strategy", -1)
    if (existing == -1) {
    val    random = Random()
    existing = random.nextInt(2) + 1
    }
    SpHelper.putInt2("tag_user_group_for_feed_intent_strategy", existing)
    }
    }

    /** Gets the feed intent user group, assigning one when it is unset. */
    val feedIntentUserGroup: Int
        get() {
            var group = 0
            try {
                group = SpHelper.getInt("tag_user_group_for_feed_intent_strategy", -1)
            } catch (ignored: Exception) {}
            // Any positive stored value is returned as is, not only 1 or 2.
            if (group > 0) {
                return group
            }
            // With the switch off, an unset user is pinned to group 1; with it on, a random group
            // is drawn. The result is read back from storage after the write.
            if (!FeatureSwitch.getInstance().isEnabled(FeatureSwitch.FEED_INTENT_STRATEGY)) {
                SpHelper.putInt2("tag_user_group_for_feed_intent_strategy", 1)
            } else {
                assignFeedIntentUserGroup()
            }
            return SpHelper.getInt("tag_user_group_for_feed_intent_strategy", -1)
        }

    /** Gets the user group label: "B" for group 2, otherwise "A". */
    fun getUserGroupLabel(): String {
        var label: String
        try {
            val group = feedIntentUserGroup
            // Only group 2 gives "B"; 1, unset or any other value gives "A".
            if (group != 1 && group == 2) {
                label = "B"
            } else {
                label = "A"
            }
        } catch (e: Exception) {
            label = "A"
        }
        return if (!"".equals(label, ignoreCase = true)) label else "A"
    }

    /** Sends feedback about a restriction, once per app version. */
    fun sendFeedback(activity: Context?) {
        if (activity == null) {
            return
        }
        // The versionName keys a once-per-version flag; a failed lookup uses "001".
        var packageVersion: String? = null
        try {
            val info = FanApplication.getInstance().getPackageManager().getPackageInfo(FanApplication.getInstance().getPackageName(), 0)
            packageVersion = info.versionName
            logMessage(" - - -  sendFeedBack（） ， versionName =$packageVersion")
        } catch (e: Exception) {
            logMessage(" - - - -  sendFeedBack（） ， exce =" + e.toString())
            packageVersion = "001"
        }

        val key = "feedback0807_" + packageVersion
        if (1 == configPrefs.getInt(key, 0)) {
            return
        }
        // The flag is stored before the send, so a send that fails afterwards is not retried for
        // this version.
        configPrefs.edit().putInt(key, 1).commit()

        var channel: String? = ""
        try {
            channel = AnalyticsConfig.getChannel(FanApplication.getInstance())
            logMessage(" - - - sendFeedBack（: qudao =$channel")
        } catch (e: Exception) {
            logMessage(" - - - sendFeedBack（: Excep =" + e.toString())
        }
        try {
            val emailUtil = EmailRecordUtil(UserSession(activity))
            emailUtil.sendFeedbackForResult("受到限制_地图等_" + channel + "\n\n", "@@@@", null, 1)
        } catch (e: Exception) {
            // ignored
        }
    }

    /** Sends feedback about a failed custom map search, at most once a day per status. */
    fun sendMapSearchFailFeedback(context: Context?, status: String?, error: String?, json: String?) {
        if (context == null) {
            return
        }
        // The limit is per status text: each status may send once per 86,400,000 ms, that is 24
        // hours. Example: for the same status, a call one hour after the last send is skipped, and
        // a call 25 hours after it sends and restamps the time.
        val key = "feedback0926_" + status
        val lastTime = configPrefs.getLong(key, 0L)
        if (0L != lastTime) {
            val now = System.currentTimeMillis()
            // As in findAvailableKey, a 10-digit value is read as seconds and scaled to
            // milliseconds before the difference is taken.
            val nowMs = if (("" + now).length == 10) now * 1000 else now
            val lastMs = if (("" + lastTime).length == 10) lastTime * 1000 else lastTime
            if (abs(nowMs - lastMs) < 86400000) {
                return
            }
        }
        // The time is stored before the send, so a failing send still waits a full day.
        configPrefs.edit().putLong(key, System.currentTimeMillis()).commit()
        try {
            val emailUtil = EmailRecordUtil(UserSession(context))
            val content = "自创地图搜索失败" + "\n\n" + "status: " + status + " \n\n" +
                "error : " + error + " \n\n" +
                "json  : " + json + " \n\n"
            emailUtil.sendFeedbackNoThread(content, "@@@@", "1", "自创地图搜索失败", null, 1)
        } catch (e: Exception) {
            logMessage(" - - - -   ， send exception  ， " + e.toString())
        }
    }

    /** Checks whether the ob frequency limits allow showing it again. */
    fun isObTriggerDue(): Boolean {
        try {
            // An empty ob status means the feature is off, so nothing is due.
            val obStatus: String? = this.configPrefs.getString(ConfigPool.KEY_OB_STATUS, "")
            if (StringUtils.isNullOrEmpty(obStatus)) {
                return false
            }

            val current: Int = this.configPrefs.getInt(ConfigPool.KEY_FREQUENCY_CURRENT, 0)
            // current counts the opens recorded by incrementOpenCount; before the first one the
            // trigger is always due.
            if (current == 0) {
                return true
            }

            var threshold: Int
            // KEY_FREQUENCY_SERVICE (ob_frequency.times) splits the two waits: up to that many
            // opens use the "below" day count, and beyond it the "above" count. Example: with
            // times 3, below 1 and above 7, the wait is 1 day at current 2 and 7 days at current
            // 4.
            if (current <= this.configPrefs.getInt(ConfigPool.KEY_FREQUENCY_SERVICE, 0)) {
                threshold = this.configPrefs.getInt(ConfigPool.KEY_FREQUENCY_DAY0, 0)
            } else {
                threshold = this.configPrefs.getInt(ConfigPool.KEY_FREQUENCY_DAY1, 0)
            }
            // A day count of 0 means no wait.
            if (threshold == 0) {
                return true
            }

            val deleteTime: Long = this.configPrefs.getLong(ConfigPool.KEY_DELETE_TIME, 0)
            val elapsed: Long = System.currentTimeMillis() - deleteTime
            // Days become milliseconds, so 7 gives 7*24*60*60*1000 = 604,800,000. The trigger is
            // due only when strictly more than that has passed since KEY_DELETE_TIME, which
            // incrementOpenCount stamps.
            val thresholdMs: Long = threshold * 24.toLong() * 60 * 60 * 1000
            if (thresholdMs < elapsed) {
            return true
            } else {
            return false
            }
        } catch (ignored: Exception) {
            return false
        }
    }

    /** Gets the ob status. */
    fun getObStatus(): String {
        logDebugFlag()
        val status: String = configPrefs.getString(ConfigPool.KEY_OB_STATUS, "") ?: ""
        logMessage(" - - - get Ob Status()  ， status =" + status)
        return status
    }

    /** Parses main config response and saves to SharedPreferences. */
    fun parseConfigData(result: String?, editorOld: SharedPreferences.Editor?): ConfigModel {
        logDebugFlag()
        logMessage("parseData()")
        // Returns a model carrying the response status and the msg text. A status other than "1",
        // or a missing or empty msg object, returns before anything is stored. On success each
        // section is written in turn, mostly through its own save method and commit. The play-map
        // score, click-box, navbar and login-bubble values are gathered on one editor and
        // committed together at the end.
        val model: ConfigModel = ConfigModel()
        if (result != null && "" != result) {
            try {
                val json: JSONObject = JSONObject(result)
                val mystatus: String = json.optString("status")
                val msgError: String = json.optString("msg")
                model.status = mystatus
                model.msgError = msgError

                // On success msgError holds the msg object's JSON text, because optString returns
                // it as text.
                if (!"1".equals(mystatus, ignoreCase = true)) {
                    logMessage("status!=1 , result:" + result)
                    return model
                }
                val mainObj: JSONObject? = json.optJSONObject("msg")
                if (mainObj == null || mainObj.length() == 0) {
                    logMessage("msg=null  , result:" + result)
                    return model
                }
                logMessage("正常 , parse start")
                logDebugFlag()

                // Flow
                try {
                    var refreshpage: Int = 1
                    var refreshtime: Long = 0
                    // A missing or unparsable refreshtime stores 0 and refreshpage stores 1, so
                    // every successful parse replaces the earlier flow values.
                    val flowObj: JSONObject? = mainObj.optJSONObject("flow")
                    if (flowObj != null && flowObj.length() > 0) {
                        val timeStr: String? = flowObj.optString("refreshtime")
                        if (!StringUtils.isBlankOrNull(timeStr)) {
                            try {
                                refreshtime = timeStr!!.toLong()
                            } catch (ignored: Exception) {}
                        }
                        val pageStr: String? = flowObj.optString("refreshpage")
                        if (!StringUtils.isBlankOrNull(pageStr)) {
                            try {
                                refreshpage = pageStr!!.toInt()
                            } catch (ignored: Exception) {}
                        }
                    }
                    val editor = this.configPrefs.edit()
                    try {
                        editor.putInt(ConfigPool.KEY_HOMEPAGE_STREAM_PAGE, refreshpage).commit()
                        this.configPrefs.edit().putLong(ConfigPool.KEY_HOMEPAGE_STREAM_TIME, refreshtime).commit()
                    } catch (ignored: Exception) {}
                } catch (ignored: Exception) {}

                // Program
                val programObj: JSONObject? = mainObj.optJSONObject("column")
                // column.program is written to prefs under the key name that feedIntentUserGroup
                // reads through SpHelper; an unparsable program stores 0.
                if (programObj != null && programObj.length() > 0) {
                    val programStr: String? = programObj.optString("program")
                    val programNum: String = StringUtils.cleanNumber(programStr)
                    var program: Int = 0
                    try {
                        program = programNum.toInt()
                    } catch (ignored: Exception) {}
                    this.prefs.edit().putInt("tag_user_group_for_feed_intent_strategy", program).commit()
                }

                // Discovery Strategy
                this.saveDiscoveryStrategy(mainObj.optString("findisnew"))

                // Booking
                saveBookingStatus(mainObj.optJSONObject("tp_wakeup"))
                // User Log
                saveUserLogDateFlag(mainObj.optJSONObject("user_log_date"))
                // Article Action Logs
                saveArticleActionLogsFlag(mainObj.optString("alluser_logs"))
                // QQ Group
                saveQunConfig(mainObj.optJSONObject("userrecommend"))

                // Obtain Ob Status + OB Frequency
                try {
                    val obFrequencyObj: JSONObject? = mainObj.optJSONObject("ob_frequency")
                    var obStatus: String? = mainObj.optString("ob_status")
                    // optString turns an empty JSON array into the text "[]", so that value is
                    // treated as no status.
                    if (obStatus == null || "[]".equals(obStatus, ignoreCase = true)) {
                        obStatus = ""
                    }
                    val editor2 = this.configPrefs.edit()
                    var current: Int = 0
                    var before: Int = 0
                    var after: Int = 0
                    // times, below and above default to 0 when the object or a field is missing. A
                    // 0 for below or above makes isObTriggerDue due at once in that range.
                    if (obFrequencyObj != null && obFrequencyObj.length() > 0) {
                        val curStr: String? = obFrequencyObj.optString("times")
                        val beforeStr: String? = obFrequencyObj.optString("below")
                        val afterStr: String? = obFrequencyObj.optString("above")

                        try {
                            current = if (StringUtils.isBlankOrNull(curStr)) 0 else curStr!!.toInt()
                        } catch (ignored: Exception) {}
                        try {
                            before = if (StringUtils.isBlankOrNull(beforeStr)) 0 else beforeStr!!.toInt()
                        } catch (ignored: Exception) {}
                        try {
                            after = if (StringUtils.isBlankOrNull(afterStr)) 0 else afterStr!!.toInt()
                        } catch (ignored: Exception) {}
                    }

                    try {
                        editor2.putString(ConfigPool.KEY_OB_STATUS, obStatus)
                        editor2.putInt(ConfigPool.KEY_FREQUENCY_SERVICE, current)
                        editor2.putInt(ConfigPool.KEY_FREQUENCY_DAY0, before)
                        editor2.putInt(ConfigPool.KEY_FREQUENCY_DAY1, after)
                        editor2.commit()
                    } catch (ignored: Exception) {}
                } catch (ignored: Exception) {}

                // Advertisement configuration
                saveCdFrequency(mainObj.optJSONObject("cd_frequency"))
                // Lazy status
                saveLazyBagEventAt(mainObj.optString("lazybag_event_at"))
                // Three-party login
                saveThirdPartyLoginStatus(mainObj.optJSONObject("third_party_login"))

                // Privacy Policy
                val prefs2 = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
                // Privacy time goes to the "yinsiname" file that getPrivacyTime reads: created_at,
                // or "-2" when it is empty, and "-1" when the object is missing or the write
                // fails.
                val privacyObj: JSONObject? = mainObj.optJSONObject("privacy_policy")
                if (privacyObj != null && privacyObj.length() > 0) {
                    try {
                        var createdat: String? = privacyObj.optString("created_at")
                        if (createdat == null || "".equals(createdat, ignoreCase = true)) {
                            createdat = "-2"
                        }
                        prefs2.edit().putString("YinSiGengXinTime0902", createdat).commit()
                        logMessage("初始化隐私时间 :" + createdat)
                    } catch (e: Exception) {
                        logMessage("初始化隐私时间 Excep :" + e.toString())
                        prefs2.edit().putString("YinSiGengXinTime0902", "-1").commit()
                    }
                } else {
                    prefs2.edit().putString("YinSiGengXinTime0902", "-1").commit()
                }

                // Map by main server + Qiniu
                val edit: SharedPreferences.Editor? = this.configPrefs.edit()
                val cacheStr: String? = mainObj.optString("play_map_qiniucache")
                val qnDomainStr: String? = mainObj.optString("play_map_qiniudomain")
                val qnDomainStrNoCdn: String? = mainObj.optString("play_map_no_cdn_qiniudomain")
                // Writes the map cache switch and domains and also replaces hosturl for the next
                // fetch.
                this.saveMapByQiniu(cacheStr, qnDomainStr, qnDomainStrNoCdn)
                val qnDomainStrNoCdnLocal: String? = qnDomainStrNoCdn
                logMessage("- - - play_map_no_cdn_qiniudomain =$qnDomainStrNoCdnLocal")

                // lives and ads read from Qiniu (LinkResolver): switch "1" + domain
                this.configPrefs.edit().putString("live_qiniucache", mainObj.optString("live_qiniucache"))
                    .putString("live_qiniudomain", mainObj.optString("live_qiniudomain")).commit()

                // review_playmap
                saveReviewPlayMap(mainObj.optJSONArray("review_playmap_android"))

                // Baidu SDK
                saveBaiduSdkStatus(mainObj.optJSONObject("baidu_apikey"))

                // Event Sample
                saveEventSample(mainObj.optJSONObject("event_sample"))

                // Temporary Api Status
                val temporaryApi: String? = mainObj.optString("temporary_api_close")
                this.setTemporaryApiClose(temporaryApi)

                // ad screen
                saveOpenScreenAdConfig(mainObj.optJSONObject("openScreenAd"))
                // map ad
                saveMapNodeAdConfig(mainObj.optJSONObject("iNodeAd"))
                // live detail ad
                saveLiveDetailTopAdConfig(mainObj.optJSONObject("liveInfoTopAd"))
                // City ad
                saveHomepageStreamTopAdConfig(mainObj.optJSONObject("cityTopAd"))
                // D-quan top ad
                saveDquanTopAdConfig(mainObj.optJSONObject("dTopAd"))
                // Lazy map ad
                saveLazyMapListTopAdConfig(mainObj.optJSONObject("playMapTopAd"))

                // myPlayMap
                val playMapObj: JSONObject? = mainObj.optJSONObject("myPlayMap")
                this.saveMyPlayMap(playMapObj)
                // The key array is also copied into the TengXunKeys entry read by tengXunKeys; a
                // missing or empty array clears that entry.
                val arrayKeys3Tengxun: JSONArray? = playMapObj?.optJSONArray("tengxunMapApiKeys")
                if (arrayKeys3Tengxun != null && arrayKeys3Tengxun.length() > 0) {
                    val keysTengStr = arrayKeys3Tengxun.toString()
                    this.configPrefs.edit().putString("TengXunKeys", keysTengStr).commit()
                } else {
                    this.configPrefs.edit().putString("TengXunKeys", "").commit()
                }

                // Ban Words
                val jsonArrayBanStrings: JSONArray? = mainObj.optJSONArray("banString")
                // An empty or missing banString keeps the earlier cached list.
                this.saveBanStrings(jsonArrayBanStrings)

                // D-quan bottom entry display
                var DquanShowStatus: String? = mainObj.optString("appBottomDIsShow")
                // Blank means shown, so "1" is stored.
                if (DquanShowStatus == null || "".equals(DquanShowStatus, ignoreCase = true)) {
                    DquanShowStatus = "1"
                }
                this.configPrefs.edit().putString("DquanShowStatus", DquanShowStatus).commit()

                // map score city
                val playMapScoreObj: JSONObject? = mainObj.optJSONObject("playMapExpScore")
                // citys, rotationTime and the tip count are written only when playMapExpScore is
                // present, so an absent object keeps the earlier tips.
                if (playMapScoreObj != null && playMapScoreObj.length() > 0) {
                    val citysTemp: String? = playMapScoreObj.optString("citys")
                    val citysLocal: String = (if (citysTemp != null) citysTemp else "")!!
                    edit?.putString("playMapScoreCitys", citysLocal)

                    val moreTemp: String? = playMapScoreObj.optString("rotationTime")
                    val moreLocal: String = (if (moreTemp != null) moreTemp else "")!!
                    edit?.putString("rotationTime", moreLocal)

                    // tips
                    val arrayTips: JSONArray? = playMapScoreObj.optJSONArray("tips")
                    var numKeys: Int = 0
                    if (arrayTips != null && arrayTips.length() > 0) {
                        for (index in 0..<arrayTips.length()) {
                            val item: Any? = arrayTips.get(index)
                            if (item == null) {
                                continue
                            }
                            // Only two-element arrays are stored, joined as "first,second" under
                            // the array's own index. Example: tips [["a","b"],["c"]] stores
                            // KeyMapTips_Index0 = "a,b" and a count of 1.
                            if (item is JSONArray && item.length() == 2) {
                                val itemValue: String = item.get(0).toString() + "," + item.get(1).toString()
                                edit?.putString("KeyMapTips_Index" + index, itemValue)
                                numKeys = numKeys + 1
                            }
                        }
                    }
                    edit?.putInt("KeyMapTips_Num", numKeys)
                }

                // Lazy map first click map node tips
                val cityClickStatus: String? = mainObj.optString("playMapFirstMapClickCitys")
                edit?.putString("playMapFirstMapClickCitys", cityClickStatus)
                // Lazy map node display city list
                val myClickStatus: String? = mainObj.optString("playMapInodeClickBoxCitys")
                edit?.putString("playMapInodeClickBoxCitys", myClickStatus)

                val myClickNumber: String? = mainObj.optString("playMapInodeClickBoxNumber")
                var myClickNumberInt: Int = 0
                // A non-numeric playMapInodeClickBoxNumber stores 0.
                if (myClickNumber != null && !"".equals(myClickNumber)) {
                    try {
                        myClickNumberInt = myClickNumber.toInt()
                    } catch (ignored: Exception) {}
                }
                edit?.putInt("playMapInodeClickBoxNumber", myClickNumberInt)

                val mapInodeClickText: String? = mainObj.optString("playMapInodeClickBoxText")
                edit?.putString("playMapInodeClickBoxText", mapInodeClickText)

                // Lazy map node list shows city tips
                val mapUpInodeTipsCitys: String? = mainObj.optString("playMapUpInodeTipsCitys")
                edit?.putString("playMapUpInodeTipsCitys", mapUpInodeTipsCitys)

                // Lazy map hide navigation bar city list
                val cityObj: JSONObject? = mainObj.optJSONObject("playMapHideNavbars")
                // A missing object keeps the earlier navbar citys and cardClickNumber; an empty
                // cardClickNumber becomes "0".
                if (cityObj != null && cityObj.length() > 0) {
                    var citys: String? = cityObj.optString("citys")
                    var clickNumber: String? = cityObj.optString("cardClickNumber")
                    if (citys == null) {
                        citys = ""
                    }
                    if (clickNumber == null || "".equals(clickNumber, ignoreCase = true)) {
                        clickNumber = "0"
                    }
                    edit?.putString("playMapHideNavbars", citys)
                    edit?.putString("cardClickNumber", clickNumber)
                }

                // Lazy map sets the text to the left of the login button.
                val loginBubbleText: String? = mainObj.optString("loginBubbleText")
                if (loginBubbleText == null || "".equals(loginBubbleText, ignoreCase = true)) {
                    edit?.putString("loginBubbleText", "")
                } else {
                    edit?.putString("loginBubbleText", loginBubbleText)
                }

                // One commit for everything put on edit since the play-map section began.
                edit?.commit()
            } catch (errorE: Exception) {
                // A failure part-way leaves earlier sections saved and later ones untouched. The
                // caller then sees status "1" with the exception text in msgError.
                model.msgError = errorE.toString()
                logMessage("try errorE:" + model.msgError)
                logMessage("result:" + result)
            }
            logMessage("parse end")
            logDebugFlag()
            return model
        } else {
            // Null or empty input reports status "-1" and touches no storage.
            model.status = "-1"
            model.msgError = "result null"
            logMessage("null , result:$result")
            return model
        }
    }

    /**
     * Fetches the main config data with fallback logic.
     *
     * @param bypassFrequencyLimit whether to ignore a request that is still marked as running
     * @param isBackground         whether to run the request on a new thread
     * @param minIntervalSeconds   minimum seconds between requests
     * @param onlyMainServer       whether to skip the Qiniu request and use the main server only
     * @param callerTag            identifies the caller for logging
     * @return raw response string from the config endpoint
     */
    fun fetchConfigData(bypassFrequencyLimit: Boolean, isBackground: Boolean, minIntervalSeconds: Long, onlyMainServer: Boolean, callerTag: String?): String? {
        logDebugFlag()
        logDebugFlag()
        logMessage("<< " + callerTag + " >>  ， fetch.ConfigData()  ， 开始... ... ")
        logDebugFlag()
        logDebugFlag()

        // Gate check
        if (bypassFrequencyLimit) {
            logMessage("<< " + callerTag + " >>  ， 忽略apiStatus，强制刷新！！！， config.html... ... ")
            logDebugFlag()
        } else {
            val     apiStatus = configPrefs.getString(CONFIG_API_STATUS_KEY, "")
            if (API_STATUS_REQUESTING.equals(apiStatus, ignoreCase = true)) {
                logMessage("<< " + callerTag + " >>  ， 上次请求，no finish...  return ！！")
                logDebugFlag()
                return ""
            }
        }

        // Interval check
        val lastTime = configPrefs.getLong(LAST_TIME_KEY, -1L)
        // No lasttime yet means the first fetch is never delayed.
        if (-1L != lastTime) {
            val now = System.currentTimeMillis()
            val nowStr = "" + now
            val lastStr = "" + lastTime
            var nowMs = now
            var lastMs = lastTime
            if (nowStr.length == 10) nowMs = now * 1000
            if (lastStr.length == 10) lastMs = lastTime * 1000
            val diff = abs(nowMs - lastMs)
            // A negative minIntervalSeconds means the two-minute default, 120,000 ms; 0 turns the
            // check off. Example: a last fetch 60 s ago with minIntervalSeconds 120 gives 60,000 <
            // 120,000, so the call returns "".
            val required = if (minIntervalSeconds < 0) TWO_MINUTE_INTERVAL * 1000 else minIntervalSeconds * 1000
            if (0L == required) {
                logMessage("<< " + callerTag + " >>  ， 不限制请求 间隔 ... continue ")
                logDebugFlag()
            } else if (diff < required) {
                if (TWENTY_SECOND_INTERVAL == minIntervalSeconds) {
                    logMessage("<< " + callerTag + " >>  ， 请求 间隔 < 20s...  return ！！")
                } else if (TWO_MINUTE_INTERVAL == minIntervalSeconds) {
                    logMessage("<< " + callerTag + " >>  ， 请求 间隔 < 2分钟...  return ！！")
                } else {
                    logMessage("<< " + callerTag + " >>  ， 请求 间隔 < " + minIntervalSeconds + " 秒 ...  return ！！")
                }
                logDebugFlag()
                return ""
            }
        }

        // Start request
        logMessage("<< " + callerTag + " >>  ， 开始请求 config.html... ... ")
        // The requesting mark is committed before the request starts. Only requestConfigHtml sets
        // it back to finish, so other callers are turned away until then.
        configPrefs.edit().putString(CONFIG_API_STATUS_KEY, API_STATUS_REQUESTING).commit()

        var hostUrl: String
        val cachedHost = configPrefs.getString(HOST_URL_KEY, "")
        // hosturl is the no-CDN domain saved by saveMapByQiniu; DEFAULT_HOST_URL is used until a
        // non-empty one is stored.
        if (cachedHost != null && !"".equals(cachedHost, ignoreCase = true)) {
            hostUrl = cachedHost
            logMessage("<< " + callerTag + " >>  ， 使用cache hostUrl =" + hostUrl)
        } else {
            hostUrl = DEFAULT_HOST_URL
            logMessage("<< " + callerTag + " >>  ， 使用默认  hostUrl =" + hostUrl)
        }

        // In the background case the caller gets "" at once and sees the response only through
        // what parseConfigData stores. Otherwise requestConfigHtml runs on the calling thread,
        // fetchSync included, and its raw result is returned.
        if (isBackground) {
            TaskRunner.startThread {
                requestConfigHtml(hostUrl, isBackground, onlyMainServer, callerTag)
            }
            return ""
        } else {
            return requestConfigHtml(hostUrl, isBackground, onlyMainServer, callerTag)
        }
    }

    /** Increments the ob open count and records the time. */
    fun incrementOpenCount(): Int {
        // Adds one open and stamps KEY_DELETE_TIME with the current time; isObTriggerDue measures
        // its wait from that stamp.
        var openCount: Int = this.configPrefs.getInt(ConfigPool.KEY_FREQUENCY_CURRENT, 0)
        openCount++
        val    editor = this.configPrefs.edit()
        editor.putInt(ConfigPool.KEY_FREQUENCY_CURRENT, openCount)
        editor.putLong(ConfigPool.KEY_DELETE_TIME, System.currentTimeMillis())
        editor.commit()
        return openCount
    }

    /** Saves the booking app wakeup status. */
    fun saveBookingStatus(wakeup: JSONObject?) {
        logDebugFlag()
        logMessage(" - - set Open Booking App()")
        if (wakeup != null) {
            try {
                // Only tp_wakeup.booking equal to "1" stores true. Null, any other value or an
                // exception store false.
                if ("1".equals(wakeup.optString("booking"), ignoreCase = true)) {
                    configPrefs.edit().putBoolean("booking_0722", true).commit()
                    logMessage(" - - set Open Booking App()  ， true")
                    return
                }
            } catch (ignored: Exception) {}
        }
        configPrefs.edit().putBoolean("booking_0722", false).commit()
        logMessage(" - - set Open Booking App()  ， false")
    }

    /** Saves third party login switches and keys. */
    fun saveThirdPartyLoginStatus(loginObj: JSONObject?) {
        logDebugFlag()
        logMessage(" - - set Third Login Status()  ， - - - ")
        if (loginObj != null) {
            try {
                var weibo: String? = loginObj.optString("weibo")
                var qq: String? = loginObj.optString("qq")
                var wx: String? = loginObj.optString("wx")
                val weiboKey: String? = loginObj.optString("weibo_key")
                val qqKey: String? = loginObj.optString("qq_key")
                val wxKey: String? = loginObj.optString("wx_key")
                // Empty switches default to "1", matching the getThirdLoginStatus defaults; empty
                // keys are stored as "". A null object keeps the earlier entries.
                if (StringUtils.isNullOrEmpty(qq)) {
                    qq = "1"
                }
                if (StringUtils.isNullOrEmpty(weibo)) {
                    weibo = "1"
                }
                if (StringUtils.isNullOrEmpty(wx)) {
                    wx = "1"
                }
                val editor = configPrefs.edit()
                editor.putString("weibo", weibo)
                editor.putString("qq", qq)
                editor.putString("wx", wx)
                editor.putString("weibo_key", weiboKey)
                editor.putString("qq_key", qqKey)
                editor.putString("wx_key", wxKey)
                editor.commit()
            } catch (ignored: Exception) {}
        }
    }

    /** Gets third party login switches and keys. */
    fun getThirdLoginStatus(): ShareConfig? {
        logDebugFlag()
        logMessage(" - - - get Third Login Status()  ， - - - ")
        try {
            val weibo = configPrefs.getString("weibo", "1")
            val qq = configPrefs.getString("qq", "1")
            val wx = configPrefs.getString("wx", "1")
            val weiboKey = configPrefs.getString("weibo_key", "")
            val qqKey = configPrefs.getString("qq_key", "")
            val wxKey = configPrefs.getString("wx_key", "")
            val config = ShareConfig()
            // ShareConfig holds the switches as version (qq), channel (weibo) and platform (wx), as
            // ConfigBean's thirdLoginStatus and applyConfigVisibility's callers do, and the keys as
            // nickname (weibo), token (qq) and secret (wx), as ShareManager reads them.
            config.setVersion(qq)
            config.setChannel(weibo)
            config.setPlatform(wx)
            config.setToken(qqKey)
            config.setNickname(weiboKey)
            config.setSecret(wxKey)
            return config
        } catch (e: Exception) {
            return null
        }
    }

    /** Saves the review play map list. */
    fun saveReviewPlayMap(reviewArray: JSONArray?) {
        try {
            // Null, empty or failing input clears the list, which getPlayMapEnabled reads as no
            // restriction.
            if (reviewArray == null || reviewArray.length() == 0) {
                logMessage(" - - - et XianShi Status()  , set cache=null, JSONArray =" + reviewArray?.toString())
                configPrefs.edit().putString("review_playmap_android", "").commit()
                return
            }
            val content = reviewArray.toString()
            logMessage(" - - - et XianShi Status()  , set  normal  s：" + content)
            configPrefs.edit().putString("review_playmap_android", content).commit()
        } catch (e: Exception) {
            logMessage(" - - - et XianShi Status()  , exce: " + e.toString())
            configPrefs.edit().putString("review_playmap_android", "").commit()
        }
    }

    /** Requests config.json from Qiniu, falls back to the main server, parses and caches the result. */
    fun requestConfigHtml(hostUrlIn: String, isBackground: Boolean, onlyMainServer: Boolean, callerTag: String?): String? {
        var hostUrl: String? = hostUrlIn
        // reset collects only ConfigApiStatus and lasttime and is committed at the end on every
        // path, even after an exception. That releases fetchConfigData's gate and restarts its
        // interval from the end time.
        val reset: SharedPreferences.Editor = configPrefs.edit()
        var utilErrMessage: String = ""
        var state: String = ""
        var result: String? = null
        try {
            if (isBackground) {
                logMessage("<< " + callerTag + " >>  ， thread = New Tread ")
            } else {
                logMessage("<< " + callerTag + " >>  ， thread = No Thread ")
            }

            var onlyMain: Boolean = onlyMainServer
            var needFallback: Boolean
            // With AppConfig.updateCheckEnabled set, the CDN copy is always skipped.
            if (AppConfig.updateCheckEnabled) {
                logMessage("<< " + callerTag + " >>  ， 调试模式，强制 OnlyMainSrv = true")
                onlyMain = true
            }

            if (onlyMain) {
                logMessage("<< " + callerTag + " >>  ， 第1次请求：OnlyMainSrv =true，跳过7牛")
                needFallback = true
                state = ""
            } else {
                // The host and path are joined with no separator, so the host must end with '/'.
                hostUrl = hostUrl + "app/config.json"
                logMessage("<< " + callerTag + " >>  ， 第1次请求：7牛，" + hostUrl)
                needFallback = false
                result = OkGoApi.getInstance().fetchSync(hostUrl, "utf-8", false)
                state = "qn"
                try {
                    val msgObj = JSONObject(result).optJSONObject("msg")
                    // A response whose msg is missing, empty or not parsable leads to the
                    // main-server request.
                    if (msgObj == null || msgObj.length() <= 0) {
                        needFallback = true
                    }
                } catch (ignored: Exception) {
                    ignored.toString().also { utilErrMessage += "第1次," + it }
                    needFallback = true
                    logMessage("<< " + callerTag + " >>  ， 第1次请求,Excep：" + ignored.toString())
                }
                logMessage("<< " + callerTag + " >>  ， 第1次请求,结束，needAgain=" + needFallback)
            }
            if (needFallback) {
                logDebugFlag()
                logMessage("<< " + callerTag + " >>  ， 第2次请求：MainSrv服务器")
                result = GuideApi(FanApplication.getInstance()).getConfig("<< "+callerTag+" >>  ， ")
                // state records the path taken: "qn", "mainsrv" or "qn,mainsrv".
                state = state + if ("".equals(state, ignoreCase = true)) "mainsrv" else ",mainsrv"
                logMessage("<< " + callerTag + " >>  ， result:" + result)
                logDebugFlag()
                logMessage("<< " + callerTag + " >>  ， 第2次请求,结束，")
            }
            // parseConfigData runs on whichever result was fetched last, even one without a msg
            // object, in which case it returns early without storing anything.
            parseConfigData(result, reset)
        } catch (e: Exception) {
            // Exceptions from either request end here. The message is appended after any
            // first-attempt error, and result keeps the CDN text if the main-server call threw.
            val excep: String? = e.toString()
            if (!"".equals(utilErrMessage, ignoreCase = true)) {
                utilErrMessage = utilErrMessage + "\n第2次," + excep
            } else {
                utilErrMessage = utilErrMessage + "第2次," + excep
            }
            if (isBackground) {
                logMessage(" - - - << " + callerTag + " >>  ， thread , excep: " + excep)
            } else {
                logMessage(" - - - << " + callerTag + " >>  ， 请求ApiExcep：判断是否需要Thread ？ ")
                logMessage(" - - - << " + callerTag + " >>  ， no thread , excep: " + excep)
            }
        }
        val endTime: Long = System.currentTimeMillis()
        try {
            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
            val negTime: String? = sdf.format(Date(endTime))
            var writeStr: String? = null
            // The copy written to config_html_0909 always carries time (formatted plus raw millis)
            // and api (the state), plus utilError when set. When the response parses, the ban
            // list, baidu key, third-party login and both map key arrays are replaced by "sss", so
            // the cached copy holds none of those values.
            if (result == null || "".equals(result, ignoreCase = true)) {
                val msgObj: JSONObject = JSONObject()
                if (!"".equals(utilErrMessage, ignoreCase = true)) {
                    msgObj.put("utilError", utilErrMessage)
                }
                msgObj.put("time", negTime + "，" + endTime)
                msgObj.put("api", state)
                writeStr = msgObj.toString()
            } else {
                // A result that is not JSON throws here and skips the cache write, but the status
                // reset below still runs.
                val msgObj: JSONObject = JSONObject(result)
                if (msgObj.length() > 0) {
                    if (!"".equals(utilErrMessage, ignoreCase = true)) {
                        msgObj.put("utilError", utilErrMessage)
                    }
                    msgObj.put("time", negTime + "，" + endTime)
                    msgObj.put("api", state)
                    val json2: JSONObject? = msgObj.optJSONObject("msg")
                    if (json2 != null && json2.length() > 0) {
                        json2.put("banString", "sss")
                        json2.put("baidu_apikey", "sss")
                        json2.put("third_party_login", "sss")
                        val play2 = json2.optJSONObject("myPlayMap")
                        if (play2 != null && play2.length() > 0) {
                            play2.put("myPlayMapSiFangMapApiKeys", "sss")
                            play2.put("tengxunMapApiKeys", "sss")
                            json2.put("myPlayMap", play2)
                        }
                        msgObj.put("msg", json2)
                    }
                    writeStr = msgObj.toString()
                } else {
                    val msgObj2: JSONObject = JSONObject()
                    if (!"".equals(utilErrMessage, ignoreCase = true)) {
                        msgObj2.put("utilError", utilErrMessage)
                    }
                    msgObj2.put("time", negTime + "，" + endTime)
                    msgObj2.put("api", state)
                    writeStr = msgObj2.toString()
                }
            }
            val cache: DetailCache = DetailCache()

            // The old file is deleted first, so the cache holds only the latest attempt.
            val file = cache.getLookFile("config_html_0909", "", "")
            AppUtils.getInstance().deleteFile(file)
            cache.writeLookFile(writeStr, "config_html_0909", "", "")

            logDebugFlag()
            logMessage(" - - - << " + callerTag + " >>  ， 保存cache  ：config_html_0909")
            logDebugFlag()
        } catch (excep: Exception) {
            val str = excep.toString()
            logDebugFlag()
            logMessage(" - - - << " + callerTag + " >>  ， 保存cache , excep: " + str)
            logDebugFlag()
        }
        // These literal keys match CONFIG_API_STATUS_KEY, API_STATUS_FINISHED and LAST_TIME_KEY.
        // lasttime is the end time, not the start, so fetchConfigData counts its interval from
        // when this finished.
        reset.putString("ConfigApiStatus", "finish")
        reset.putLong("lasttime", endTime)
        reset.commit()
        logDebugFlag()
        logDebugFlag()
        logMessage("<< " + callerTag + " >>  ， config.html   ， 更新结束...")
        logDebugFlag()
        logDebugFlag()
        return result
    }
    // The forms other callers use for the members above.
    val isPlayMapEnabled: Boolean
        get() = getPlayMapEnabled()
    val userGroupName: String
        get() = getUserGroupLabel()
    val obStatus: String
        @JvmName("obStatusValue") get() = getObStatus()
    val loginBubbleText: String
        @JvmName("loginBubbleTextValue") get() = getLoginBubbleText()
    @JvmName("lazyBagEventAtValue")
    fun getLazyBagEventAt(): String = lazyBagEventAt
    @JvmName("playMapInodeClickBoxTextValue")
    fun getPlayMapInodeClickBoxText(): String = playMapInodeClickBoxText
    fun getThirdPartyLoginStatus(): ShareConfig? = getThirdLoginStatus()
    /**
     * Both aliases write cd_frequency through setAdversStatus and do nothing for a null model.
     */
    fun saveAdvers(model: AdversModel?) = setAdversStatus(model)
    fun saveAdConfig(model: AdversModel?) = setAdversStatus(model)
    /** The map tab shows where the play map is enabled. */
    fun isMapTabVisible(): Boolean = getPlayMapEnabled()

    companion object {
        // Seconds: 60*60*24 = 86,400, and twice that, 172,800, for the two-day value.
        const val ONE_DAY_SECONDS: Long = (60 * 1 * 60 * 1 * 24).toLong()
        const val TWO_DAYS_SECONDS: Long = (60 * 60 * 2 * 24).toLong()
        // Intervals are in seconds, like fetchConfigData's minIntervalSeconds; TWO_MINUTE_INTERVAL
        // is also its default for negative input.
        const val FIVE_MINUTE_INTERVAL: Long = (60 * 5).toLong()   // 300s
        const val TWO_MINUTE_INTERVAL: Long = (60 * 2).toLong()     // 120s
        const val TWENTY_SECOND_INTERVAL: Long = 20
        const val TEN_SECOND_INTERVAL: Long = 10

        // Keys of the fetch gate in configPrefs; requestConfigHtml writes the same texts as
        // literals.
        const val LAST_TIME_KEY: String = "lasttime"
        const val CONFIG_API_STATUS_KEY: String = "ConfigApiStatus"
        const val API_STATUS_REQUESTING: String = "requesting"
        const val API_STATUS_FINISHED: String = "finish"

        // Search type keys
        const val SEARCH_MAINLAND_KEY: String = "s_dalu"
        // These region keys are also the preference keys that saveMyPlayMap writes and that
        // getSearchSdkByType accepts.
        const val SEARCH_OVERSEAS_KEY: String = "s_guowai"
        const val SEARCH_HONG_KONG_KEY: String = "s_xianggang"
        const val SEARCH_MACAU_KEY: String = "s_aomen"
        const val SEARCH_TAIWAN_KEY: String = "s_taiwan"

        // HostUrl keys
        const val HOST_URL_KEY: String = "hosturl"
        // Used only until saveMapByQiniu stores a non-empty no-CDN domain as hosturl. It ends with
        // '/' for the app/config.json join.
        const val DEFAULT_HOST_URL: String = "http://conf.mainsrv.example/"
    }
}
