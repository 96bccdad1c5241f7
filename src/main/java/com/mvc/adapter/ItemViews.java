/*
 * Groups one image view and two text views as package-visible fields.
 */
package com.mvc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViews {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
}
