/*
 * Builds analytics keys for map interactions and passes them to EventReporter.reportEvent under
 * the recordTag identifier. Each record method first drops a missing, empty or literal "null" city
 * name. The click, node, fullscreen and lazy-map methods also honour recordDisabled, which the
 * constructor reads once through isRecordReset and which saveRecordFlag writes. Keys join a fixed
 * prefix, the destination id from storedId and the caller's POI fields, then take the suffix from
 * newUserSuffix, which is "_newUser" only on the day of first open. The String-returning methods
 * return null when a filter stops the report, and "" after reporting or after catching an
 * exception.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.AppConfig
import unnamed.PrefKeys

/**
 * 数据统计记录
 *
 */
class StatRecorder { // 懒人地图统计

    // 统计上报使用的标识
    var recordTag: String = "liushi001"

    // 日期格式化工具
    var dateFormat: SimpleDateFormat = SimpleDateFormat("MM-dd")

    // 当前城市信息
    var cityName: String? = ""
    var cityId: String? = ""

    /**
     * Set only when the constructor gets a non-null Context; the reporting methods read
     * preferences through FanApplication.getInstance() instead.
     */
    var contextRef: WeakReference<Context>? = null

    /**
     * A snapshot taken at construction: a later saveRecordFlag call changes the stored flag but
     * not this field on an instance that already exists.
     */
    var recordDisabled: Boolean = false

    /**
     * 记录开关
     * @param context
     */
    constructor(context: Context?) {
        if (context != null) {
            contextRef = WeakReference<Context>(context)
        }

        recordDisabled = isRecordReset()
    }

    /**
     *  记录懒人地图的获取
     *  @param   cityId    -
     *  @param   cityName  -
     *  @param   lon       -
     *  @param   lat       -
     */
    fun recordBottomMapClick(cityId: String?, cityName: String?, lon: String?, lat: String?): String? {
        // This method checks both the city name and the city id and does not read recordDisabled.
        // Its key is the prefix, then cityId, then the suffix; for example, cityId "12" on a
        // first-open day gives 点击底部懒人地图_12_newUser, sent as both key and value.
        try {
            // 无效的城市信息
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return null
            }
            if (cityId == null || "".equals(cityId, ignoreCase = true) || "null" == cityId) {
                return null
            }

            // newUserSuffix reads preferences and formats dates on every access, so it is read
            // once here and reused.
            val nu = this.newUserSuffix

            // 判断新用户才统计
            if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                val excep = " - - - ....create.Navi()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                return null
            }

            val key = "点击底部懒人地图_" + cityId + nu
            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key
            val log2 = " - - - ....record_()   ,   value  : " + key

