// Stand-in for PhotoView 2 (not served): makes an ImageView zoomable: pinch or double tap to zoom (1x-3x unless set), drag to pan, tap reported.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private float minScale = 1f;
    private float maxScale = 3f;
    private int zoomDuration = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // No fling follows a released drag here, unlike the library, which keeps the
                // picture moving.
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    RectF rect = displayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                // The library steps through medium and maximum scales it keeps in range; this stub
                // toggles between 2x and minScale, going past maxScale when that is below 2.
                float target = scale < 2f ? 2f : minScale;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMinimumScale(float scale) {
        // The library throws when the scale levels would fall out of order; this stub stores any
        // value.
        minScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    /** Kept as the library keeps it; this stand-in zooms without animating. */
    public void setZoomTransitionDuration(int milliseconds) {
        zoomDuration = milliseconds;
    }

    /** Call after the picture changes: fits it to the view and resets the zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float currentScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private RectF displayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = displayRect();
        if (rect != null) {
            float vw = imageView.getWidth(), vh = imageView.getHeight();
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left : Math.min(0, Math.max(vw - rect.right, -rect.left));
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top : Math.min(0, Math.max(vh - rect.bottom, -rect.top));
            if (rect.width() > vw) {
                dx = rect.left > 0 ? -rect.left : (rect.right < vw ? vw - rect.right : 0);
            }
            if (rect.height() > vh) {
                dy = rect.top > 0 ? -rect.top : (rect.bottom < vh ? vh - rect.bottom : 0);
            }
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // This stub consumes every touch, even with no picture, and never lets a parent such as a
        // pager take a drag at the picture's edge, as the library does.
        return handled || true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
