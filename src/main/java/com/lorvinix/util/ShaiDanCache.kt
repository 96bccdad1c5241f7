/*
 * Keeps comma-separated id lists, and the paging position for the next request, in
 * SharedPreferences and in encrypted indexed files. saveModelIds appends the ids a response
 * returned for three categories and stamps when each list was first saved; getCachedIds hands
 * those lists back until a per-category day limit passes, then clears them. saveTimeInfo stores
 * the server time, page and page count, and getRequestTimeInfo turns them into the next page or
 * steps back one day. saveShaiDanIds rewrites the all-ids file and then the read-ids file, and
 * loadAllIdsLimited reads at most ten ids back from the all-ids file. collectValidEntries and
 * saveToRecentCache share a "spidcad"+dataType store whose keys are millisecond timestamps.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.util.SparseIntArray
import com.mvc.application.FanApplication
import com.mvc.util.CryptoUtils
import com.mvc.util.DetailCache
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.base.Base0
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.math.abs
import unnamed.Logger

/**
 * ============================
 * 晒单缓存
 * ============================
 */
class ShaiDanCache {


    //重置 时间信息
    fun resetTimeParams(editor: SharedPreferences.Editor?) {
        // Writes -1 into all three time keys; getRequestTimeInfo reads a -1 time as no saved
        // position and returns an empty time and page. commit() writes synchronously.
        editor?.putLong("dquanidtimesys", -1)
        editor?.putInt("dquanidtimesp", -1)
        editor?.putInt("dquanidtimespc", -1)
        editor?.commit()
    }


    /**
     * 检查缓存（指定类型）的有效性，并把有效的缓存追加到 strBuilderTem 中
     * @param dataType
     * @param effectiveCacheDaysThreshold 缓存的最大有效期（以天为单位）
     * @param strBuilderTem
     */
    fun collectValidEntries(dataType: String, effectiveCacheDaysThreshold: Int, strBuilderTem: StringBuilder) {
        // Reads the "spidcad"+dataType store that saveToRecentCache fills. The builder is cleared
        // first, so it ends up holding only this call's valid values, joined in the map's
        // iteration order.
        val context = FanApplication.getInstance()
        val sp = context.getSharedPreferences("spidcad" + dataType, Context.MODE_PRIVATE)
        val allEntries = sp.all
        strBuilderTem.clear()
        allEntries?.let {
            // The Int product days*86400 is widened to Long only at *1000L, e.g. 3 days gives
            // 259,200,000 ms.
            val effectiveCacheMillis = effectiveCacheDaysThreshold * 24 * 60 * 60 * 1000L
            val currentTime = System.currentTimeMillis()
            val all = it as MutableMap<String, Any?>
            if (all.isNotEmpty()) {
                val keySet: Set<String> = all.keys
                for (key in keySet) {
                    // Keys are millisecond timestamps written as text; a key that is not a number
                    // throws NumberFormatException out of this method.
                    val timestamp = key.toLong()
                    val availableContent = all[key] as String?

                    if (StringUtils.isEmpty(availableContent)) {
                        // Null or empty values are dropped: the key is first set to "" and then
                        // removed, each as a separate asynchronous apply().
                        sp.edit().putString(key, "").apply()
                        sp.edit().remove(key).apply()
                        continue
                    }

                    // A key in the future gives a negative diff, which still passes the test
                    // below. Example: saved 2 days ago with a limit of 3 days, 172,800,000 <
                    // 259,200,000, so the value is appended.
                    val diff = currentTime - timestamp

                    if (diff < effectiveCacheMillis) {
                        // 缓存在有效期内，保存这一条有效的缓存
                        strBuilderTem.append(availableContent)
                    } else {
                        // 让其缓存失效
                        sp.edit().putString(key, "").apply()
                        sp.edit().remove(key).apply()
                    }
                }
                all.clear()
            }
        }
    }


