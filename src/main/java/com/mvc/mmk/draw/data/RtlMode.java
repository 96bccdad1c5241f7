package com.mvc.mmk.draw.data;

/**
 * Whether the dots run right to left: always, never, or as the layout direction says.
 */
public enum RtlMode {
    On, Off, Auto
}
