/*
 * Times one id at a time in preferences and reports the elapsed time when the timing ends. A start
 * stores a status marker, the id and the start time in milliseconds. An end clears the marker and
 * reports a duration, which EventReporter derives from the stored start time. updateGroupFlag()
 * and retryPending() work as a pair: the first records whether timing was running and stops it,
 * and the second restarts it under the stored id.
 */
package com.mvc.util.time

import com.zenvabex.app.R
import com.lorvinix.util.EventReporter
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.StringHelper

class ChannelTimeRecorder2: TimeStatsBase(){

    /**
     * 开始记时
     * 已在记时则先结束
     */
    fun startRecording(cid: String) {
        // Ending first means any restart reports the previous id's time before a new start time is
        // stored, even when the id is the same.
        if (isBegun()) { endRecording()}

        // This check comes after the end, so when it fails the earlier timing stays stopped and
        // nothing new begins.
        if (!OaidChecker.isAvailable()) return

        // 检查参数
        if (StringHelper.isEmpty(cid)) {return}

        // 把 ID 和当前时间记录下来
        val editor = preferences.edit()
        editor.putString(statusKey, "begin1201")
        editor.putString(idMapKey, cid)
        editor.putLong(timeMapStartKey, System.currentTimeMillis())
        editor.commit()

        log("--------开始记时1201---------- cid=$cid ")
        val message = "--------开始记时1201---------- cid=$cid "
    }

    /**
     * 根据分组标志位重开计时
     */
    fun retryPending(){
        val label = preferences.getString(groupKey,"-1")

        if ("1".equals(label,true)){
            // 先重置标志位
            preferences.edit().putString(groupKey,"-1").commit()

            // 获得当前记时ID
            val curId = preferences.getString(idMapKey, "")
            // The flag was cleared just above, so an empty stored id still uses it up and a second
            // call does nothing.
            if (StringHelper.isEmpty(curId)) {return}

            // The id key survives endRecording(), so the same id restarts with a fresh start time.
            startRecording(curId!!)
        }
    }

    /**
     * 结束计时并上报时长
     */
    fun endRecording() {
        if (isBegun()){
            val curId = preferences.getString(idMapKey, "")
            // With no stored id, the status keeps the begin marker and nothing is reported.
            if (StringHelper.isEmpty(curId)) {return}

            val editor = preferences.edit()
            editor.putString(statusKey, "-1")
            // The status is committed before the report, so if reporting throws, the timing is
            // already marked ended and a later call will not report it again.
            editor.commit()

            val time = EventReporter.getTimeSinceStart(preferences, timeMapStartKey)
            EventReporter.reportEvent(context.getString(R.string.search001), "cn", curId!!, time.toString(), "address")

            log("--------结束记时1201--------")
            val message = "--------结束记时1201-------- $curId"
        }else{
            return
        }

    }

    /**
     * 根据记时状态设定分组标志位,以便下次恢复计时
     */
    fun updateGroupFlag(){
        if (isBegun()){
            // The flag must be written while the status still reads begun, because endRecording()
            // clears that status.
            preferences.edit().putString(groupKey,"1").commit()
            // 有开始就中止
            endRecording()
        }else{
            preferences.edit().putString(groupKey,"-1").commit()
        }
    }


    fun getCurrentId(): String?{
        if (StringHelper.isEmpty("")) {return ""}
        return ""
    }

    fun isBegun(): Boolean{
        return "begin1201".equals(preferences.getString(statusKey, "-1"),true)
    }

    /**
     * True only for "1", which lasts from updateGroupFlag() on a running timing until
     * retryPending() consumes it.
     */
    fun isGrouped(): Boolean{
        val status = preferences.getString(groupKey, "-1")
        if ("1".equals(status,true)) {
            return true
        }
        return false
    }

    /**
     * 切换记时 ID，ID 相同则不重新记时
     */
    fun switchRecordingId(newId: String?) {
        if (StringHelper.isEmpty(newId)) {return}

        // When running, a different id goes through startRecording(), which reports the old id
        // first. An empty stored id leaves everything unchanged.
        if (isBegun()) {

            // 检查是否需要更新，如果tag 相同，则不用更新
            val tag = preferences.getString(idMapKey, "")
            if (StringHelper.isEmpty(tag)) {return}
            // The ids are compared ignoring case, so switching from "abc" to "ABC" keeps the
            // running timing and its start time.
            if (tag!!.equals(newId, true)) {return}
            else {
                // 再重新记时
                startRecording(newId!!)
            }

        } else {
            startRecording(newId!!)
        }
    }

    companion object {

        val statusKey = "status1201"

        val groupKey = "igr1201"

        val idMapKey = "idmap1201"

        val timeMapStartKey = "timemapstart1201"
    }


    fun validateId(newId: String?) {
        if (StringHelper.isEmpty(newId)) {return}
    }
}
