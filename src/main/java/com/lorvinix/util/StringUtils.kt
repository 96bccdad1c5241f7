package com.lorvinix.util

/**
 * Null-safe string tests and defaults, the same rules as StringHelper: null, "" and "null" count
 * as empty.
 */
object StringUtils {
    @JvmStatic fun isEmpty(str: String?): Boolean = StringHelper.isBlank(str)
    @JvmStatic fun isBlank(str: String?): Boolean = StringHelper.isBlank(str)
    @JvmStatic fun isBlankOrNull(str: String?): Boolean = StringHelper.isBlank(str)
    @JvmStatic fun isBlankText(str: String?): Boolean = StringHelper.isBlank(str)
    @JvmStatic fun isEmptyText(str: String?): Boolean = StringHelper.isBlank(str)
    @JvmStatic fun isEmptyValue(str: String?): Boolean = StringHelper.isBlank(str)
    @JvmStatic fun isNullOrEmpty(str: String?): Boolean = StringHelper.isBlank(str)

    @JvmStatic fun nullToEmpty(str: String?): String = StringHelper.nullToEmpty(str)
    @JvmStatic fun orEmpty(str: String?): String = StringHelper.nullToEmpty(str)
    @JvmStatic fun safeText(str: String?): String = StringHelper.nullToEmpty(str)
    @JvmStatic fun toSafeString(str: String?): String = StringHelper.nullToEmpty(str)
    /** The value before a numeric parse; "" when missing, which the callers test for. */
    @JvmStatic fun safeNumber(str: String?): String = StringHelper.nullToEmpty(str)
    @JvmStatic fun cleanNumber(str: String?): String = StringHelper.nullToEmpty(str)
}
