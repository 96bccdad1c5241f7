/*
 * When run, appends one record "liveId_viewTime_dataType#", such as "42_2.5_LiveList#", to
 * InaccuracyTimeUtil's log file.
 */
package com.mvc.util.live.time

import com.mvc.util.FileUtils

internal class WriteTimeLogTask(
    private val liveId: String,
    private val viewTime: Float,
    private val dataType: String
) :
    Runnable {
    override fun run() {
        val log = "${liveId}_${viewTime}_${dataType}#"
        val logFilePath = InaccuracyTimeUtil.logFilePath
        FileUtils.appendToFile(logFilePath, log)
    }

}
