/*
 * Keeps a begun or ended timing state in preferences, with a group flag that lets a running state
 * be stopped and later restored. markStart() does nothing while already recording, and no start
 * time or id is stored here. updateGroupState() has to run first, leaving the flag at "1", for
 * restoreRecording() to start anything.
 */
package com.mvc.util.time

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import java.util.Properties

/**
 * 保存记录时间使用的状态
 * 各 Key 的意义，直接看名称
 */
class TimeRecorder: TimeStatsBase(){

    var preferences7: SharedPreferences? = FanApplication.getInstance().getSharedPreferences("spmd0731", Context.MODE_PRIVATE)

    /**
     * 开始记录时间
     */
    fun markStart() {

        // If a recording is already running, the existing state is kept instead of restarting.
        if (isRecording()) return

        val properties = Properties()
        channel.also {
            properties[it] = it
        }

        val editor = preferences.edit()
        editor.putString(statusKey, beginKey)
        editor.commit()

        log("--------开始记时0731-----------")
    }

    /**
     * 尝试恢复本地记时
     */
    fun restoreRecording(){
        val re = preferences.getString(groupKey,"-1")
        // The flag is read but not reset, so every call while it is "1" calls markStart(), which
        // then ignores repeats while recording.
        if ("1".equals(re!!,true)){
            markStart()
        }
    }

    /**
     * 结束记时
     */
    fun markEnd() {

        // When not recording, the method returns before logging, so the end log appears only for a
        // real end.
        if (isRecording()){

            val properties = Properties()
            channel.also {
                properties[it] = it
            }

            val editor = preferences.edit()
            editor.putString(statusKey, "")
            editor.commit()
        }else{
            return
        }

        log("--------结束记时0731--------")
    }

    /**
     * 把 本地现有记时状态 同步至 存放status 的 Key
     */
    fun updateGroupState(){
        if (isRecording()){
            // The flag is written before markEnd() clears the status, so restoreRecording() later
            // sees "1".
            preferences.edit().putString(groupKey,"1").commit()
            markEnd()
        }else{
            preferences.edit().putString(groupKey,"-1").commit()
        }
    }

    fun isRecording(): Boolean{
        val status = preferences.getString(statusKey, "")
        // The comparison with beginKey ignores case. A missing status defaults to empty and reads
        // as not recording.
        if (beginKey.equals(status!!,true)){
            return true
        }
        return false
    }

    companion object {
        val statusKey = "statuspl0731"
        val beginKey = "beginpl0731"
        val groupKey = "igrpl0731"
    }
}
