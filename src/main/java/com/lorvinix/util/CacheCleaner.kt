package com.lorvinix.util

/** The file helpers of AppUtils under the name some cache code uses. */
typealias CacheCleaner = AppUtils
