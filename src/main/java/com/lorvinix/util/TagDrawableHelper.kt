package com.lorvinix.util

/** The tag drawables of AppUtils under the name the route price screen uses. */
typealias TagDrawableHelper = AppUtils
