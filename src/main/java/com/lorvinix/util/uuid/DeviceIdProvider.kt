package com.lorvinix.util.uuid

import android.content.Context
import android.os.Build

/**
 * The Build-based device id DeviceInfoReporter writes into its report (my reading of the four
 * calls it makes; nothing else uses this class): each Build field contributes the last digit of
 * its length, after the prefix "35".
 */
class DeviceIdProvider(context: Context?) : UuidBaseUtil(context) {

    private fun fields(): List<Pair<String, String?>> = listOf(
        "BOARD" to Build.BOARD, "BRAND" to Build.BRAND, "CPU_ABI" to Build.SUPPORTED_ABIS.firstOrNull(),
        "DEVICE" to Build.DEVICE, "DISPLAY" to Build.DISPLAY, "ID" to Build.ID,
        "MANUFACTURER" to Build.MANUFACTURER, "MODEL" to Build.MODEL, "PRODUCT" to Build.PRODUCT,
        "TAGS" to Build.TAGS, "TYPE" to Build.TYPE)

    private fun digits(values: List<String?>): String =
        values.joinToString("") { ((it?.length ?: 0) % 10).toString() }

    /** The Build fields the id is made from, as "NAME=value" lines. */
    fun getParams(): String = fields().joinToString("\n") { "${it.first}=${it.second}" }

    /** The digits the Build fields give (one per field). */
    fun getBuildLength(): String = digits(fields().map { it.second })

    /** "35" followed by the field digits. */
    fun getDevId(): String = "35" + getBuildLength()

    /** The id with Build.HOST and Build.USER digits added. */
    fun getHostUserId(): String = getDevId() + digits(listOf(Build.HOST, Build.USER))
}
