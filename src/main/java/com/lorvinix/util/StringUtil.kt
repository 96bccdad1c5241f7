package com.lorvinix.util

/**
 * Null-safe string tests, the same rules as StringHelper: null, "" and "null" count as empty.
 */
class StringUtil {
    companion object {
        @JvmStatic fun isEmpty(str: String?): Boolean = StringHelper.isBlank(str)
        @JvmStatic fun isBlank(str: String?): Boolean = StringHelper.isBlank(str)
        @JvmStatic fun isNull(str: String?): Boolean = StringHelper.isBlank(str)
        @JvmStatic fun normalize(str: String?): String = StringHelper.nullToEmpty(str)
    }
}
