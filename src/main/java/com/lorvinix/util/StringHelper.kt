package com.lorvinix.util

/**
 * 字符串处理辅助类
 * - 统一空值/“null”/“0”的替换策略
 */
class StringHelper {
    companion object {
        /** 空字符串或"null"替换为空字符串 */
        fun nullToEmpty(str: String?): String {
            // The ignoreCase compare treats "NULL" and "Null" like "null".
            return if (str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)) ""
            else str
        }

        /** 空字符串或"null"替换为"0" */
        fun nullToZero(str: String?): String {
            return if (str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)) "0"
            else str
        }

        /** 空字符串或"null"替换为"···" */
        fun nullToDots(str: String?): String {
            return if (str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)) "···"
            else str
        }

        /** 判断空字符串或"null" */
        fun isBlank(str: String?): Boolean {
            return str == null || "".equals(str, ignoreCase = true) || "null".equals(str, ignoreCase = true)
        }

        /** 判断空字符串、null、"null" 或 "0" */
        fun isEmptyOrZero(str: String?): Boolean {
            // Unlike isBlank, this also treats "0" as empty; LinkResolver relies on that for error
            // fields and base URLs.
            return ("" == str || str == null || "null".equals(str, ignoreCase = true)
                    || "0".equals(str, ignoreCase = true))
        }
    }
}