    /**
     * 比较两个日期字符串，判断是否满足预设的时间间隔
     * @param daysPreSet 时间阈值
     * @param currentDate 当前日期（格式：dd）
     * @param previousDate 上一次的日期（格式：dd）
     * @return 如果时间间隔大于等于时间阈值，返回true；否则，返回false
     */
    fun isCacheExpired(daysPreSet: Int, currentDate: String?, previousDate: String?): Boolean {
        // Null or empty input counts as not expired. One leading "0" is stripped before parsing,
        // and a non-numeric string throws. getCachedIds passes local day indexes here, not
        // two-digit days of the month.
        if (StringUtils.isNullOrEmpty(currentDate)) return false
        if (StringUtils.isNullOrEmpty(previousDate)) return false
        val d1 = if (currentDate!!.startsWith("0", ignoreCase = true)) currentDate.substring(1).toInt() else currentDate.toInt()
        val d2 = if (previousDate!!.startsWith("0", ignoreCase = true)) previousDate.substring(1).toInt() else previousDate.toInt()

        Logger.d( " $d2 号 缓存， 今天$d1 号")

        // 计算日期的差距
        val timeDifference = abs(d1 - d2)
        Logger.d(  " 缓存id 的时间差:$timeDifference 天， 预设是$daysPreSet 天")
        // abs() makes the argument order irrelevant; e.g. 19725 and 19722 with a limit of 3 give 3
        // >= 3, so true.
        return timeDifference >= daysPreSet
    }

    // 本地日期的天序号（自1970年起）
    private fun localDayIndex(time: Long): String {
        // Adds the zone offset in force at that instant before integer division by 86,400,000, so
        // two times get the same index exactly when they share a local date; e.g. 23:30 UTC in
        // UTC+8 lands on the next day's index.
        return ((time + TimeZone.getDefault().getOffset(time)) / (24L * 60 * 60 * 1000)).toString()
    }


    /**
     * 保存id值
     */
    fun saveToRecentCache(dataType: String, numberOfDaysThreshold: Int, strBuilderTem: StringBuilder, value: String?) {
        // Appends the value to the first stored entry that is under 24 hours old, or else stores
        // it under a new key. A null or empty value returns without writing anything.
        Logger.D( " = $value")
        if (StringUtils.isEmpty(value)) {
            return
        }

        var add = false
        val context = FanApplication.getInstance()

        val sp = context.getSharedPreferences("spidcad" + dataType, Context.MODE_PRIVATE)
        val cahceContent = sp.all

        cahceContent?.let {
            // One day in milliseconds (86,400,000), used as the window for merging.
            val efefctiveDuration = (24L * 60 * 60 * 1000)
            val currentTime = System.currentTimeMillis()
            val all = it as MutableMap<String, Any?>
            if (all.isNotEmpty()) {
                val keySet: Set<String> = all.keys
                for (key in keySet) {

                    val timestamp = key.toLong()
                    val mValue = all[key] as String?
                    if (StringUtils.isEmpty(mValue)) {
                        sp.edit().putString(key, "").apply()
                        sp.edit().remove(key).apply()
                        continue
                    }

                    val timeDifference = currentTime - timestamp
                    // The range excludes future keys, whose difference is negative. Example: an
                    // entry saved 5 hours ago gives 18,000,000, which is in range, so it is
                    // merged.
                    if (timeDifference in 0..<efefctiveDuration) {
                        // 追加到一天内的缓存条目中
                        strBuilderTem.clear()
                        strBuilderTem.append(mValue)
                        strBuilderTem.append(value)
                        sp.edit().putString(key, strBuilderTem.toString()).apply()
                        // 更新内存的缓存
                        all[key] = strBuilderTem.toString()
                        strBuilderTem.clear()
                        add = true
                        // Only the first matching entry in map order takes the value; other
                        // entries from the same day stay unchanged.
                        break
                    }
                }
                all.clear()
            }
        }

        if (!add) {
            // The key is the current time in milliseconds as text, so collectValidEntries and
            // later calls can parse it back with toLong().
            sp.edit().putString("" + System.currentTimeMillis(), value).apply()
        }

    }


