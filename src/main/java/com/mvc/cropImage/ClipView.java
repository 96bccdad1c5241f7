package com.mvc.cropImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop overlay of ClipPictureActivity: a translucent mask over the content area with a clear
 * clip rectangle, as wide as the view and clipRatio (height / width) as high, centred in the area
 * below customTopBarHeight. The clip geometry is measured in this view's coordinates and is valid
 * once OnDrawListenerComplete has fired.
 */
public class ClipView extends View {

    /** Called after each draw while registered; the activity removes itself after the first. */
    public interface OnDrawListenerComplete {
        void onDrawComplete();
    }

    private static final int BORDER_WIDTH = 2;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final double clipRatio;
    private int customTopBarHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private OnDrawListenerComplete listenerComplete;

    /** A square clip (avatars). */
    public ClipView(Context context) {
        this(context, 1.0);
    }

    /** A clip of height = width * clipRatio (covers use 190/280). */
    public ClipView(Context context, double clipRatio) {
        super(context);
        this.clipRatio = clipRatio > 0 ? clipRatio : 1.0;
        maskPaint.setColor(0xaa000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(BORDER_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int areaHeight = height - customTopBarHeight;
        clipWidth = width;
        clipHeight = (int) (clipWidth * clipRatio);
        if (clipHeight > areaHeight) {
            // A clip taller than the area is shrunk to fit, keeping the ratio.
            clipHeight = Math.max(areaHeight, 0);
            clipWidth = (int) (clipHeight / clipRatio);
        }
        clipLeftMargin = (width - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (areaHeight - clipHeight) / 2;
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        // mask: above, below, left and right of the clip rectangle
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);
        if (listenerComplete != null) {
            listenerComplete.onDrawComplete();
        }
    }

    public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
        this.listenerComplete = listener;
    }

    public void removeOnDrawCompleteListener() {
        this.listenerComplete = null;
    }

    /** The height of the area above the image (title bar) left unmasked. */
    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }
}
