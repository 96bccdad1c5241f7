package com.mvc.widget.bubblelayout;

/**
 * Which side of the bubble its arrow sticks out of.
 */
public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
