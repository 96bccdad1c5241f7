/*
 * Records click and show events for list items, drops any event already stored in a per-day cache
 * string in SharedPreferences, and posts the remaining events as one JSON object on a background
 * thread. init must run first, because it sets prefs, uuid and apiClient. sendByClickItem adds the
 * clicked item to the browse list and records its click. It then passes the same jsonAll to
 * sendBrowseOnly, which records a show for each item not yet cached, saves the cache and
 * timestamp, calls the callback and posts. Cache entries have the form id + type name + "click" or
 * "show" + ",", and the cache is emptied when the stored day differs from today.
 */
package com.lorvinix.util.views

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.StringHelper
import com.lorvinix.util.uuid.OaidUtil0
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject
import unnamed.GuideApi
import unnamed.Logger
import unnamed.TaskRunner

/**
 * 打点上传 工具
 */
class ViewAndClickUtil0 {
    /**
     * Stays null until init runs. Every read and write goes through ?., so before init the cache
     * is neither read nor saved.
     */
    var prefs: SharedPreferences? = null
    var uuid: String? = null
    /**
     * Sets prefs, uuid and apiClient, which every send method depends on.
     */
    fun init() {
        val app: Application = FanApplication.getInstance()
        apiClient = GuideApi(app)
        prefs = app.getSharedPreferences("spvc1025", Context.MODE_PRIVATE)
        uuid = OaidUtil0.getDeviceId("viewAndClickUtil1")
    }

    /**
     * 点击上传，同时把当前 item 加入浏览记录，再上传浏览记录
     *
     * @param ext1  子类id1 比如点播的 子类tag
     * @param ext2  子类id2
     */
    @Throws(JSONException::class)
    fun sendByClickItem(
        itemM: MixtureModel?,
        saveBrowse: MutableList<MixtureModel>?,
        excludeIds: List<String>?,
        typeList: TypeList,
        listId: String,
        ext1: String?,
        ext2: String?
    ) {
        Logger.D(" send by click item ")
        // A null item, or null lists further down, returns without calling callback. A blank id
        // does call it.
        if (itemM == null) {
            return
        }
        if (StringHelper.isBlank(itemM.formModel?.idString)) {
            Logger.D("  null 00  ")
            callback?.onSendComplete()
            return
        }
        if (saveBrowse == null || excludeIds == null) {
            return
        }
        //        把当前曝光的 id 加入浏览记录，
        if (!excludeIds.contains(itemM.formModel?.idString)) {
            saveBrowse.add(itemM)
        }
        //判断 当前缓存记录列表，是否 需要清空 ，当前 是否已经是 第二天，
        clearCacheIfNewDay()
        // For example, viewType 207 maps to showdeal, and id "42" gives the cache entry
        // "42showdealclick,".
        val dataType = toTypeData(itemM.viewType)
        val sb =
            StringBuilder(StringHelper.nullToEmpty(prefs?.getString(CACHE_KEY, "")))
        var can_export = true
        // Putting "," in front of the cache lets the first entry match, and it stops
        // "42showdealclick," from matching inside "142showdealclick,".
        if (sb.toString() != "") {
            // The check is a case-insensitive match of the whole "id + type + click," entry inside
            // the comma-joined cache, so each item's click is sent at most once until the cache is
            // cleared.
            if (("," + sb).contains("," + itemM.formModel?.idString + dataType.name + "click" + ",", true) //如果上传的id 里 包含该id 则不上传
            ) {
                can_export = false
                Logger.D("点击 ： id 曾经 上传  ")
            }
        }
        // weipipei 类型 不要 上传
        if (dataType === TypeData.weipipei) {
            can_export = false
        }
        val jsonAll = JSONObject()
        if (can_export) {
            // The cache is saved before the event is built. sb is then cleared and reused to build
            // the JSON key.
            sb.append(itemM.formModel?.idString + dataType.name + "click" + ",")
            prefs?.edit()?.putString(CACHE_KEY, sb.toString())?.commit()
            sb.setLength(0)
            recordClick(
                dataType,
                itemM.formModel?.idString,
                typeList,
                listId,
                ext1,
                ext2,
                sb,
                jsonAll
            )
        }
        Logger.D("点击 end = " + jsonAll.toString())
        // Called even when no click was recorded, so the show events and any click share one post.
        sendBrowseOnly(
            itemM,
            saveBrowse,
            excludeIds,
            typeList,
            listId,
            ext1,
            ext2,
            jsonAll
        )
    }

