/*
 * Holds two integer mode flags and a browser name as constants.
 */
package com.lorvinix.util.web

open class TofuConstants {
    companion object {
        const val MODE_NONE = 0
        const val BROWSER_NAME = "chromiumTofu"
        const val MODE_FULL = 1
    }
}
