package com.lorvinix.util

/** Opening an ad item or link (UrlRouter) under the name the article screen uses. */
typealias JumpUtil = UrlRouter
