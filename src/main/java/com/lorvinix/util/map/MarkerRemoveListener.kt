/*
 * Animation listener that removes its marker when an animation ends, if removeMarker is set; the
 * other callbacks do nothing.
 */
package com.lorvinix.util.map

import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.map.Marker

class MarkerRemoveListener(private val removeMarker: Boolean, private val marker: Marker) : Animation.AnimationListener {

    override fun onAnimationStart() {}

    override fun onAnimationEnd() {
        if (removeMarker) {
            marker.remove()
        }
    }

    override fun onAnimationCancel() {}

    override fun onAnimationRepeat() {}
}
