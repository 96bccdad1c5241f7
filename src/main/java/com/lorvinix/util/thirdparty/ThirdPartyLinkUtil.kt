package com.lorvinix.util.thirdparty

import android.content.Context

/** The app a link belongs to (AppLinkRouter.resolveAppName), as the home stream asks for it. */
class ThirdPartyLinkUtil {
    companion object {
        @JvmField val companion: Companion = this

        fun resolveTarget(url: String?, context: Context?): String? = AppLinkRouter.resolveAppName(url, context)
    }
}
