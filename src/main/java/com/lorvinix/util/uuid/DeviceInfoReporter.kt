package com.lorvinix.util.uuid

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.mvc.util.DeviceUtils
import com.lorvinix.util.EmailRecordUtil
import com.lorvinix.util.UserSession
import com.alletix.library.cache.Push0Cache
import java.util.UUID

class DeviceInfoReporter(context: Context?) : UuidBaseUtil(context) {

    fun logSystemInfo() {
        val c = this.getContextRef()?.get()
        if(c!=null) {
            val android_id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
            log(" Secure Android Id : "+android_id)
            val buildId = Build.ID
            log(" Build Id : "+buildId)
        }
    }

    /**
     * 汇总推送和设备标识信息并通过邮件记录发送
     */
    fun reportDeviceInfo() {
        // Without a context both push fields stay null and are written as "null".
        var pushTokenPlatform:String?=null
        var pushTokenStr: String?=null
        val c = this.getContextRef()?.get()
        if(c!=null) {
            pushTokenPlatform = Push0Cache.getPlatform(c)
            pushTokenStr = Push0Cache.getToken(c)
        }
        val javaUuid = DeviceUtils.getDeviceUuid()
        val b = DeviceIdProvider(c)
        val para = b.getParams()
        val newBuildLength = b.getBuildLength()
        val devId = b.getDevId()
        var old = ""
        var cycle: UUID? = null
        var cycleStr: String? = null

        try {
            // If SERIAL cannot be read, old becomes "execp" and cycle and cycleStr stay null, so
            // both print as "null".
            old = Build::class.java.getField("SERIAL").get(null).toString()
            // devId's hash forms the high 64 bits and the serial's hash the low 64. toLong
            // sign-extends, so a hash of -1 fills all 64 bits with f. Example: hashes 1 and 2 give
            // "00000000-0000-0001-0000-000000000002".
            cycle = UUID(devId.hashCode().toLong(),
                    old.hashCode().toLong())
            cycleStr = cycle.toString()
        } catch (e: Exception) {
            old = "execp"
        }


        val saveStr = StringBuilder()
        saveStr.append("统计分析：").append("\n")
        saveStr.append("推送类型：").append(pushTokenPlatform).append("\n")
        saveStr.append("推送token：").append(pushTokenStr).append("\n")
        saveStr.append("参数：").append(para).append("\n")
        saveStr.append("buildLength：").append(newBuildLength).append("\n")
        saveStr.append(devId).append(":devId").append("\n")
        saveStr.append(devId.hashCode()).append(":devId.hashCode()").append("\n")
        saveStr.append(devId.hashCode().toLong()).append(":devId.hashCode().toLong()").append("\n")
        saveStr.append(old).append(":serial").append("\n")
        saveStr.append(old.hashCode()).append(":serial.hashCode()").append("\n")
        saveStr.append(old.hashCode().toLong()).append(":serial.hashCode().toLong()").append("\n")
        saveStr.append(cycle).append(":new UUID").append("\n")
        saveStr.append(cycleStr).append(":new UUID.toString").append("\n")
        saveStr.append(javaUuid).append(":java uuid").append("\n")

        saveStr.append("-----------------").append("\n")
        saveStr.append("------分割线------").append("\n")
        saveStr.append("-----------------").append("\n")

        // The report below the divider uses the host/user id combined with the MAC-based id.
        val macId = MacAddressUtil.createMacId()
        saveStr.append(macId).append(":createMacId").append("\n")
        saveStr.append("1f780ed0730").append(":自定义默认macId").append("\n")

        val serialKindId = b.getHostUserId()
        saveStr.append(serialKindId).append(":conId_Host_User").append("\n")
        val newSerialId = serialKindId+macId
        saveStr.append(newSerialId).append(":newSerialId").append("\n")
        saveStr.append(newSerialId.hashCode()).append(":newSerialId.hashCode()").append("\n")
        saveStr.append(newSerialId.hashCode().toLong()).append(":newSerialId.hashCode().toLong()").append("\n")
        // Same layout as cycle, but the low half comes from newSerialId instead of the serial. The
        // two UUIDs can then be compared in the report.
        saveStr.append(UUID(devId.hashCode().toLong(),
            newSerialId.hashCode().toLong()).toString()).append(":create uuid").append("\n")
        val textContent = saveStr.toString()
        saveStr.clear()

        log(textContent)

        val userSession = UserSession(c)
        val mail = EmailRecordUtil(userSession)
        mail.sendFeedbackSilently(textContent,"分析797")

    }

}
