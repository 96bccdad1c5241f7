package com.lorvinix.util

import android.content.Context
import java.io.File

/**
 * Copies a file from the app's assets into its files folder (replacing an older copy) and returns
 * the copy's path; "" when the asset can't be read.
 */
class AssetCopier {
    fun copyAssetToFilesDir(context: Context?, name: String): String {
        context ?: return ""
        return try {
            val target = File(context.filesDir, name)
            context.assets.open(name).use { input -> target.outputStream().use { input.copyTo(it) } }
            target.absolutePath
        } catch (e: Exception) {
            ""
        }
    }
}
