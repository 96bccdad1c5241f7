package com.mvc.util.ad

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Base of the ad helpers: holds the context and the ad's container (and its outer container)
 * weakly, and the listener told about the ad's life.
 */
open class BaseAdUtil(context: Context?, containerView: ViewGroup?, outerContainerView: ViewGroup?) {

    /** The ad's life as the host sees it. */
    interface BaseAdInterface {
        /** An ad is ready (loaded and shown in the container). */
        fun onAdReady()

        /** The user closed the ad; the container is hidden. */
        fun onAdShow()

        /** An ad has been loaded into the container. */
        fun onAdClose()
    }

    @JvmField var context: WeakReference<Context>? = if (context == null) null else WeakReference(context)
    @JvmField var container: WeakReference<ViewGroup>? = if (containerView == null) null else WeakReference(containerView)
    @JvmField var outerContainer: WeakReference<ViewGroup>? = if (outerContainerView == null) null else WeakReference(outerContainerView)
    @JvmField var adInterface: BaseAdInterface? = null

    fun setAdInterface(adInterface: BaseAdInterface?) {
        this.adInterface = adInterface
    }

    open fun log(msg: String?) {
        Log.d("BaseAdUtil", msg ?: "")
    }
}
