/*
 * Keeps server-sent app settings in two SharedPreferences stores and answers feature queries from
 * them. fetchConfig blocks overlapping or too-frequent requests with a status flag and a last-time
 * stamp. It fetches a JSON document on a background thread, falling back to ConfigHttpClient when
 * the first reply has no usable "msg" object, and hands the text to parseConfig. parseConfig
 * splits the "msg" object into sections and sends each to a save method, which writes flags,
 * counters, strings or raw JSON under fixed keys. The getters and is/should methods read those
 * keys later, and most of them catch any exception and return a fixed default instead.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.api.okgo.OkGoApi
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.DateUtils
import com.mvc.util.SpHelper
import com.lorvinix.model.AdversModel
import com.lorvinix.model.ConfigModel
import java.util.Random
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.ConfigHttpClient
import unnamed.ConfigPool
import unnamed.PrefKeys
import unnamed.startThread

/**
 * Because getSharedPreferences returns the same store for the same file name in a process, values
 * written through one instance are seen by every other instance.
 */
class ConfigUtil {
    /**
     * Store named by PrefKeys.PREFS_NAME; it holds the discovery-strategy flags, the group number
     * that parseConfig writes, and the local time that saveUserLogDateFlag compares.
     */
    private lateinit var sp: SharedPreferences
    /**
     * Store "spconfig919"; it holds the request status and time, the advert and frequency
     * settings, and the booking, log and recommendation values.
     */
    private lateinit var spConfig: SharedPreferences
    /**
     * Returns true only when the "new_user_logs" switch is on and saveUserLogDateFlag last stored
     * true; an exception thrown in the try falls through to false.
     */
    fun needUploadUserLogs(): Boolean {
        try {
            if (FeatureSwitch.getInstance().isEnabled("new_user_logs")) {
                val needUploadNewUserLogs = spConfig.getBoolean("user_log_date_0722", false)
                logDebug("needUploadNewUserLogs ， 是否 需要上传日志 =$needUploadNewUserLogs")
                return needUploadNewUserLogs
            }
        } catch (ignored: Exception) {
        }
        logDebug("needUploadNewUserLogs：不需要上传日志")
        return false
    }

    /**
     * A non-null object whose "booking" field equals "1" in any case stores true; null input, any
     * other value or an exception stores false.
     */
    fun saveBookingFlag(bookingModel:JSONObject?) {
        try {
            if (bookingModel != null) {
                val booking = bookingModel.optString("booking")
                if ("1".equals(booking, ignoreCase = true)) {
                    spConfig.edit().putBoolean("booking_0722", true).commit()
                    return
                }
            }
        } catch (ignored: Exception) {
        }
        spConfig.edit().putBoolean("booking_0722", false).commit()
    }

