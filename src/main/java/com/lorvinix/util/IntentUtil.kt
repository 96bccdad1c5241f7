package com.lorvinix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Starts a screen with one extra. The screen is named by an instance of its class (only its class
 * is used).
 */
class IntentUtil private constructor() {

    fun startActivity(context: Context, key: String, value: Serializable?, target: Any) {
        context.startActivity(Intent(context, target.javaClass).putExtra(key, value))
    }

    fun startActivityForResult(activity: Activity, key: String, value: Serializable?, requestCode: Int, target: Any) {
        activity.startActivityForResult(Intent(activity, target.javaClass).putExtra(key, value), requestCode)
    }

    companion object {
        private val instance = IntentUtil()
        fun getInstance(): IntentUtil = instance
    }
}
