/*
 * Extends PhotoView and keeps its own copies of the zoom duration and the scale limits. Each
 * setter updates the copy alongside the superclass, and the getters read the copies back. The
 * defaults are 200 ms and scales from 1.0 to 3.0.
 */
package com.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * The preview's view for animated pictures (GIF), zoomable like a PhotoView; the zoom range and
 * duration are kept for the pinch handling.
 */
public class PhotoViewDragGif extends PhotoView {

    private int zoomTransitionDuration = 200;
    private float minimumScale = 1.0f;
    private float maximumScale = 3.0f;

    public PhotoViewDragGif(Context context) {
        super(context);
    }

    public PhotoViewDragGif(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomTransitionDuration(int milliseconds) {
        super.setZoomTransitionDuration(milliseconds);
        // The copy is stored only after the superclass call returns, so if that call throws, the
        // copy keeps its previous value.
        zoomTransitionDuration = milliseconds;
    }

    public void setMinimumScale(float scale) {
        super.setMinimumScale(scale);
        minimumScale = scale;
    }

    public void setMaximumScale(float scale) {
        super.setMaximumScale(scale);
        maximumScale = scale;
    }

    public int getZoomTransitionDuration() {
        return zoomTransitionDuration;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }
}