            // The same string goes in as the second and third arguments; "0" and "e" are passed
            // unchanged on every reportEvent call in this class.
            EventReporter.reportEvent(recordTag, key, key, "0", "e")
            return ""
        } catch (e: Exception) {
            val excep = " - - - ....record.Navi()   ,   excep  : " + e.toString()
        }

        return ""
    }

    /**
     * 点击此刻
     * @param local - 当前的地图城市id
     * @param cityName - 当前的地图城市名
     * @param poiF
     * @param poiM
     * @param poiE
     * @param cid
     */
    fun recordClickLive(local: String?, cityName: String?, poiF: String?, poiM: String?, poiE: String?, cid: String?, lid: String?): String? {
        try {
            val log4 = " - - - ....click.live()  , map cid      =" + local
            val log5 = " - - - ....click.live()  , map cityName =" + cityName

            // recordDisabled is checked before the city name, so a disabled recorder returns null
            // even for a valid city.
            if (this.recordDisabled) {
                return null
            }

            // 无效的城市信息
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return null
            }

            val nu = this.newUserSuffix

            // 判断新用户才统计
            if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                val excep = " - - - ....click.live()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                return null
            }

            // Fields are joined with "_", and a null POI value is concatenated as the text "null".
            // For example, storedId "7", poiF "a", poiM null, poiE "c" and cid "9" give
            // 点击此刻_7_a_null_c_9; nu is appended only when reporting.
            val key = "点击此刻" + "_" + storedId + "_" + poiF + "_" + poiM + "_" + poiE + "_" + cid

            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key + nu
            val log2 = " - - - ....record_()   ,   value  : " + key + nu

            EventReporter.reportEvent(recordTag, key + nu, key + nu, "0", "e")
            return ""
        } catch (e: Exception) {
            val excep = " - - - ....click.live()   ,   excep  : " + e.toString()
        }

        return ""
    }

    /**
     * 点击节点
     */
    fun recordClickNode(local: String?, cityName: String?, poiF: String?, poiM: String?, poiE: String?, lid: String?): String? {
        try {
            val log4 = " - - - ....click.node()  , map cid      =" + local
            val log5 = " - - - ....click.node()  , map cityName =" + cityName

            if (this.recordDisabled) {
                return null
            }

            // 无效的城市信息
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return null
            }

            val nu = this.newUserSuffix

            // 判断新用户才统计
            if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                val excep = " - - - ....click.node()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                return null
            }

            // Same shape as the live-click key without the cid field, for example 点击节点_7_a_b_c
            // before the suffix.
            val key = "点击节点" + "_" + storedId + "_" + poiF + "_" + poiM + "_" + poiE

            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key + nu
            val log2 = " - - - ....record_()   ,   value  : " + key + nu

            EventReporter.reportEvent(recordTag, key + nu, key + nu, "0", "e")
            return ""
        } catch (e: Exception) {
            val excep = " - - - ....click.node()   ,   excep  : " + e.toString()
        }

        return ""
    }

    /**
     * 上拉主攻略
     */
    fun recordDefaultNode(local: String?, cityName: String?, poiF: String?, poiM: String?, poiE: String?, lid: String?): String? {
        try {
            val log4 = " - - - ....default.node()  , map cid      =" + local
            val log5 = " - - - ....default.node()  , map cityName =" + cityName

            if (this.recordDisabled) {
                return null
            }

            // 无效的城市信息
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return null
            }

            val nu = this.newUserSuffix

            // 判断新用户才统计
            if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                val excep = " - - - ....default.node()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                return null
            }

            // Same field order as the node-click key, with only the prefix changed.
            val key = "上拉主攻略" + "_" + storedId + "_" + poiF + "_" + poiM + "_" + poiE

            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key + nu
            val log2 = " - - - ....record_()   ,   value  : " + key + nu

            EventReporter.reportEvent(recordTag, key + nu, key + nu, "0", "e")
            return ""
        } catch (e: Exception) {
            val excep = " - - - ....default.node()   ,   excep  : " + e.toString()
        }

        return ""
    }

    /**
     * 上拉至全屏 / 上拉节点
     * @param type  - 0--上拉主攻略至全屏  1--上拉节点
     * @param local
     * @param cityName
     * @param poiF
     * @param poiM
     * @param poiE
     * @param lid
     */
    fun recordFullscreenNode(type: Int, local: String?, cityName: String?, poiF: String?, poiM: String?, poiE: String?, lid: String?): String? // 全屏路线 -- 上拉
    {
        try {
            val log4 = " - - - ....fullscreen.node()  , map cid      =" + local
            val log5 = " - - - ....fullscreen.node()  , map cityName =" + cityName

            if (this.recordDisabled) {
                return null
            }

            // 无效的城市信息
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return null
            }

            val nu = this.newUserSuffix

            // 判断新用户才统计
            if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                val excep = " - - - ....fullscreen.node()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                return null
            }

            // storedId is read once into id, because each access to the property goes back to
            // SharedPreferences.
            val id = storedId
            var zone = ""

            // type picks the key prefix: 0 and 1 map to two zones, and any other value returns
            // null before anything is reported.
            if (type == 0) {
                zone = "上拉主攻略至全屏"
            } else if (1 == type) {
                zone = "上拉节点"
            } else {
                val excep = " - - - ....fullscreen.node()   ,   暂时不支持的 type,  " + type + " : return!!"
                return null
            }

            val key = zone + "_" + id + "_" + poiF + "_" + poiM + "_" + poiE

            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key + nu
            val log2 = " - - - ....record_()   ,   value  : " + key + nu

            EventReporter.reportEvent(recordTag, key + nu, key + nu, "0", "e")
            return ""
        } catch (e: Exception) {
            val excep = " - - - ....fullscreen.node()   ,   excep  : " + e.toString()
        }

        return ""
    }

    /**
     * 进入地区
     * @param local    - 当前的地图城市id
     * @param cityName - 当前的地图城市名
     * @param cid

     */
    fun recordEnterRegion(local: String?, cityName: String?, cid: String?, lid: String?): String? = try {
            // Expression-bodied: the last expression of each branch (null or "") is what the
            // caller receives. This method requires a valid local, does not read recordDisabled,
            // and keys on local alone, so local "35" gives 进入地区_35 plus the suffix.
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                null
            } else if (local == null || "".equals(local, ignoreCase = true) || "null" == local) {
                null
            } else {
                val nu = this.newUserSuffix

                // 判断新用户才统计
                if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                    val excep = " - - - ....create.home()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                    null
                } else {
                    val key = "进入地区" + "_" + local

                    val log = " - - - ....record_()   ,   开始统计: " + cityName
                    val log1 = " - - - ....record_()   ,   key    : " + key + nu
                    val log2 = " - - - ....record_()   ,   value  : " + key + nu

                    EventReporter.reportEvent(recordTag, key + nu, key + nu, "0", "e")
                    ""
                }
            }
        } catch (e: Exception) {
            val excep = " - - - ....record.home()   ,   excep  : " + e.toString()
            ""
        }

    /**
     * 进入懒人地图
     */
    fun recordEnterLazyMap(local: String?, cityName: String?, cid: String?, poiE: String?, lid: String?): String? {
        try {
            val log4 = " - - - ....create.lazymap()  , map cid      =" + local
            val log5 = " - - - ....create.lazymap()  , map cityName =" + cityName

            if (this.recordDisabled) {
                return null
            }

            // 无效的城市信息
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return null
            }

            val nu = this.newUserSuffix

            // 判断新用户才统计
            if (("" == nu || null == nu) && !this.isSupportedCity(cityName)) {
                val excep = " - - - ....create.lazymap()   ,   超 1天 ， 只统计15个城市,  " + cityName + " : return!!"
                return null
            }

            // The key joins storedId, cid and poiE, for example 进入地图_7_9_c; a null cid or poiE
            // appears as "null".
            val key = "进入地图" + "_" + storedId + "_" + cid + "_" + poiE

            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key + nu
            val log2 = " - - - ....record_()   ,   value  : " + key + nu

            EventReporter.reportEvent(recordTag, key + nu, key + nu, "0", "e")
            return ""
        } catch (e: Exception) {
            val excep = " - - - ....record.lazymap()   ,   excep  : " + e.toString()
        }

        return ""
    }

    /**
     * Reads KEY_DESTINATION_ID from the PREFS_NAME preferences on every access and maps each
     * outcome to a distinct marker. A stored value is returned as is, a missing key (default "")
     * gives "-1", a null result gives "-2" and any exception gives "0".
     */
    val storedId: String
        get() {
            try {
                val preferences: SharedPreferences =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                var stored: String? = preferences.getString(PrefKeys.KEY_DESTINATION_ID, "")
                if (stored == null) {
                    stored = "-2"
                }
                return if (("" == stored)) {
                    "-1"
                } else stored
            } catch (e: Exception) {
            }

            return "0"
        }

    /**
     * Returns "_newUser" only when the first-open time falls on the same year, month and day as now; it
     * returns "" for no stored time, for zero, or when anything throws.
     */
    val newUserSuffix: String?
        // 是否为新用户
        get() {
            try {
                val preferences: SharedPreferences =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                // 首次获取时间
                var l: Long = preferences.getLong(PrefKeys.KEY_FIRST_OPEN_TIME, 0)

                if (l > 0) {
                    // 秒级时间戳转换为毫秒
                    val time = "" + l
                    // A 10-digit value is treated as seconds and scaled to milliseconds; a value
                    // of any other length is used as milliseconds unchanged.
                    if (time.length == 10) {
                        l *= 1000
                    }

                    // 当前时间
                    var tNow: Long = System.currentTimeMillis()
                    val time2 = "" + tNow
                    // Applies the same scaling to the current time, so both sides are compared in
                    // milliseconds.
                    if (time2.length == 10) {
                        tNow *= 1000
                    }

                    val date = Date(l)
                    // 获取 m-d 格式的日期
                    var fir: String? = dateFormat.format(date)
                    var fM =""
                    var fDay = ""
                    var fIndex: Int? = null
                    if (fir != null) {
                        // dateFormat yields MM-dd, so the part before the first dash is the month,
                        // and removing month plus "-" leaves the day. If no dash is found past
                        // index 0, both parts stay "", which later blocks the match.
                        fIndex = fir.indexOf("-", 0, false)
                    }
                    if (fIndex != null && fIndex > 0) {
                        fM =  fir?.substring(0, fIndex)!!
                        fDay = fir.replace(fM + "-", "", false)
                    }
                    if (fM == null) {
                        fM = ""
                    }
                    if (fDay == null) {
                        fDay = ""
                    }
                    val log0 = " - - - ....懒人地图tg , 新用户 ,  ,  ,  first  =" + fir
                    val log1 = " - - - ....懒人地图tg , 新用户 ,  ,  ,  month  =" + fM + " ,day =" + fDay


                    // 当前时间为mm-dd格式的日期
                    val date2 = Date(tNow)
                    val now = dateFormat.format(date2)
                    var nM = ""
                    var nDay = ""
                    var nIndex: Int? = null
                    if (now != null) {
                        nIndex = now.indexOf("-", 0, false)
                    }
                    if (nIndex != null && nIndex > 0) {
                        nM = now?.substring(0, nIndex)!!
                        nDay = now.replace(nM + "-", "", false)
                    }
                    if (nM == null) {
                        nM = ""
                    }
                    if (nDay == null) {
                        nDay = ""
                    }
                    val log2 = " - - - ....懒人地图tg , 新用户 ,  ,  ,  now    =" + now
                    val log3 = " - - - ....懒人地图tg , 新用户 ,  ,  ,  month  =" + nM + " ,day =" + nDay


                    // 匹配年月日 ， 一致记录为 “_newUser”
                    if ((("" != fM) && ("" != nM)
                                && ("" != fDay) && ("" != nDay)
                                && (fM == nM) && (fDay == nDay)
                                && (SimpleDateFormat("yyyy").format(date) == SimpleDateFormat("yyyy").format(date2)))
                    ) {
                        // Month and day come from the shared MM-dd formatter, while the year is
                        // compared with fresh yyyy formatters, so the same day and month in a
                        // different year does not count.
                        return "_newUser"
                    }
                }
            } catch (e: Exception) {
            }

            return ""
        }

    /**
     * Unlike the key-building methods, this takes the final key and value from the caller. It adds
     * no new-user suffix, does not read recordDisabled, and requires a valid local as well as a
     * valid city name.
     */
    fun recordEvent(local: String?, cityName: String?, key: String, value: String) {
        try {
            if (cityName == null || "".equals(cityName, ignoreCase = true) || "null" == cityName) {
                return
            }
            if (local == null || "".equals(local, ignoreCase = true) || "null" == local) {
                return
            }
            if (!this.isSupportedCity(cityName)) {
                val excep = " - - - ....record_()   ,   只统计10个城市,  " + cityName + " : return!!"
                return
            }
            val log = " - - - ....record_()   ,   开始统计: " + cityName
            val log1 = " - - - ....record_()   ,   key    : " + key
            val log2 = " - - - ....record_()   ,   value  : " + value

            EventReporter.reportEvent(recordTag, key, value, "0", "e")
        } catch (e: Exception) {
            val excep = " - - - ....record_()   ,   excep  : " + e.toString()
        }
    }

    // 有效的城市名均返回 true，城市列表的匹配结果不参与判断
    fun isSupportedCity(city: String?): Boolean {
        if (city != null && !"".equals(city, ignoreCase = true) && "null" != city) {
            if (",香港,南京,北京,重庆,上海,青岛,厦门,武汉,天津,澳门,大连,贵阳,西安,长沙,洛阳,".contains(",$city,", ignoreCase = false)) {
            }
            return true
        }
        return false
    }

    /**
     * Returns true only when the int stored under "record" in SpMapTongji1011 is exactly -1; a
     * missing value (default 0), any other number or an exception leaves recording enabled.
     */
    fun isRecordReset(): Boolean {
        var res = false

        try {
            if (-1 == FanApplication.getInstance().getSharedPreferences("SpMapTongji1011", Context.MODE_PRIVATE).getInt("record", 0)) {
                res = true
            }
        } catch (e: Exception) {
        }

        return res
    }

    /**
     * A null or empty name is replaced by "error" after assignment, so this method never leaves
     * cityName null or empty; cityId is stored as given, null included.
     */
    fun setCity(cityName: String?, cityId: String?) {
        this.cityName = cityName
        this.cityId = cityId
        if (cityName == null || "".equals(cityName, ignoreCase = true)) {
            this.cityName = "error"
        }
    }

    /**
     * 日志输出
     */
    fun logCityChange(city: String?) {
        if (AppConfig.updateCheckEnabled) {
            val log = " - - -  change : " + city
        }
    }

    fun logDataChange(cityId: String?) {
        if (AppConfig.updateCheckEnabled) {
            val log = " - - -  change : " + cityId
        }
    }

    companion object {
        /**
         * Writes the flag that isRecordReset reads; -1 disables recording only for instances
         * constructed afterwards. commit writes synchronously, and any exception is caught and
         * dropped.
         */
        fun saveRecordFlag(flag: Int) {
            try {
                val editor: SharedPreferences.Editor =
                    FanApplication.getInstance().getSharedPreferences("SpMapTongji1011", Context.MODE_PRIVATE).edit()
                editor.putInt("record", flag).commit()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Reports only on the first-open day: when newUserSuffix is empty it returns without
     * reporting, and otherwise key0 plus "_newUser" is sent as both key and value.
     */
    fun recordLaunch(local: String?, key0: String , value0: String ) {
        try {
            val nu = this.newUserSuffix

            if (nu == null || "" == nu) {
                return
            }

            val key = key0 + nu

            val log1 = " - - - ....record.qidong()   ,   key    : " + key
            val log2 = " - - - ....record.qidong()   ,   value  : " + key

            EventReporter.reportEvent(recordTag, key, key, "0", "e")
        } catch (e: Exception) {
            val excep = " - - - ....record.qidong()   ,   excep  : " + e.toString()
        }
    }

}