    /**
     * 上传 列表的曝光，
     * 当只想将 浏览记录 上传的时候，itemList ==null，
     */
    fun sendBrowseOnly(
        itemList: MixtureModel?,
        memory: MutableList<MixtureModel>?,
        excludeIds: List<String>?,
        typelist: TypeList,
        listId: String,
        ext1: String?,
        ext2: String?,
        jsonAll: JSONObject
    ) {
        Logger.D(" send LiuLan Only ")
        // Returns before the post step, so nothing in jsonAll is sent on this path.
        if (memory == null || memory.size == 0) {
            Logger.D(" memory 没有浏览记录 ")
            callback?.onSendComplete()
            return
        }
        // A null item means a direct call, so the day check happens here. sendByClickItem has
        // already done it.
        if (itemList == null) {
            clearCacheIfNewDay()
        }
        val oldCache: String = StringHelper.nullToEmpty(
            prefs?.getString(
                CACHE_KEY,
                ""
            )
        )
        val sb: StringBuilder = StringBuilder("")
        val realUpLiulanList: MutableList<MixtureModel> = ArrayList()
        // oldCache is read once, before the loop. If an item appears twice in memory, both copies
        // pass. recordShow builds the same key for both, so the second put replaces the first.
        for (i in memory.indices) {
            val dataTypes: TypeData = toTypeData(memory[i].viewType)
            var can_export = true
            if (!StringHelper.isBlank(oldCache)) {
                sb.setLength(0) //清除老的
                sb.append(memory[i].formModel?.idString + dataTypes.name + "show" + ",")
                if (("," + oldCache).contains("," + sb.toString() + "", true)) { //如果上传的id 里 包含该id 则不上传
                    can_export = false
                    Logger.D("浏览 ： id 曾经 上传  ")
                }
            }
            // weipipei 类型 不要 上传
            if (dataTypes === TypeData.weipipei) {
                can_export = false
            }
            if (can_export) {
                realUpLiulanList.add(memory[i])
            }
        }
        // The cache is written only when at least one new show was added.
        var send = false //是否需要写入缓存
        sb.setLength(0) //清除老的
        sb.append(oldCache)
        val sbOne = StringBuilder()
        for (i in realUpLiulanList.indices) {
            if (!send) {
                send = true
            }
            var dataTypes: TypeData = toTypeData(realUpLiulanList[i].viewType)
            sb.append(realUpLiulanList[i].formModel?.idString + dataTypes.name + "show" + ",") //用于 缓存到sp中，不用上传区分大小写
            recordShow(
                dataTypes,
                realUpLiulanList[i].formModel?.idString,
                typelist,
                listId,
                ext1,
                ext2,
                sbOne,
                jsonAll
            )
        }
        if (send) {
            prefs?.edit()?.putString(CACHE_KEY, sb.toString())?.commit()
        }
        callback?.onSendComplete()
        // The timestamp is updated on every call that gets this far, even when nothing new was
        // sent. clearCacheIfNewDay compares against this value.
        prefs?.edit()?.putLong(TIME_KEY, System.currentTimeMillis())?.commit()
        sb.setLength(0) //清除老的
        if (jsonAll.length() != 0) {
            // The cache is already saved at this point, so the result is only logged, and a failed
            // post is not retried.
            TaskRunner.runThread {
                val inDisablePost: Int =
                        FanApplication.getInstance().getSharedPreferences(
                                "spdq0708",
                                Context.MODE_PRIVATE
                        ).getInt("novcsend1101", 0)
                // A non-zero novcsend1101 in the spdq0708 preferences skips the post.
                if (inDisablePost == 0) {
                    Logger.D("开始上传 ")
                    val tejia = apiClient?.getHitsRate(jsonAll.toString())
                    Logger.D("上传结果 " + tejia + " ")
                } else {
                    Logger.D("手动 设置为 不上传 ")
                }
            }
        }
        Logger.D("浏览 end = " + jsonAll.toString())
    }

    /**
     * Called after each send attempt, and also on some early returns.
     */
    var callback: VCInterface? = null

    interface VCInterface {
        fun onSendComplete()

    }

    fun doNothing() {
    }

