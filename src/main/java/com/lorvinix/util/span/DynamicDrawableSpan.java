package com.lorvinix.util.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

/**
 * Span that draws a drawable in place of its text, sized by that drawable's bounds.
 */
public abstract class DynamicDrawableSpan extends ReplacementSpan {
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    protected final int verticalAlignment;
    /**
     * Held weakly, so the drawable may be collected and is then recreated through createDrawable
     * on next use.
     */
    private WeakReference<Drawable> cachedDrawable;

    /**
     * 返回要显示在文本中的drawable。
     * Your subclass must implement this method to provide the bitmap
     * to be drawn.  The dimensions of the drawable returned by this method
     * define the amount of space reserved for drawing the drawable.
     *
     * @return A drawable whose bounds specify the dimensions to use.
     */
    public abstract Drawable createDrawable();


    /**
     * Returns the drawable, creating it again once the weakly held one is gone.
     * The caller must hold a reference.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = createDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    public DynamicDrawableSpan() {
        this.verticalAlignment = ALIGN_BOTTOM;
    }

    /**
     * @param verticalAlignment one of {@link #ALIGN_BOTTOM} or {@link #ALIGN_BASELINE}.
     */
    protected DynamicDrawableSpan(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /**
     * Returns the vertical alignment of this span, one of {@link #ALIGN_BOTTOM}
     * or {@link #ALIGN_BASELINE}.
     */
    public int getVerticalAlignment() {
        return verticalAlignment;
    }


    @Override
    public void draw(
            @NonNull Canvas canvas, CharSequence text,
            @IntRange(from = 0) int start, @IntRange(from = 0) int end,
            float x, int top, int y, int bottom, @NonNull Paint paint
    ) {
        Drawable b = getCachedDrawable();

        canvas.save();

        // Offset that puts the drawable's bottom on the line bottom: bottom 60 and bounds bottom
        // 40 give 20.
        int drawableBottom = (bottom - b.getBounds().bottom);
        // ALIGN_BASELINE lifts the drawable by the descent, 5 px for a descent of 5.
        canvas.translate(x, verticalAlignment == ALIGN_BASELINE ?
                drawableBottom - paint.getFontMetricsInt().descent : drawableBottom);

        b.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(
            @NonNull Paint paint, CharSequence text,
            @IntRange(from = 0) int start, @IntRange(from = 0) int end,
            @Nullable Paint.FontMetricsInt fm
    ) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // Reports the drawable height as ascent with no descent, so the line is tall enough to
            // hold it above the baseline.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // Width is the bounds' right edge, so createDrawable must return a drawable with bounds
        // already set.
        return rect.right;
    }
}
