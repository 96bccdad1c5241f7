/*
 * Wraps one untyped list on Base; elements need type checks.
 */
package com.lorvinix.model

class MixtureModel0625 : Base() {
    var list: MutableList<Any>? = null
}
