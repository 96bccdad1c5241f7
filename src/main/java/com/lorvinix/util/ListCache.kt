package com.lorvinix.util

/** The per-user list caches under the name the "me" tab uses. */
typealias ListCache = ListCacheManager
