/*
 * Open Base0 subclass pairing an id string with nested LiveModel0 items.
 */
package com.lorvinix.model

import com.lorvinix.model.base.Base0

open class LocationModel : Base0() {
    var idString: String? = ""

    var list: List<LiveModel0>? = null
}
