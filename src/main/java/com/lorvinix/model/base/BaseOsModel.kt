/*
 * Serializable holder for a message, a notification flag and display metrics; every numeric metric
 * defaults to 1 rather than 0.
 */
package com.lorvinix.model.base

import java.io.Serializable

open class BaseOsModel : Serializable {

    var message: String? = null
    var notifyOpen: Boolean = false
    var width: Int = 1
    var height: Int = 1
    var density: Float = 1f
    var densityDpi: Int = 1
    var realWidInt: Int = 1
    var realWidFloat: Float = 1f
    var realHeiInt: Int = 1

    var all: String? = null
}
