/*
 * Keeps a context weakly and, on request, checks connectivity through a UserSession before
 * fetching a URL synchronously with OkGoApi on a new thread. downApk does nothing unless the
 * constructor got a non-null context that is still alive, a session and a non-empty URL.
 */
package com.lorvinix.util

import android.content.Context
import com.mvc.api.okgo.OkGoApi
import java.lang.ref.WeakReference
import unnamed.TaskRunner
import unnamed.ToastHelper

class NewVersionUtil(c: Context?) {

    /**
     * Weak, so this helper does not keep the context alive. Once the context is collected, downApk
     * returns silently.
     */
    var contextRef: WeakReference<Context>? = null

    init {
        if (c != null) {
            contextRef = WeakReference(c)
        }
    }

    fun downApk(ses: UserSession?, downurl: String?) {
        if (StringUtils.isEmpty(downurl)) {
            return
        }

        if (ses != null) {
            val ctx = contextRef?.get()

            if (ctx != null) {
                // isNetworkAvailable returns a nullable Boolean, and !! throws if it is null.
                // Without a network, a toast appears and no thread starts.
                val available = ses.isNetworkAvailable(ctx)!!
                if (!available) {
                    ToastHelper().showTruncatedToast("无网络")
                    return
                }
                // fetchSync blocks, so it runs off the caller's thread. Its result and any
                // exception go only into a local message string.
                TaskRunner.newThread {
                    try {
                        val result = OkGoApi.getInstance().fetchSync(downurl, "utf-8", false)
                        val message = " - - -  down new :  result: $result"
                    } catch (e: Exception) {
                        val message = " - - -  down new :  excep: " + e.toString()
                    }
                }

            }
        }
    }
}
