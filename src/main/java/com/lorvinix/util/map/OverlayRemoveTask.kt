/*
 * Runnable that removes the overlay in ref; element must be set first.
 */
package com.lorvinix.util.map

import com.baidu.mapapi.map.Overlay
import kotlin.jvm.internal.Ref

class OverlayRemoveTask(private val ref: Ref.ObjectRef<Overlay>) : Runnable {

    override fun run() {
        ref.element.remove()
    }
}
