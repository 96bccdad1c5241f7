package com.mvc.mmk.draw.data;

/**
 * The direction the dots of a PageIndicatorView are laid out in.
 */
public enum Orientation {
    HORIZONTAL, VERTICAL
}
