package com.mvc.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span (a small label picture in a title) that keeps its drawable; verticalAlignment is
 * ImageSpan's ALIGN_BOTTOM (0) or ALIGN_BASELINE (1).
 */
public class CachedDrawableSpan extends ImageSpan {

    public CachedDrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