    /**
     * 从缓存的全部晒单id 中去掉本次的晒单id，并把服务器没有选择的id 重新加到前面保存
     */
    fun updateAllIds(services: UserSession?, filename1: String, allShaiDanId: String?, curUseShaiDanId: String?) {
        // Removes the ids in allShaiDanId from the stored all_ids list, then puts back at the
        // front the ids the server did not use. It does nothing when PermissionHelper.shouldSkip
        // returns true.
        if (PermissionHelper.shouldSkip("保存最新的未浏览晒单id  ")) return
        var content: String? = null

        // If the file is missing, content stays null and nothing is rewritten.
        val home = services?.detailCache?.getIndexedFile(filename1, "", "")

        if (home != null && home.exists()) {
            val first = services?.detailCache?.readFirstLine(home)
            // The first line is decrypted with the fixed key string and parsed below as JSON
            // holding "all_ids".
            content = services?.cacheKeyHelper?.desCbcDecrypt("20190707", first)
            Logger.d(" 所有的id  $content")
        }


        if (!StringUtils.isEmpty(content) && allShaiDanId != null) {

            val jso = JSONObject(content.toString())
            val all_ids = jso.optString("all_ids")

            Logger.d(" 晒单 replace 之前  = $all_ids")
            // Removes allShaiDanId as one whole substring, not id by id, then drops one leading
            // comma; e.g. "1,2,3,4" minus "1,2" gives ",3,4", then "3,4".
            var replace = all_ids?.replace(allShaiDanId, "")

            if (replace != null) {
                if (replace.startsWith(",")) {
                    replace = replace.substring(1)
                }
            }
            Logger.d(" 晒单 replace 之后  = $replace")


            // Keeps the ids from allShaiDanId that are not in curUseShaiDanId, compared
            // case-insensitively; e.g. "1,2" against "2" gives ",1".
            val split = allShaiDanId!!.split(",")
            val split1 = curUseShaiDanId?.split(",")

            // split() always returns at least one element, so any non-null curUseShaiDanId enters
            // this branch; a null one leaves the file unwritten.
            if (split1 != null && split1.isNotEmpty()) {
                var withoutConTentAllIds = ""// 要剔除服务器选择的id

                // 找出 split 中不在 split1 中的元素

                for (item in split) {
                    if (!split1.any { it.equals(item, ignoreCase = true) }) {
                        withoutConTentAllIds += "," + item
                    }
                }

                Logger.d("晒单id 重新保存 之前  = ${jso.toString()}")


                var ids = ""
                if (!StringUtils.isEmpty(withoutConTentAllIds)) {
                    if (withoutConTentAllIds.startsWith(",")) {
                        withoutConTentAllIds = withoutConTentAllIds.substring(1)
                    }

                    // The trailing comma joins onto replace: continuing the examples, "1," + "3,4"
                    // gives "1,3,4", so the unused ids come first.
                    ids = withoutConTentAllIds + ","
                    Logger.d("10个id里面，服务器没有选择的id = $ids")
                }

                // With no unused ids, ids is "" and all_ids becomes just the remainder.
                jso?.put("all_ids", ids + replace)

                val newContent = jso?.toString()
                Logger.d("晒单id 重新添加 之后  = $newContent")


                // Encrypted again with the same key string into the file that loadAllIdsLimited
                // reads.
                val enData = services?.cacheKeyHelper?.desCbcEncrypt("20190707", newContent)
                services?.detailCache?.writeIndexedFile(enData, filename1, "", "")

            }
            Logger.d( " 000 end ")
        }
    }


