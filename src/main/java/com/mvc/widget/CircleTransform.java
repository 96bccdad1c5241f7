package com.mvc.widget;

/**
 * The round Picasso transformation ({@link unnamed.CircleTransform}) under the name the feed
 * holders and adapters use.
 */
public class CircleTransform extends unnamed.CircleTransform {
}
