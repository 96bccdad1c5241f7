package com.lorvinix.util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import com.lorvinix.model.PicModel
import com.mvc.application.FanApplication

/**
 * Screen sizes and device properties for the splash ad and the screen tag.
 */
object ScreenUtil {
    @JvmStatic
    fun getScreenInfo(): PicModel = ScreenHelper.createScreenModel()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = (context ?: FanApplication.getInstance()).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = (context ?: FanApplication.getInstance()).resources.displayMetrics.heightPixels

    /** The status bar height in pixels, 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = (context ?: FanApplication.getInstance()).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic fun screenWidth(context: Context?): Int = getScreenWidth(context)
    @JvmStatic fun screenHeight(context: Context?): Int = getScreenHeight(context)
    @JvmStatic fun statusBarHeight(context: Context?): Int = getStatusBarHeight(context)

    /** Lets an ad view fill its container. */
    @JvmStatic
    fun adaptView(view: View?) {
        view ?: return
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @JvmStatic fun fitViewToScreen(view: View?) = adaptView(view)

    /** A system property (android.os.SystemProperties), null when it can't be read. */
    @JvmStatic
    fun getPropString(key: String, context: Context?): String? {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            c.getMethod("get", String::class.java).invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
    }

    /** A system property as a number, -1 when missing or not a number. */
    @JvmStatic
    fun getPropInt(key: String, context: Context?): Int = getPropString(key, context)?.toIntOrNull() ?: -1

    private fun hasFeature(name: String): Boolean =
        FanApplication.getInstance().packageManager.hasSystemFeature(name)

    @JvmStatic fun isFoldOppo(): Boolean = hasFeature("android.hardware.type.foldable")
    @JvmStatic fun isFoldVivo(): Boolean = hasFeature("android.hardware.type.foldable")
    @JvmStatic fun isTabletOppo(): Boolean = getPropString("ro.build.characteristics", null)?.contains("tablet") == true
    @JvmStatic fun isTabletVivo(): Boolean = getPropString("ro.build.characteristics", null)?.contains("tablet") == true
}
