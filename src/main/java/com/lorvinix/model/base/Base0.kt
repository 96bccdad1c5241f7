/*
 * Holds generic serializable parameter slots of several primitive kinds, defaulted so unset values
 * read as -1, 0, "0" or empty.
 */
package com.lorvinix.model.base

import java.io.Serializable

open class Base0 : Serializable {
    var boolean1 = false
    /**
     * Nullable despite the defaults, so a caller may still find null here.
     */
    var paramsInt1: Int? = -1
    var paramsInt2: Int? = -1
    var paramsLong1: Long? = 0
    var paramsLong2: Long? = 0
    var paramsFloat1: Float? = 0f
    var paramsFloat2: Float? = 0f

    var viewType = -1
    var paramsLat: String? = "0"
    var paramsLon: String? = "0"
    var params1: String? = ""
    var params2: String? = ""
    var params3: String? = ""
    var params4: String? = ""

}
