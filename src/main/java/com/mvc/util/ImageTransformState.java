/*
 * Holds a snapshot of an image's geometry and appearance: four rectangles, an anchor point, a
 * scale, an alpha and a scale type. The constructor copies the values of the given rectangles and
 * point into its own objects with set. Later changes to the arguments therefore don't reach this
 * state.
 */
package com.mvc.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageTransformState {

    RectF startRect = new RectF();
    RectF endRect = new RectF();
    RectF clipRect = new RectF();
    RectF frameRect = new RectF();
    PointF anchorPoint = new PointF();

    float scale;
    ImageView.ScaleType scaleType;
    float alpha;

    public ImageTransformState(RectF rectF, RectF rectF1, RectF rectF2, RectF rectF3, PointF pointF, float scale, float alpha,
                               ImageView.ScaleType scaleType) {
        startRect.set(rectF);
        endRect.set(rectF1);
        clipRect.set(rectF2);
        this.scale = scale;
        this.scaleType = scaleType;
        this.alpha = alpha;
        frameRect.set(rectF3);
        anchorPoint.set(pointF);
    }
}
