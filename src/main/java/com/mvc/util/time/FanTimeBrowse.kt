package com.mvc.util.time

import android.content.Context
import com.mvc.util.ThreadPool
import unnamed.GuideApi

/**
 * Reports how long an article or deal page was read (GuideApi.browseTime), off the main thread.
 */
class FanTimeBrowse {

    /** The kinds of pages whose reading time is reported; the name is sent as the type. */
    enum class Type { Article, Promotion }

    /**
     * scrolled tells whether the reader scrolled; start and end are the visit's times in ms and
     * imageTime the extra time spent on pictures.
     */
    fun record(scrolled: Boolean, type: String, context: Context, helper: Any?, id: String?, oaid: String?,
               uid: String?, version: String?, device: String?, start: Long, end: Long, imageTime: Long) {
        if (start <= 0 || end < start) {
            return
        }
        ThreadPool.getExecutor().execute {
            try {
                GuideApi(context).browseTime(id ?: "", oaid ?: "", uid ?: "", version ?: "", device ?: "",
                        "" + start / 1000, "" + end / 1000, "" + (end - start + imageTime) / 1000,
                        if (scrolled) "1" else "0", type)
            } catch (e: Exception) {
            }
        }
    }
}
