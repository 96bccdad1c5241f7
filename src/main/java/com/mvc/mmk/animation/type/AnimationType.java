package com.mvc.mmk.animation.type;

/**
 * How the selected dot of a PageIndicatorView moves to the next page.
 */
public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
