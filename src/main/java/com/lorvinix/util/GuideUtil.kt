/*
 * Shows the like guide views at most once per install, with the flag kept in "guide_util"
 * preferences, and hides them after SHOW_MS.
 */
package com.lorvinix.util

import android.content.Context
import android.view.View
import com.mvc.application.FanApplication

/**
 * The "like" guide of the article screen: shown once, for SHOW_MS, then never again.
 */
class GuideUtil {
    fun show(textView: View?, imageView: View?) {
        val prefs = FanApplication.getInstance().getSharedPreferences("guide_util", Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_ZAN_GUIDE, false)) return
        // The flag is written before the views show, so the guide is not shown again even if the
        // screen closes before the timer runs.
        prefs.edit().putBoolean(KEY_ZAN_GUIDE, true).apply()
        textView?.visibility = View.VISIBLE
        imageView?.visibility = View.VISIBLE
        (textView ?: imageView)?.postDelayed({
            textView?.visibility = View.GONE
            imageView?.visibility = View.GONE
        }, SHOW_MS)
    }

    companion object {
        private const val KEY_ZAN_GUIDE = "zan_guide_shown"
        private const val SHOW_MS = 3000L
    }
}