    /**
     * 把缓存中已看过的晒单id 和本次服务器使用的晒单id 合并后重新保存
     */
    fun updateReadIds(services: UserSession?, filename1: String, lastTimShaidanId: String?) {
        // Merges the stored read ids with the ids just used and writes them back. Unlike the
        // all-ids file, this file holds a plain comma list once decrypted, not JSON.
        Logger.d("更新保存看过的晒单id 0000 ")
        if (PermissionHelper.shouldSkip("更新保存看过的晒单id  ")) return

        var content: String? = null


        val historySeeFile = services?.detailCache?.getIndexedFile(filename1, "", "")
        // No exists() check here; the file reference, or null, goes straight to readFirstLine.
        val historySeeFile_line1 = services?.detailCache?.readFirstLine(historySeeFile)

        var deContent = services?.cacheKeyHelper?.desCbcDecrypt("20190707", historySeeFile_line1)

        if (!StringUtils.isEmpty(deContent)) {
            val historySeeIds = SparseIntArray()
            // A SparseIntArray keyed by id removes duplicates and orders ids ascending. A token
            // that fails to parse stops the loop, keeping only the ids before it.
            val split = deContent!!.split(",")
            if (split != null && split.isNotEmpty()) {
                for (contentId in split) {
                    try {
                        val intId = contentId.toInt()
                        historySeeIds.append(intId, intId)
                    } catch (e: Exception) {
                        Logger.d("更新保存看过的晒单id Exception00 "+e.toString() )
                        break
                    }
                }

            }
            content = deContent

            // If lastTimShaidanId is null, content stays as decrypted and is written back
            // unchanged.
            if (lastTimShaidanId != null) {
                val currentAllIds = SparseIntArray()

                val split1 = lastTimShaidanId!!.split(",")

                if (split1 != null && split1.isNotEmpty()) {
                    for (idTxt in split1) {
                        try {
                            val intId = idTxt.toInt()
                            currentAllIds.append(intId, intId)
                        } catch (e: Exception) {
                            Logger.d("更新保存看过的晒单id Exception01 "+e.toString() )
                            break
                        }
                    }
                }

//                    组合最近两次已读id
                removeViewedIds(currentAllIds, historySeeIds)

                // removeViewedIds has already removed from the history every id also in the
                // current set, so each id is written once, in the current part.
                content = ""

                var count = historySeeIds.size()
                for (i in 0..<count) {
                    // The history ids go first, ascending, then the current ids; e.g. history
                    // "5,3,9" and current "9,7" give "3,5,7,9".
                    content += "," + historySeeIds.keyAt(i)
                }
                Logger.d("更新保存看过的晒单id 0001 " + content)

                count = currentAllIds.size()

                for (i in 0..<count) {
                    content += "," + currentAllIds.keyAt(i)
                }
                Logger.d("更新保存看过的晒单id 0002 " + content)
                if (content != null) {
                    if (content.startsWith(",")) {
                        content = content.substring(1)
                    }
                }

                Logger.d("更新保存看过的晒单id 0003 " + content)

            }
        } else {
            // If nothing could be decrypted, the new ids are saved as they are.
            content = lastTimShaidanId
        }

        val encryTxt = services?.cacheKeyHelper?.desCbcEncrypt("20190707", content)
        services?.detailCache?.writeIndexedFile(encryTxt, filename1, "", "")

    }


