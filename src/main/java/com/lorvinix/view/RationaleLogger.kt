/*
 * Permission rationale callback that only builds a text from the requested list and does nothing
 * else with it or the executor; each read of instance returns a new object.
 */
package com.lorvinix.view

import android.content.Context
import com.mvc.util.permission.Rationale
import com.mvc.util.permission.RequestExecutor

internal class RationaleLogger<T> private constructor() : Rationale<List<String?>?> {
    override fun showRationale(context: Context?, data: List<String?>?, executor: RequestExecutor?) {
        val logMsg = " rationale data :" + data
    }

    companion object {
        val instance: RationaleLogger<Any>
            get() = RationaleLogger<Any>()
    }
}
