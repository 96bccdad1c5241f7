/*
 * Keeps per-entry progress in a SharedPreferences file. For each new paragraph it sends two
 * analytics events with a running index, then commits the paragraph flag, index and count
 * together.
 */
package unnamed

import android.content.Context
import com.zenvabex.app.R
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper

/**
 * Reports each paragraph once, together with a running index, as long as the paragraph count stays the same.
 */
class ParagraphStatRecorder(context: Context?, entryId: String?) : BaseTracker(context) {
    var resultTag: String = "result28"

    init {
        if (context != null) {
            // Appending entryId gives each entry its own file, so counts and indices never mix
            // between entries.
            prefs = context.getSharedPreferences("splazystramd716" + entryId, Context.MODE_PRIVATE)
        }
    }

    fun recordParagraph(swanid: String?, lazyId: String?, paragraphId: String?, numParagraph: Int) {
        if (numParagraph == 0) {
            return
        }
        val num = prefs?.getInt(NUM_KEY, 0) ?: 0
        // A stored count of 0 means nothing is recorded yet; after that, a different count stops
        // all recording. Example: with 5 stored, a call with 6 returns.
        if (num > 0 && num != numParagraph) {
            val message = "浏览Md, 目录数量变化，不再统计 历史num=$num  本次num=$numParagraph"
            return
        }
        if (StringHelper.isEmpty(lazyId) || StringHelper.isEmpty(paragraphId)) {
            val message = "浏览Md, lazyId为空 或者 paragraphId为空, lazyId=$lazyId  paragraphId=$paragraphId"
            return
        }
        val statusHeader: String = STATUS_KEY_PREFIX + paragraphId
        val hasRecordedCurrentParagraph = prefs?.getInt(statusHeader, 0) == 1
        if (hasRecordedCurrentParagraph) {
            val message = "浏览Md, 目录曾经浏览过, 不再重复统计 paragraphId=$paragraphId"
            return
        }
        // Example: a stored index of 2 sends "3" and stores 3.
        var index = prefs?.getInt(INDEX_KEY, 0) ?: 0
        val previousMessage = "浏览Md, 上次 index =$index "
        index++
        val full = lazyId + "_" + numParagraph

        // The label joins lazyId and the count, for example "abc_5".
        AnalyticsUtil.onEvent(R.string.lazybag_ratio, full, index.toString())

        AnalyticsUtil.onEvent(R.string.lazybag_ratio, full, "目录数量$numParagraph")

        val edit = prefs?.edit()
        edit?.putInt(statusHeader, 1)
        edit?.putInt(INDEX_KEY, index)
        edit?.putInt(NUM_KEY, numParagraph)
        // commit writes synchronously, so the next call sees the new status and index.
        edit?.commit()
        val endMessage = "浏览Md End index =$index  numParagraph =$numParagraph"
    }

    companion object {
        const val NUM_KEY = "nump"
        const val INDEX_KEY = "indexp"
        const val STATUS_KEY_PREFIX = "statusp"
    }
}
