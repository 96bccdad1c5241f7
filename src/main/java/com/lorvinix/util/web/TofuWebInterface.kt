/*
 * Callbacks that TofuWebView hands to its clients through resetInterface.
 */
package com.lorvinix.util.web

import android.webkit.WebView

interface TofuWebInterface {
    fun onPageLoaded(view: WebView?, url: String?)

    fun onJsMessage(message: String?, data: String?)

    fun onRefresh()

}
