/*
 * Holds dialog close and logo flags and a dateline string on top of Base.
 */
package com.lorvinix.model

class DialogModel : Base() {

    var dateline: String? = ""
    var showClose: Boolean = false
    var showLogo: Boolean = false

}
