/*
 * Measures how long each live item stays in view and batches the durations into a local log file
 * for later upload. startViewTime records a start time per liveId in a shared map. finishViewTime
 * computes the elapsed milliseconds and queues a WriteTimeLogTask to append a record.
 * uploadLogFile sends the accumulated records through GuideApi on the thread pool.
 */
package com.mvc.util.live.time

import android.annotation.SuppressLint
import com.mvc.application.FanApplication
import com.mvc.util.DecimalUtil
import com.mvc.util.FileUtils
import com.mvc.util.Logger
import com.mvc.util.ThreadPool
import unnamed.GuideApi
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class InaccuracyTimeUtil {
    val tag: String = "InaccuracyTimeUtil"
    var liveApi: GuideApi = GuideApi(FanApplication.getInstance())

    private object InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        val instance = InaccuracyTimeUtil()
    }


    companion object {
        val liveListType = "LiveList"
        val relateLiveListType = "RelateLiveList"
        val feedListType = "FeedList"
        val dChannelListType = "DChannelList"

        val logFilePath = FileUtils.getLogDir() + "/log_live_item_time.log"

        fun getUtil(): InaccuracyTimeUtil {
            return InstanceHolder.instance
        }

        /**
         * Lives in the companion, so every caller shares it; resetViewTimeMap swaps in a new map
         * instead of clearing this one.
         */
        var viewTimeMap = ConcurrentHashMap<String, ViewTimeEntry>()
    }

    fun resetViewTimeMap() {
        viewTimeMap = ConcurrentHashMap<String, ViewTimeEntry>()
    }

    fun startViewTime(liveId: String, startTime: Long, dataType: String) {
        val viewTime = viewTimeMap.get(liveId)
        if (viewTime != null) {
            removeViewTime(liveId)
        }

        viewTimeMap.put(liveId, ViewTimeEntry(liveId, startTime, dataType))
    }

    private fun removeViewTime(liveId: String) {
        viewTimeMap.remove(liveId)
    }

    private fun clearViewTimes() {
        viewTimeMap.clear()
    }

    fun uploadLogFile() {
        val pool = ThreadPool.getExecutor()
        pool.execute {
            // The rename moves the current records aside first, so appends made during the upload
            // are not part of this batch. If the rename fails, for example because no log exists
            // yet, nothing is sent.
            val sendingPath = "$logFilePath.sending"
            if (!File(logFilePath).renameTo(File(sendingPath))) {
                return@execute
            }
            val texts = FileUtils.readFile(sendingPath)
            if (texts.isNullOrBlank()) {
                return@execute
            }

            var readString: String = texts
            // Each record ends with '#', so dropping the final one leaves '#' only as a separator:
            // "a_1.5_LiveList#b_2.0_FeedList#" becomes "a_1.5_LiveList#b_2.0_FeedList".
            if (texts.endsWith("#")) {
                readString = texts.substring(0, texts.length - 1)
            }
            Logger.info(tag, "服务器 上传的内容为：$readString")

            val response = liveApi.addLiveIndexTime(readString)
            Logger.debug(tag, "服务器 返回的内容为：response = $response")
            FileUtils.deleteFile(sendingPath)
            Logger.error(tag, "服务器 上传完毕后删除文件")
        }
    }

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

        // Views shorter than 100 ms are dropped, even though the entry was already removed above.
        if (v < 100) {
            return
        }

        val viewTimeString = DecimalUtil.getInstance().toRoundedFloat(v, 2)

        val pool = ThreadPool.getExecutor()
        pool.execute(WriteTimeLogTask(liveId, viewTimeString, dataType))
    }

}
