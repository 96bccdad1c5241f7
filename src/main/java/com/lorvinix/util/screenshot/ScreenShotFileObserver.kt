package com.lorvinix.util.screenshot

import android.os.FileObserver

/**
 * Watches one screenshot folder: a new file means a screenshot began, the file closed after
 * writing means it is finished.
 */
class ScreenShotFileObserver(private val folder: String) : FileObserver(folder, CREATE or CLOSE_WRITE) {

    interface ScreenShotLister {
        fun onScreenShotBegan(path: String?)
        fun onScreenShotFinished(path: String?)
    }

    var listener: ScreenShotLister? = null

    override fun onEvent(event: Int, path: String?) {
        val full = if (path == null) null else "$folder/$path"
        when (event and ALL_EVENTS) {
            CREATE -> listener?.onScreenShotBegan(full)
            CLOSE_WRITE -> listener?.onScreenShotFinished(full)
        }
    }
}
