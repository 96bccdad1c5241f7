package com.mvc.gson

import com.google.gson.Gson

/**
 * One shared Gson for the whole app.
 */
class GsonUtils private constructor() {

    val gson: Gson = Gson()

    companion object {
        private val instance: GsonUtils by lazy { GsonUtils() }

        fun get(): GsonUtils = instance
    }
}