    //处理返回结果
    fun saveModelIds(preferences: SharedPreferences?, model: MixtureModel) {
        // For each of the three categories, the returned ids are appended with no separator added;
        // getCachedIds strips only one leading comma. The time key is written only while it is 0
        // or unreadable, so it marks the first save since the last reset, which getCachedIds uses
        // for expiry.
        val editor = preferences?.edit()

        if (!StringUtils.isEmpty(model.discloseId)) {
            val old = preferences?.getString("dquaniddisclose", "")
            val new = StringUtils.nullToEmpty(old) + model.discloseId
            editor?.putString("dquaniddisclose", new)
            val oldTime = preferences?.getLong("dquaniddisclosetime", 0)
            if ((oldTime == null || oldTime == 0.toLong()) && editor != null) {
                editor.putLong("dquaniddisclosetime", System.currentTimeMillis())
            }
        }

        if (!StringUtils.isEmpty(model.findId)) {
            val old = preferences?.getString("dquanidfind", "")
            val new = StringUtils.nullToEmpty(old) + model.findId
            editor?.putString("dquanidfind", new)
            val oldTime = preferences?.getLong("dquanidfindtime", 0)
            if ((oldTime == null || oldTime == 0.toLong()) && editor != null) {
                editor.putLong("dquanidfindtime", System.currentTimeMillis())
            }
        }

        if (!StringUtils.isEmpty(model.promotionId)) {
            val old = preferences?.getString("dquanidpromotion", "")
            val new = StringUtils.nullToEmpty(old) + model.promotionId
            editor?.putString("dquanidpromotion", new)
            val oldTime = preferences?.getLong("dquanidpromotiontime", 0)
            if ((oldTime == null || oldTime == 0.toLong()) && editor != null) {
                editor.putLong("dquanidpromotiontime", System.currentTimeMillis())
            }
        }

        // A single commit writes all the categories together.
        editor?.commit()
    }




    //s 是所有的晒单id，model 里是服务器使用的晒单id
    fun saveShaiDanIds(s: String?, model: MixtureModel, cacheName1_AllShaiDanId: String, cacheName1_Read_ShaiDanId: String, mine: UserSession?) {
        // Strips one leading comma from the server's ids and uses them both as the ids to keep out
        // of all_ids and as the new read ids; the all-ids file is updated before the read-ids
        // file.
        var allShaiDanId = model.shaiDanId

        if (allShaiDanId != null) {
            if (allShaiDanId.startsWith(",")) {
                allShaiDanId = allShaiDanId.substring(1)
            }
        }
        Logger.d( "服务器使用的晒单id = ${allShaiDanId} ")
        updateAllIds(mine, cacheName1_AllShaiDanId, s, allShaiDanId)
        updateReadIds(mine, cacheName1_Read_ShaiDanId, allShaiDanId)

    }

    // 保存 时间信息
    fun saveTimeInfo(preferences: SharedPreferences?, serverTime: String?, pageStr: String, servercurPageCount: String?) {
        // A missing or unparsable value resets all three keys to -1 instead of writing part of the
        // set.
        if (preferences == null) return
        val editor = preferences.edit()

        if (StringUtils.isEmpty(serverTime)) {
            resetTimeParams(editor)
            return
        }

        val lTime: Long
        val intPage: Int
        val intPageCount: Int

        try {
            lTime = serverTime!!.toLong()
        } catch (e: Exception) {
            resetTimeParams(editor)
            return
        }

        try {
            intPage = pageStr.toInt()
        } catch (e: Exception) {
            resetTimeParams(editor)
            return
        }

        try {
            intPageCount = servercurPageCount!!.toInt()
        } catch (e: Exception) {
            resetTimeParams(editor)
            return
        }

        val oldsytemTime = preferences.getLong("dquanidtimesys", -1)
        // commit() is synchronous, so a getRequestTimeInfo call right after sees these values.
        editor?.putLong("dquanidtimesys", lTime)
        editor?.putInt("dquanidtimesp", intPage)
        editor?.putInt("dquanidtimespc", intPageCount)
        editor?.commit()

        Logger.d( "更新时间信息 end " + lTime + "  " + intPage + "  " + intPageCount)

        val getSystemTime = preferences.getLong("dquanidtimesys", -2)
        val getSystemTime_p = preferences.getInt("dquanidtimesp", -2)
        val getSystemTime_pc = preferences.getInt("dquanidtimespc", -2)

    }


