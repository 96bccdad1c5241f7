/*
 * Supplies a single shared upload progress handler that ignores progress, used by DeepDataUtil's
 * uploads.
 */
package com.lorvinix.util.map

import com.qiniu.android.storage.UpProgressHandler

/**
 * 空进度显示
 */
internal class EmptyProgressHandler private constructor() : UpProgressHandler {
    override fun progress(key: String?, percent: Double) {
    }

    companion object {
        val Instance = EmptyProgressHandler()
    }
}