    /**
     * 判断 当前缓存记录列表，是否 需要清空（按日期判断）
     */
    fun clearCacheIfNewDay() {
        Logger.D("判断缓存列表，是否需要清空")
        // Before any timestamp is stored, the default -1 leads to the else branch. A null from a
        // missing prefs counts as now, so the cache is treated as same-day.
        var lastTime: Long? = prefs?.getLong(TIME_KEY, -1L)
        if (lastTime == null) {
            lastTime = System.currentTimeMillis()
        }
        if (lastTime > 0L) {
            // Compares the full date text, so for example "20240107" then "20240108" clears the cache.
            val format = SimpleDateFormat("yyyyMMdd")
            // Uses the device's default time zone, so the day changes at local midnight.
            val lastDay: String = format.format(lastTime) ?: ""
            val today: String = format.format(System.currentTimeMillis())
            Logger.D("当前日期= " + today + "  历史日期= " + lastDay)
            if (lastDay.equals(today, true)) {
                Logger.D("同一天的缓存，不需清空")
            } else {
                Logger.D("清空缓存列表 ")
                prefs?.edit()?.putString(CACHE_KEY, "")?.commit()
            }
        } else {
            Logger.D("清空缓存列表 00 ")
            prefs?.edit()?.putString(CACHE_KEY, "")?.commit()
            prefs?.edit()?.putLong(TIME_KEY, System.currentTimeMillis())?.commit()
        }
    }

    /**
     * Builds a key such as "showdeal_42_discovery_7_click_null_null" when ext1 and ext2 are null,
     * since Kotlin turns a null String into "null". The value holds the time in seconds and the
     * uuid. An identical key replaces the earlier entry.
     */
    @Throws(JSONException::class)
    fun recordClick(
        dataType: TypeData,
        id: String?,
        typeList: TypeList, listId: String, ext1: String?, ext2: String?, sb: StringBuilder,
        jsonAll: JSONObject
    ) {
        val jsonOne = JSONObject()
        sb.append(dataType.name + "_")
        sb.append(id + "_")
        sb.append(typeList.s + "_")
        sb.append(listId + "_")
        sb.append("click" + "_")
        sb.append(ext1 + "_")
        sb.append(ext2)
        jsonOne.put("time", "" + System.currentTimeMillis() / 1000)
        jsonOne.put("uuid", uuid)
        jsonAll.put(sb.toString(), jsonOne)
        sb.setLength(0)
        Logger.D("点击 = " + jsonAll.toString())
    }

    /**
     * Same key format as recordClick but with "show", and without the log line.
     */
    fun recordShow(
        dataType: TypeData,
        id: String?,
        typelist: TypeList,
        listId: String, ext1: String?, ext2: String?, sb: StringBuilder,
        jsonAll: JSONObject
    ) {
        val jsonOne = JSONObject()
        sb.append(dataType.name + "_")
        sb.append(id + "_")
        sb.append(typelist.s + "_")
        sb.append(listId + "_")
        sb.append("show" + "_")
        sb.append(ext1 + "_")
        sb.append(ext2)
        jsonOne.put("time", "" + System.currentTimeMillis() / 1000)
        jsonOne.put("uuid", uuid)
        jsonAll.put(sb.toString(), jsonOne)
        sb.setLength(0)
    }

    /**
     * 点击上传的 业务tag类型
     */
    enum class TypeData {
        showdeal, live, article, calendar, weipipei
    }

    /**
     * s is the list name that goes into the JSON key.
     */
    enum class TypeList(var s: String) {
        Dquan("discovery"), Live("live");
    }

    var apiClient: GuideApi? = null

    /**
     * 207 and 208 map to showdeal, 204 and 218 to live, 203 to article and 205 to calendar. null
     * and every other value map to weipipei, which both send paths skip.
     */
    fun toTypeData(type: Int?): TypeData {
        return if (type != null && type == 208 || type != null && type == 207) {
            TypeData.showdeal
        } else if (type != null && type == 204 || type != null && type == 218) {
            TypeData.live
        } else if (type != null && type == 203) {
            TypeData.article
        } else if (type != null && type == 205) {
            TypeData.calendar
        } else {
            TypeData.weipipei
        }
    }

    /**
     * Both keys are stored in the "spvc1025" preferences file opened in init.
     */
    companion object {
        const val TIME_KEY = "time"
        const val CACHE_KEY = "cache"
    }
}