    /**
     * Reads true while the key has never been written, so the flag counts as on until a config is
     * parsed; it reads false only after saveBookingFlag stores false, or when reading fails.
     */
    val isBookingEnabled: Boolean
        get() {
            try {
                return spConfig.getBoolean("booking_0722", true)
            } catch (ignored: Exception) {
            }
            return false
        }
    /**
     * Decides whether to show the advert from the counters kept by parseConfig and
     * incrementLaunchCount. An empty ob status means no; a counter of 0 or a chosen day count of 0
     * means yes. Otherwise day0 applies while the counter is at most the server "times" value,
     * day1 after that, and the advert shows once that many days have passed since the last stamp.
     * Example: counter 3, times 5, day0 2 gives 2 * 86,400,000 = 172,800,000 ms, so it shows only
     * if the stamp is older than that.
     */
    fun shouldShowAdvert(): Boolean {
        try {
            val obStatus = spConfig!!.getString(ConfigPool.KEY_OB_STATUS, "")
            if (StringUtils.isEmptyText(obStatus)) {
                return false
            } else {
                val obAppear = spConfig.getInt(ConfigPool.KEY_FREQUENCY_CURRENT, 0)
                if (obAppear == 0) {
                    return true
                }
                val obDay = if (obAppear <= spConfig.getInt(ConfigPool.KEY_FREQUENCY_SERVICE, 0)) spConfig.getInt(ConfigPool.KEY_FREQUENCY_DAY0, 0) else spConfig.getInt(ConfigPool.KEY_FREQUENCY_DAY1, 0)
                if (obDay == 0) {
                    return true
                }
                val deletetime = spConfig.getLong(ConfigPool.KEY_DELETE_TIME, 0)
                // The 24L makes the product a Long, so large day counts do not overflow Int
                // arithmetic.
                if (obDay * 24L * 60 * 60 * 1000 < System.currentTimeMillis() - deletetime) {
                    return true
                }
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Raises the counter that shouldShowAdvert reads and stamps KEY_DELETE_TIME with the current
     * time, so the next day-based wait starts from this call; returns the new count.
     */
    fun incrementLaunchCount(): Int {
        var obAppear = spConfig!!.getInt(ConfigPool.KEY_FREQUENCY_CURRENT, 0)
        ++obAppear
        val edit = spConfig.edit()
        edit.putInt(ConfigPool.KEY_FREQUENCY_CURRENT, obAppear)
        edit.putLong(ConfigPool.KEY_DELETE_TIME, System.currentTimeMillis())
        edit.commit()
        return obAppear
    }

    /**
     * Never null: a missing or null stored value becomes an empty string.
     */
    val obStatus: String
        get() {
            val obStatus = spConfig!!.getString(ConfigPool.KEY_OB_STATUS, "")
            return if (obStatus == null) "" else obStatus
        }

    /**
     * True only when resolveUserGroup yields 2; resolving may itself assign and store a group
     * first.
     */
    fun isGroupB(): Boolean {
        return resolveUserGroup() == 2
    }

    /**
     * Writes the four recommendation fields, each passed through StringUtils.safeText, in one
     * commit; null input leaves the old values in place.
     */
    fun saveRecommendInfo(recommendModel: JSONObject?) {
        try {
            if (recommendModel != null) {
                val editor = spConfig!!.edit()
                editor.putString("qun_myurl_0418", StringUtils.safeText(recommendModel.optString("my_url")))
                editor.putString("qun_mytext_0418", StringUtils.safeText(recommendModel.optString("my_text")))
                editor.putString("qun_url_0418", StringUtils.safeText(recommendModel.optString("url")))
                editor.putString("qun_text_0418", StringUtils.safeText(recommendModel.optString("text")))
                editor.commit()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Acts only while FEED_INTENT_STRATEGY is on. A stored -1 becomes a random 1 or 2, because
     * nextInt(2) yields 0 or 1; any other stored value is written back unchanged, so a group stays
     * fixed once drawn.
     */
    fun assignUserGroup() {
        if (FeatureSwitch.getInstance().isEnabled(FeatureSwitch.FEED_INTENT_STRATEGY)) {
            val programNo = SpHelper.getInt("tag_user_group_for_feed_intent_strategy", -1)
            val result = if (programNo == -1) Random().nextInt(2) + 1 else programNo
            SpHelper.putInt2("tag_user_group_for_feed_intent_strategy", result)
        }
    }

    /**
     * This getter and the three below return the values saved by saveRecommendInfo, or an empty
     * string when none was stored or reading fails.
     */
    val qunUrl: String
        get() {
            try {
                return spConfig!!.getString("qun_url_0418", "")!!
            } catch (ignored: Exception) {
            }
            return ""
        }
    val qunText: String
        get() {
            try {
                return spConfig!!.getString("qun_text_0418", "")!!
            } catch (ignored: Exception) {
            }
            return ""
        }
    val qunMyUrl: String
        get() {
            try {
                return spConfig!!.getString("qun_myurl_0418", "")!!
            } catch (ignored: Exception) {
            }
            return ""
        }
    val qunMyText: String
        get() {
            try {
                return spConfig!!.getString("qun_mytext_0418", "")!!
            } catch (ignored: Exception) {
            }
            return ""
        }

    /**
     * Stores true for "1" in any case, false for any other non-empty text, and true for null or
     * empty input or on an exception.
     */
    fun saveAllUserLogsFlag(allLogs: String?) {
        try {
            if (allLogs != null && "" != allLogs) {
                if ("1".equals(allLogs, ignoreCase = true)) {
                    spConfig!!.edit().putBoolean("alluser_logs_0722", true).commit()
                    return
                }
                spConfig!!.edit().putBoolean("alluser_logs_0722", false).commit()
                return
            }
        } catch (ignored: Exception) {
        }
        spConfig!!.edit().putBoolean("alluser_logs_0722", true).commit()
    }

    /**
     * Defaults to true when the key is missing or reading fails, the same as saveAllUserLogsFlag's
     * fallback.
     */
    val isAllUserLogsEnabled: Boolean
        get() {
            try {
                return spConfig!!.getBoolean("alluser_logs_0722", true)
            } catch (ignored: Exception) {
            }
            return true
        }
    /**
     * Turns the stored refresh value into a count and a unit code for Info by dividing by 60, then
     * 60, then 24, and taking the last nonzero step. Example: 7200 gives 120, 2 and 0, so the
     * count is 2 with type 3; 172800 gives type 2 with 2; 90 gives type 4 with 1. A value of 0, or
     * any value below 60, keeps the defaults of 1 and type 2.
     */
    val cacheInfo: Info
        get() {
            logMarker()
            logDebug("time_() , 首页，HOMEPAGE STREAM TIME")
            var cacheTime: Long = 1
            var cacheType = 2
            val cachetimestamp = spConfig!!.getLong(ConfigPool.KEY_HOMEPAGE_STREAM_TIME, 0)
            if (cachetimestamp > 0) {
                val cachetime_s = cachetimestamp / 60
                val cachetime_m = cachetime_s / 60
                val cachetime_h = cachetime_m / 24
                if (cachetime_h > 0) {
                    cacheTime = cachetime_h
                    cacheType = 2
                    logDebug("day=$cacheTime")
                } else if (cachetime_m > 0) {
                    cacheTime = cachetime_m
                    cacheType = 3
                    logDebug("hour=$cacheTime")
                } else if (cachetime_s > 0) {
                    cacheTime = cachetime_s
                    cacheType = 4
                    logDebug("minute=$cacheTime")
                } else {
                    logDebug("else1")
                }
            } else {
                logDebug("else2")
            }
            val info = Info()
            info.cacheTime = cacheTime.toInt()
            info.cacheTimeType = cacheType
            logMarker()
            return info
        }
    /**
     * Page count from the flow section; 1 when nothing is stored or reading fails.
     */
    val refreshPage: Int
        get() {
            try {
                return spConfig!!.getInt(ConfigPool.KEY_HOMEPAGE_STREAM_PAGE, 1)
            } catch (ignored: Exception) {
            }
            return 1
        }

    /**
     * Set by saveDiscoveryStrategy; true when the server sent "1".
     */
    fun isDiscoveryNew(): Boolean {
        try {
            return sp.getBoolean("tag_is_discovery_strategy_new", false)
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * True when the last saved strategy differed from the one before it; stays set until
     * clearDiscoveryChanged or a repeat of the same value resets it.
     */
    fun isDiscoveryChanged(): Boolean {
        try {
            return sp.getBoolean("tag_is_discovery_strategy_changed", false)
        } catch (ignored: Exception) {
        }
        return false
    }

    fun clearDiscoveryChanged() {
        sp.edit().putBoolean("tag_is_discovery_strategy_changed", false).commit()
    }

    /**
     * Records whether the strategy is "1" and whether it differs, ignoring case, from the last
     * value kept. The kept value starts at "-1", so the first call with any other value, including
     * null turned into "", marks a change and remembers the new value. Sending the same value
     * again clears the change flag.
     */
    fun saveDiscoveryStrategy(discoveryStrategy: String?) {
        val tag_last_discovery_strategy_value = sp.getString("tag_last_discovery_strategy_value", "-1")
        try {
            val strategy = discoveryStrategy ?: ""
            val b = "1".equals(strategy, ignoreCase = true)
            sp.edit().putBoolean("tag_is_discovery_strategy_new", b).commit()
            if (strategy.equals(tag_last_discovery_strategy_value, ignoreCase = true)) {
                sp.edit().putBoolean("tag_is_discovery_strategy_changed", false).commit()
            } else {
                sp.edit().putBoolean("tag_is_discovery_strategy_changed", true).commit()
                sp.edit().putString("tag_last_discovery_strategy_value", strategy).commit()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * A stored group above 0 is returned as is. Otherwise the method writes 1 while
     * FEED_INTENT_STRATEGY is off, or lets assignUserGroup draw one, then reads the value back. A
     * stored 0, which parseConfig writes for an unparsable program, is kept by assignUserGroup, so
     * the result is 0 in that case. With the switch on and nothing stored, the result is 1 or 2.
     */
    fun resolveUserGroup(): Int {
        var programNo = 0
        try {
            programNo = SpHelper.getInt("tag_user_group_for_feed_intent_strategy", -1)
        } catch (ignored: Exception) {
        }
        if (programNo > 0) {
            return programNo
        }
        if (!FeatureSwitch.getInstance().isEnabled(FeatureSwitch.FEED_INTENT_STRATEGY)) {
            SpHelper.putInt2("tag_user_group_for_feed_intent_strategy", 1)
        } else {
            assignUserGroup()
        }
        return SpHelper.getInt("tag_user_group_for_feed_intent_strategy", -1)
    }

    /**
     * Maps group 1 to "A" and group 2 to "B"; any other number, or an exception, leaves the
     * default "A".
     */
    val strategyGroup: String
        get() {
            val result = "A"

            var group:String=result
            try {
                val programNo = resolveUserGroup()
                if (programNo == 1) {
                    group = "A"
                } else
                if (programNo == 2) {
                    group = "B"
                }
            } catch (e: Exception) {
            }
        return if ("" == group) {
                result
            } else group
        }

    fun logDebug(msg: String?) {

        if (AppConfig.DEBUG) {
            val TAG = " - - - Config Util : "
            val line = TAG + msg
        }
    }

    fun logMarker() {
        val debug = AppConfig.DEBUG
    }

    /**
     * Reads the privacy update time that parseConfig writes into the "yinsiname" store. A missing
     * or empty value, the text "null" or a read failure gives "-1"; "-2" means the server sent the
     * section without a time.
     */
    fun getPrivacyUpdateTime(): String {
        var yinSiGengXinTime: String = "-1"
        try {
            val spYinsi = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
            val tempYinsi = spYinsi.getString("YinSiGengXinTime0902", "-1")
            if (tempYinsi != null && "null" != tempYinsi && "" != tempYinsi) {
                yinSiGengXinTime = tempYinsi
            }
        } catch (ignored: Exception) {
        }
        return yinSiGengXinTime
    }

    /**
     * Sets the upload flag that needUploadUserLogs reads. Local and server values with 13 digits
     * are divided by 1000 to get 10 digits, so all comparisons use one scale; server values of any
     * other length stay 0. The flag is true only when the local time is between starttime and
     * starttime plus DateUtils.dayMillis / 1000, is not after endtime, and the current time in
     * seconds is not after endtime. Null input or any failure stores false.
     */
    fun saveUserLogDateFlag(userLogsModel: JSONObject?) {
        if (userLogsModel != null) {
            try {
                //收集时间 start
                var localtimestamp = sp.getLong(PrefKeys.newUserLogDateKey, 0)
                if (("" + localtimestamp).length != 10) {
                    if (("" + localtimestamp).length == 13) {
                        localtimestamp /= 1000
                    }
                }

                //接口数据 start
                var starttime: Long = 0
                try {
                    val tempStarttime = userLogsModel.optString("starttime")
                    if (tempStarttime.length == 10) {
                        starttime = tempStarttime.toLong()
                    } else if (tempStarttime!!.length == 13) {
                        starttime = tempStarttime.toLong() / 1000
                    }
                } catch (ignored: Exception) {
                }

                var endtime: Long = 0
                try {
                    val tempEndtime = userLogsModel.optString("endtime")
                    if (tempEndtime.length == 10) {
                        endtime = tempEndtime.toLong()
                    } else if (tempEndtime!!.length == 13) {
                        endtime = tempEndtime.toLong() / 1000
                    }
                } catch (ignored: Exception) {
                }
                if (localtimestamp >= starttime && localtimestamp <= starttime + DateUtils.dayMillis / 1000 && localtimestamp <= endtime && System.currentTimeMillis() / 1000 <= endtime) {
                    logDebug("needUploadNewUserLogs：需要上传日志")
                    spConfig.edit().putBoolean("user_log_date_0722", true).commit()
                    return
                }
            } catch (ignored: Exception) {
            }
        }
        logDebug("needUploadNewUserLogs：不需要上传日志")
        spConfig!!.edit().putBoolean("user_log_date_0722", false).commit()
    }

    /**
     * Starts a config download unless one is marked as running or the last one ended less than
     * 60,000 ms (1000 * 60 * 1) ago. The status is set to "requesting" before the thread starts.
     * After parsing it goes back to "finish", with the end time, in one commit, even when the
     * fetch throws. With createNew false no request runs and the status is set straight to
     * "finish".
     */
    fun fetchConfig(createNew: Boolean) {
        logMarker()
        logDebug("fetch Config Data() 开始")
        logMarker()
        val apiStatus = spConfig!!.getString(apiStatusKey, "")
        if (requestingStatus.equals(apiStatus, ignoreCase = true)) {
            logDebug("上次请求，no finish...  return ！！")
            logMarker()
            return
        }

        //判断上次请求 间隔
        val lasttime = spConfig.getLong(lastTimeKey, -1)
        if (-1L == lasttime) {
            //第1次   不处理
        } else {
            val now = System.currentTimeMillis() //毫秒
            var nowMillis = 0L
            // A 10-digit stamp is treated as seconds and scaled to milliseconds so the difference
            // below compares like units; 13-digit values pass through unchanged.
            nowMillis = if (("" + now).length == 10) {
                (now * 1000).toLong() //秒 ，到 毫秒
            } else {
                now
            }
            var lastMillis = 0L
            lastMillis = if (("" + lasttime).length == 10) {
                lasttime * 1000 //秒 ，到 毫秒
            } else {
                lasttime
            }
            // abs turns a stored stamp that lies ahead of the current time into a positive gap, so
            // it can pass the check once it is 60,000 ms or more away.
            val spance = Math.abs(nowMillis - lastMillis) //毫秒
            val thendd = 1000 * 60 * 1
            if (spance < thendd) {
                logDebug("请求 间隔 < 2分钟...  return ！！")
                logMarker()
                return
            }
        }
        logDebug("开始请求 config.html... ... ")
        // Set before the thread starts, so a second call that arrives during the download returns
        // at the status check above.
        spConfig.edit().putString(apiStatusKey, requestingStatus).commit()
        var hosturl = spConfig.getString(hostUrlKey, "")
        // Uses the cached host when one is stored; otherwise it uses the built-in host, the same
        // text as the companion constant.
        hosturl = if (hosturl != null && "" != hosturl) {
            logDebug("使用cache hostUrl =$hosturl")
            hosturl
        } else {
            val defaultHostUrl = "http://conf.travelconf.example/"
            logDebug("使用默认  hostUrl =$defaultHostUrl")
            defaultHostUrl
        }
        val finalHosturl = hosturl
        if (createNew) {
            startThread {
                val edit = spConfig.edit()
                try {
                    // The first request goes to app/config.json on the chosen host.
                    val oldUrl = "$finalHosturl" + "app/config.json"
                    //1,先用旧地址请求接口
                    var result = OkGoApi.getInstance().fetchSync(oldUrl, "utf-8", false)
                    logDebug("第1次请求：$oldUrl")
                    //2，解析1次请求 结果
                    var needAgain = true
                    try {
                        val jsonObject = JSONObject(result)
                        val msgModel = jsonObject.optJSONObject("msg")
                        // A reply counts as usable only when it parses and has a non-empty "msg"
                        // object; otherwise the second source is tried, and its result goes to
                        // parseConfig without this check.
                        needAgain = msgModel == null || msgModel.length() <= 0
                    } catch (e: Exception) {
                        needAgain = true
                        logDebug("第1次请求,Excep：" + e.toString())
                    }
                    logDebug("第1次请求,结束，needAgain=$needAgain")
                    //3，如果 不正常，用第二服务器   请求
                    if (needAgain) {
                        logMarker()
                        logDebug("第2次请求：示例服务器")
                        result = ConfigHttpClient().config
                        logDebug("第2次请求,结束，")
                    }
                    parseConfig(result, edit)
                } catch (e: Exception) {
                    logDebug("thread - excep: " + e.toString())
                }
                // Runs after the try, so a failed fetch or parse still clears the running flag and
                // starts the 60,000 ms wait.
                edit.putString(apiStatusKey, finishStatus)
                edit.putLong(lastTimeKey, System.currentTimeMillis())
                edit.commit()
                logMarker()

            }
        } else {
            spConfig.edit().putString(apiStatusKey, finishStatus).commit()
            logMarker()
        }
    }

    /**
     * Returns a ConfigModel carrying the reply's status and msg text; the settings are written to
     * preferences along the way. Empty input gives status "-1". A status other than "1", or an
     * empty "msg" object, returns before anything is written. Each section is saved on its own, so
     * a missing section keeps or resets only its own keys, as its save method decides.
     */
    fun parseConfig(resultStr: String?, edit: SharedPreferences.Editor?): ConfigModel {
        logMarker()
        logDebug("parseData()")
        val configModel = ConfigModel()
        if (resultStr == null || "" == resultStr) {
            configModel.status = "-1"
            configModel.msgError = "result null"
            logDebug("null , result:$resultStr")
            return configModel
        }
        try {
            val jsonObj = JSONObject(resultStr)
            val status = jsonObj.optString("status")
            // optString returns the JSON text of an object value, so on success msgError holds the
            // whole section as text.
            val msg = jsonObj.optString("msg")
            configModel.status = status
            configModel.msgError = msg
            if (!"1".equals(status, ignoreCase = true)) {
                logDebug("status!=1 , result:$resultStr")
                return configModel
            }
            val modelObj = jsonObj.optJSONObject("msg")
            if (modelObj == null || modelObj.length() == 0) {
                logDebug("msg=null  , result:$resultStr")
                return configModel
            } else {
                logDebug("正常 , parse start")
                //1,解析
                try {
                    val flow = modelObj.optJSONObject("flow")
                    var refreshpage = 1
                    var refreshtime: Long = 0
                    // Without a flow section, the defaults 1 and 0 are written over older values;
                    // cacheInfo then uses its own defaults for a 0.
                    if (flow != null && flow.length() > 0) {
                        val tempRefreshtime = flow.optString("refreshtime")
                        if (!StringUtils.isEmptyValue(tempRefreshtime)) {
                            try {
                                refreshtime = tempRefreshtime.toLong()
                            } catch (ignored: Exception) {
                            }
                        }
                        val tempRefreshpage = flow.optString("refreshpage")
                        if (!StringUtils.isEmptyValue(tempRefreshpage)) {
                            try {
                                refreshpage = tempRefreshpage.toInt()
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    spConfig.edit().putInt(ConfigPool.KEY_HOMEPAGE_STREAM_PAGE, refreshpage).commit()
                    spConfig.edit().putLong(ConfigPool.KEY_HOMEPAGE_STREAM_TIME, refreshtime).commit()
                } catch (ignored: Exception) {
                }

                //2,实验调整有组概念,存储接口返回 字段
                val modelColumn = modelObj.optJSONObject("column")
                if (modelColumn != null && modelColumn.length() > 0) {
                    val temp = modelColumn.optString("program")
                    // A missing or unparsable program number is stored as 0, under the same key
                    // name that resolveUserGroup reads.
                    val strTemp = StringUtils.safeNumber(temp)
                    var iTemp = 0
                    try {
                        iTemp = strTemp.toInt()
                    } catch (ignored: Exception) {
                    }
                    sp.edit().putInt("tag_user_group_for_feed_intent_strategy", iTemp).commit()
                }

                //3,实验 存储接口返回 字段
                val tempFindisnew = modelObj.optString("findisnew")
                saveDiscoveryStrategy(tempFindisnew)

                // 4, 存储接口返回 字
                val bookingModel = modelObj.optJSONObject("tp_wakeup")
                saveBookingFlag(bookingModel)

                //6,上传用户日志 <<<<
                val userLogsModel = modelObj.optJSONObject("user_log_date")
                saveUserLogDateFlag(userLogsModel)

                //7,alluser_logs
                val allUserLogs = modelObj.optString("alluser_logs")
                saveAllUserLogsFlag(allUserLogs)
                //   6,保存 字段
                val recommendModel = modelObj.optJSONObject("userrecommend")
                saveRecommendInfo(recommendModel)

                //8,ob_status ob_frequency    曝光规则调整
                try {
                    var obStatus = modelObj.optString("ob_status")
                    val ob_frequencyModel = modelObj.optJSONObject("ob_frequency")
                    if (obStatus == null) {
                        obStatus = ""
                    }
                    val obEditor = spConfig.edit()
                    var obDay0 = 0
                    var obDay1 = 0
                    var obAppear = 0
                    // Without an ob_frequency section all three counts are written as 0, which
                    // makes shouldShowAdvert return true whenever the ob status is non-empty.
                    if (ob_frequencyModel != null && ob_frequencyModel.length() > 0) {
                        val tempAppear = ob_frequencyModel.optString("times")
                        val tempDay0 = ob_frequencyModel.optString("below")
                        val tempDay1 = ob_frequencyModel.optString("above")
                        try {
                            if (!StringUtils.isEmptyValue(tempAppear)) {
                                obAppear = tempAppear.toInt()
                            }
                        } catch (ignored: Exception) {
                        }
                        try {
                            if (!StringUtils.isEmptyValue(tempDay0)) {
                                obDay0 = tempDay0.toInt()
                            }
                        } catch (ignored: Exception) {
                        }
                        try {
                            if (!StringUtils.isEmptyValue(tempDay1)) {
                                obDay1 = tempDay1.toInt()
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    obEditor.putString(ConfigPool.KEY_OB_STATUS, obStatus)
                    obEditor.putInt(ConfigPool.KEY_FREQUENCY_SERVICE, obAppear)
                    obEditor.putInt(ConfigPool.KEY_FREQUENCY_DAY0, obDay0)
                    obEditor.putInt(ConfigPool.KEY_FREQUENCY_DAY1, obDay1)
                    obEditor.commit()
                } catch (ignored: Exception) {
                }

                //9,cd_frequency           广告位调整
                val cd_frequencyModel = modelObj.optJSONObject("cd_frequency")
                // Stored as raw JSON for adversModel; a missing or empty section leaves the
                // previous advert in place.
                saveAdvertJson(cd_frequencyModel)

                val spYinsi = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE)
                val privacy_policy = modelObj.optJSONObject("privacy_policy")
                // The privacy time becomes "-1" when the section is missing or saving fails, and
                // "-2" when the section has no created_at.
                if (privacy_policy != null && privacy_policy.length() > 0) {
                    try {
                        var yinsiGengxinTime = privacy_policy.optString("created_at")
                        if (yinsiGengxinTime == null || "" == yinsiGengxinTime) {
                            yinsiGengxinTime = "-2"
                        }
                        spYinsi.edit().putString("YinSiGengXinTime0902", yinsiGengxinTime).commit()
                        logDebug("初始化隐私时间 :$yinsiGengxinTime")
                    } catch (e: Exception) {
                        logDebug("初始化隐私时间 Excep :" + e.toString())
                        spYinsi.edit().putString("YinSiGengXinTime0902", "-1").commit()
                    }
                } else {
                    spYinsi.edit().putString("YinSiGengXinTime0902", "-1").commit()
                }
            }
        } catch (e: Exception) {
            // Records the exception text; settings already committed before the failure stay
            // written.
            configModel.msgError = e.toString()
            logDebug("try errorE:$e")
            logDebug("result:$resultStr")
        }
        logDebug("parse end")
        logMarker()
        return configModel
    }

    /**
     * Rebuilds an AdversModel from the JSON saved under "cd_frequency". It returns null when
     * nothing is stored, the object is empty or parsing fails. Text fields go through safeText;
     * starttime, endtime and days go through safeNumber and become 0 when empty or not a valid
     * Long.
     */
    val adversModel: AdversModel?
        get() {
            try {
                // 1,获取 json数据
                val result = spConfig!!.getString("cd_frequency", "")
                logDebug(" get Advers Status(),")
                logDebug(" get Advers Status(),  result  =$result")
                if (StringUtils.isEmptyText(result)) {
                    return null
                }
                val advert = JSONObject(result)
                if (advert.length() == 0) {
                    return null
                }
                val adModel = AdversModel()
                val tempImgurl = advert.optString("imgurl")
                val imgurl = StringUtils.safeText(tempImgurl)
                adModel.imgurl = imgurl
                logDebug(" imgurl = $imgurl")
                val rawUrl = advert.optString("url")
                val url = StringUtils.safeText(rawUrl)
                adModel.url = url
                logDebug(" url = $url")
                val rawStarttime = advert.optString("starttime")
                val starttime = StringUtils.safeNumber(rawStarttime)
                var tempStarttime: Long = 0
                try {
                    if (!StringUtils.isEmptyValue(starttime)) {
                        tempStarttime = starttime.toLong()
                    }
                } catch (ignored: Exception) {
                    tempStarttime = 0
                }
                adModel.starttime = tempStarttime
                logDebug(" starttime = $tempStarttime")
                val rawEndtime = advert.optString("endtime")
                val endtime = StringUtils.safeNumber(rawEndtime)
                var tempEndtime: Long = 0
                try {
                    if (!StringUtils.isEmptyValue(endtime)) {
                        tempEndtime = endtime.toLong()
                    }
                } catch (ignored: Exception) {
                    tempEndtime = 0
                }
                adModel.endtime = tempEndtime
                logDebug(" endtime = $tempEndtime")
                val rawDays = advert.optString("days")
                val days = StringUtils.safeNumber(rawDays)
                var tempDays: Long = 0
                try {
                    if (!StringUtils.isEmptyValue(days)) {
                        tempDays = days.toLong()
                    }
                } catch (ignored: Exception) {
                    tempDays = 0
                }
                adModel.days = tempDays
                logDebug(" days = $tempDays")
                val rawSwitch = advert.optString("switch")
                val ifshow = StringUtils.safeText(rawSwitch)
                adModel.switch = ifshow
                logDebug(" switch = $ifshow")
                return adModel
            } catch (e: Exception) {
            }
            return null
        }

    /**
     * Null or empty input returns without writing, so the last saved advert stays.
     */
    fun saveAdvertJson(advert: JSONObject?) {
        if (advert == null || advert.length() == 0) {
            return
        }
        try {
            val result = advert.toString()
            spConfig!!.edit().putString("cd_frequency", result).commit()
            logDebug(" set Advers Status _ByString(),")
            logDebug(" set Advers Status _ByString(),  result  =$result")
        } catch (ignore: Exception) {
        }
    }

    /**
     * Writes the model as a JSON object whose fields are all strings, the form adversModel parses
     * back; this replaces whatever saveAdvertJson stored.
     */
    fun saveAdvertModel(adModel: AdversModel?) {
        if (adModel == null) {
            return
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("imgurl", "" + adModel.imgurl)
            jsonObject.put("url", "" + adModel.url)
            jsonObject.put("starttime", "" + adModel.starttime)
            jsonObject.put("endtime", "" + adModel.endtime)
            jsonObject.put("days", "" + adModel.days)
            jsonObject.put("switch", "" + adModel.switch)
            val result = jsonObject.toString()
            spConfig.edit().putString("cd_frequency", result).commit()
            logDebug(" set Advers Status _ByModel(),")
            logDebug(" set Advers Status _ByModel(),  result  =$result")
        } catch (ignore: Exception) {
        }
    }

    val isLegacyMode: Boolean
        get() = false

    /**
     * Keys and status values that fetchConfig uses for its request guard in the "spconfig919"
     * store.
     */
    companion object {
        const val apiStatusKey = "ConfigApiStatus"
        const val finishStatus = "finish"
        const val requestingStatus = "requesting"
        const val lastTimeKey = "lasttime"
        const val hostUrlKey = "hosturl"
        const val defaultHostUrl = "http://conf.travelconf.example/"
    }

    /**
     * Opens both stores at construction, so the lateinit fields are set before any member can run.
     */
    init {
        sp = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        spConfig = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
    }
}
