package com.lorvinix.util.video

import com.lorvinix.util.AppUtils
import com.mvc.application.FanApplication
import com.mvc.util.NetworkChecker
import com.pili.pldroid.player.AVOptions
import java.io.File

/**
 * Player options and the player's disk cache ("video" under the app's cache folder), plus the
 * text shown for a playback error.
 */
object VideoCache {
    /** Network check of the live list: Wi-Fi counts as a good network for autoplay. */
    class NetworkHelper {
        fun isGoodNetwork(): Boolean = NetworkChecker(FanApplication.getInstance()).isWifi()
    }

    @JvmField val HELPER = NetworkHelper()

    private const val PREPARE_TIMEOUT_MS = 10 * 1000

    val cacheDir: File
        get() = File(FanApplication.getInstance().cacheDir, "video")

    /** Prepare timeout, and the cache folder for files played from the network. */
    @JvmStatic
    fun createAVOptions(): AVOptions {
        val options = AVOptions()
        options.setInteger("timeout", PREPARE_TIMEOUT_MS)
        options.setString("cache-dir", cacheDir.absolutePath)
        return options
    }

    val options: AVOptions
        get() = createAVOptions()

    /** Deletes the cached files of a video (those named after the last part of its url). */
    @JvmStatic
    fun clearCache(url: String?) {
        val name = url?.substringAfterLast('/')?.substringBefore('?')
        if (name.isNullOrEmpty()) return
        cacheDir.listFiles()?.filter { it.name.contains(name) }?.forEach { AppUtils.getInstance().deleteRecursively(it) }
    }

    @JvmStatic fun clear(url: String?) = clearCache(url)
    @JvmStatic fun remove(url: String?) = clearCache(url)
    @JvmStatic fun resetCache(url: String?) = clearCache(url)

    /** The message for a player error code; negative codes are network or decoding failures. */
    @JvmStatic
    fun errorMessage(code: Int): String = when {
        code == -3 || code == -5 -> "网络异常，请检查网络后重试"
        code == -2 -> "视频打开失败"
        code < 0 -> "视频播放出错($code)"
        else -> "视频播放出错"
    }

    @JvmStatic fun getErrorMessage(code: Int): String = errorMessage(code)
}
