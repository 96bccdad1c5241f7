package com.lorvinix.util

/** Text tests with StringHelper's rule: null, "" and "null" are empty. */
object TextUtil {
    fun isEmpty(str: String?): Boolean = StringHelper.isBlank(str)
    fun isBlank(str: String?): Boolean = StringHelper.isBlank(str)
}
