package com.lorvinix.util.map

/**
 * A map presenter that owns the overlay of the selected card (cleared and redrawn by the screen
 * when a circle or a marker is tapped).
 */
interface CardOverlayHolder {
    fun getCardOverlay(): BaiduMarkerBuilder?
}