    /**
     * 当需要更新已读的ids的时候调用
     */
    fun removeViewedIds(delArray: SparseIntArray, allArray: SparseIntArray) {
        // For each key in delArray, deletes it from allArray if present; delArray is not changed.
        // Absence is detected by the default value returned for missing keys, so a stored value
        // equal to that default counts as absent.
        val mNoDeleteValue = -9999991
        Logger.d( "移除之前")
        Logger.d( "需要被移除的 readArray = " + delArray.size())
        Logger.d( "所有的 allArray = " + allArray.size())
        var i = 0
        val size = delArray.size()
        while (i < size) {
            val k = delArray.keyAt(i)
            val v1 = allArray[k, mNoDeleteValue]

            if (mNoDeleteValue != v1) {
                allArray.delete(k)
                Logger.d( "移除看过的id $k")
            }
            i++
        }
        Logger.d( "移除之后")
        Logger.d( "readArray = " + delArray.size())
        Logger.d( "allArray = " + allArray.size())
    }

    // 获取已经请求的 id 键值对
    fun getCachedIds(preferences: SharedPreferences?, type: String): String? {
        // Returns the stored ids for the type with one leading comma removed, or "" when
        // preferences are null, the list is empty, or it has expired. Only the three listed types
        // have a day limit, and a saved time of 0 never expires.
        val mCurrentCaches: String?
        var reset1 = false
        if (preferences != null) {
            // 已请求的id
            mCurrentCaches = preferences.getString(type, "")// 多个id用 , 分隔
            // 上一次保存缓存的时间
            val createCacheTime = preferences.getLong(type + "time", 0)

            if (StringUtils.isEmpty(mCurrentCaches)) {
                return ""
            } else {
                val currentTime = System.currentTimeMillis()
                val SDF = SimpleDateFormat("dd")

                when (type) {
                    "dquaniddisclose" -> {
                        if (createCacheTime == 0.toLong()) {
                        } else
                        {
                            val newCurrentTime = localDayIndex(currentTime)
                            val oldDate = localDayIndex(createCacheTime)
                            // 距离上一次记录过期
                            reset1 = isCacheExpired(3, newCurrentTime, oldDate)
                        }
                    }
                    "dquanidfind" -> {
                        if (createCacheTime == 0.toLong()) {
                        } else {
                            val newCurrentTime = localDayIndex(currentTime)
                            val oldDate = localDayIndex(createCacheTime)
                            // 距离上一次记录过期
                            reset1 = isCacheExpired(1, newCurrentTime, oldDate)
                        }
                    }
                    "dquanidpromotion" -> {
                        if (createCacheTime == 0.toLong()) {
                        } else {
                            val newCurrentTime = localDayIndex(currentTime)
                            val oldDate = localDayIndex(createCacheTime)
                            // 距离上一次记录过期
                            reset1 = isCacheExpired(3, newCurrentTime, oldDate)
                        }
                    }
                }
                if (reset1) {
                    // 超过时间限制，处理缓存
                    preferences.edit().putString(type, "").commit()
                    preferences.edit().putLong(type + "time",0).commit()
                    return ""
                } else {
                    // 此次存档得id
                    if (mCurrentCaches!!.startsWith(",")) {
                        return mCurrentCaches.substring(1)
                    } else {
                        return mCurrentCaches
                    }
                }
            }
        }

        return ""

    }

