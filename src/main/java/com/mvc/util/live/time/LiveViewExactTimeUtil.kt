/*
 * Tracks per-live view durations like InaccuracyTimeUtil, but reports each finished duration at
 * once through GuideApi.addLiveBrowseTime on a new TaskRunner thread instead of writing a log
 * file. Its map is separate from InaccuracyTimeUtil's, so neither tracker sees the other's
 * entries.
 */
package com.mvc.util.live.time

import android.annotation.SuppressLint
import com.mvc.application.FanApplication
import com.mvc.util.DecimalUtil
import unnamed.GuideApi
import unnamed.TaskRunner
import java.util.concurrent.ConcurrentHashMap

class LiveViewExactTimeUtil {
    val tag: String = "LiveViewExactTimeUtil"
    var liveApi: GuideApi = GuideApi(FanApplication.getInstance())

    private object InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        val instance = LiveViewExactTimeUtil()
    }

    companion object {
        val liveDetailType = "LiveDetail"
        val listBigImageType = "LiveListBigImage"
        val bigImageType = "LiveBigImage"
        fun getUtil(): LiveViewExactTimeUtil {
            return InstanceHolder.instance
        }

        var viewTimeMap = ConcurrentHashMap<String, ViewTimeEntry>()
    }

    private fun removeViewTime(liveId: String) {
        viewTimeMap.remove(liveId)
    }

    private fun clearViewTimes() {
        viewTimeMap.clear()
    }

    /**
     * Returns without reporting when liveId is blank or was never started. The entry is removed
     * before the duration checks, so a view that is too short or too long is discarded, not kept.
     */
    fun finishViewTime(liveId: String, dataType: String, clearAll: Boolean = false) {
        if (liveId.isNullOrBlank() || !viewTimeMap.containsKey(liveId)) {
            return
        }

        val viewTime = viewTimeMap[liveId] ?: return
        val startTime = viewTime.startTime
        val endTime = System.currentTimeMillis()
        val v = endTime - startTime

        removeViewTime(liveId)

        if (clearAll == true) {
            clearViewTimes()
        }

        if (v < 100) {
            return
        }

        // 30 分钟及以上的浏览时长不上报
        if (v / 1000 >= 1800L) {
            return
        }

        val viewTimeString = DecimalUtil.getInstance().toRoundedFloat(v, 2)

        try {
            TaskRunner.newThread(true) {
                liveApi.addLiveBrowseTime(liveId, viewTimeString.toString())
            }
        } catch (ex: Exception) {
        }
        
    }

    fun startViewTime(liveId: String, startTime: Long, dataType: String) {
        val viewTime = viewTimeMap[liveId]
        if (viewTime != null) {
            removeViewTime(liveId)
        }

        viewTimeMap[liveId] = ViewTimeEntry(liveId, startTime, dataType)
    }
}
