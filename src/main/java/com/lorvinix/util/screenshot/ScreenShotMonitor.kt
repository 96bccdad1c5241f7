package com.lorvinix.util.screenshot

import android.os.Environment
import java.io.File

/**
 * Tells one listener about screenshots, by watching the usual screenshot folders (Pictures and
 * DCIM "Screenshots") while a listener is set.
 */
object ScreenShotMonitor {
    private val observers = ArrayList<ScreenShotFileObserver>()

    fun addListener(listener: ScreenShotFileObserver.ScreenShotLister?) {
        removeListener()
        listener ?: return
        for (dir in listOf(Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM)) {
            val folder = File(Environment.getExternalStoragePublicDirectory(dir), "Screenshots")
            if (!folder.isDirectory) continue
            val observer = ScreenShotFileObserver(folder.absolutePath)
            observer.listener = listener
            observer.startWatching()
            observers.add(observer)
        }
    }

    fun removeListener() {
        observers.forEach { it.stopWatching() }
        observers.clear()
    }
}