    // 根据上次保存的时间信息，计算本次请求用的时间和页码
    fun getRequestTimeInfo(preferences: SharedPreferences?): Base0? {

        // Returns null when preferences are null. The rollback below subtracts 86,400, so the
        // stored time is in seconds.
        if (preferences != null) {
            // 上次服务器返回的 时间戳信息
            var lastIime_ss = preferences.getLong("dquanidtimesys", -1)// 系统时间  java 秒
            var lastIime_pp = preferences.getInt("dquanidtimesp", -1)// 第几页
            val lastIime_ppc = preferences.getInt("dquanidtimespc", -1)// 总页数
            // 记录的时间信息  end

            Logger.d( "获取本次请求的时间信息  " + lastIime_ss + "  " + lastIime_pp + "  " + lastIime_ppc)

            var add = false// 是否减去了一天
            var serverTime = "" // 系统时间  java 秒
            val serverCurPage: String// 第几页

            if (lastIime_ss != -1.toLong()) {
                if (lastIime_pp != -1 && lastIime_ppc != -1) {
                    // Example: page 2 of 3 becomes page 3 with the same time; page 3 of 3 becomes
                    // 4, which is more than 3, so the time moves back one day, the page becomes
                    // "1" and add is true.
                    lastIime_pp++
                    if (lastIime_pp <= lastIime_ppc) {
                        serverTime = lastIime_ss.toString()
                        serverCurPage = lastIime_pp.toString()
                        Logger.d( "获取 时间信息01  " + serverTime + "  " + serverCurPage + "  减一天" + add)
                    } else {
                        // 上次的页已经浏览完， 减去一天再请求
                        lastIime_ss -= (1 * 24 * 60 * 60) // 单位是 秒
                        serverTime = lastIime_ss.toString()
                        serverCurPage = "1"
                        Logger.d( "获取 时间信息02  " + serverTime + "  1  减一天true")
                        add = true // 减去了一天的标志
                    }
                } else {
                    // Without page data both the time and the page are "", even if a time was
                    // stored.
                    serverCurPage = ""
                    Logger.d( "获取 时间信息00  " + serverTime + "  " + serverCurPage + "  减一天" + add)
                }
            } else {
                serverCurPage = ""
                Logger.d( "获取 时间信息03  " + serverTime + "  " + serverCurPage + "  减一天" + add)
            }

            var mode = Base0()
            // The raw fields hold the time, possibly moved back, and the incremented page, which
            // stays at count+1 after a rollback instead of 1.
            mode.paramsLong1 = lastIime_ss
            mode.paramsInt1 = lastIime_pp
            mode.paramsInt2 = lastIime_ppc

            mode.params1 = serverTime
            mode.params2 = serverCurPage
            mode.boolean1 = add

            Logger.d( "获取 时间信息04  " + serverTime + "  " + serverCurPage + "  减一天" + add)
            return mode
        }
        return null
    }


    // 读取 前10个ids
    fun loadAllIdsLimited(fileName1: String, detailCache: DetailCache?): String? {
        // Returns at most the first 10 ids from the "all_ids" JSON field of the encrypted file,
        // joined with commas. It returns "" when skipped, when the file is missing, or when the
        // field is empty. Decryption uses a new CryptoUtils, not the session helper.
        var result = ""
        val requestCounts = 10
        var home: File? = detailCache?.getIndexedFile(fileName1, "", "")

        if (PermissionHelper.shouldSkip("获取本次请求的晒单id  ")) {
            home = null
        }

        if (home != null && home.exists()) {
            val first = detailCache?.readFirstLine(home)
            val deCon = CryptoUtils("20190707").desCbcDecrypt("20190707", first)
            if (StringUtils.isNullOrEmpty(deCon)) return  ""
            val json = JSONObject(deCon)
            val all_ids = json.optString("all_ids")

            if (all_ids != null && all_ids.isNotEmpty()) {
//                取出全部id
                val all_ids2 = all_ids.split(",")
                val allIdsList = ArrayList<String>()
                allIdsList.clear()
                all_ids2.forEach {
                    allIdsList.add(it)
                }

                val allIdsList_size = allIdsList.size
                // Stops at index 10: 15 ids give the first 10, and 4 ids give all 4. Empty tokens,
                // such as one after a trailing comma, are kept.
                for (index in 0 until allIdsList_size) {
                    if (index == requestCounts) {
                        break
                    }

                    result += "," + allIdsList[index]
                }
                allIdsList.clear()
                if (result.startsWith(",")) {
                    result = result.substring(1)
                }
            }
        }
        return result
    }
}
