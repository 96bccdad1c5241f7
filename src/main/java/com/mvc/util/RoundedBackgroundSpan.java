/*
 * Draws a text range over a rounded rectangle, in the span's own color and text size. getSize
 * measures the text at the span's size, restores the paint's size and stores the result in width.
 * draw uses that stored width for the rectangle, so it relies on getSize having run first for the
 * same text.
 */
package com.mvc.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int width = 0;

    private int padding = 1;

    private int backgroundColor = 0;
    private int textColor = 0;
    private float textSize = 0;

    public RoundedBackgroundSpan(final int backgroundColor, final int textColor, final int padding, final float textSize) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.padding = padding;
        this.textSize = textSize;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text, @IntRange(from = 0) final int start, @IntRange(from = 0) final int end,
                     final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {

        final int color = paint.getColor();
        paint.setColor(this.backgroundColor);
        paint.setAntiAlias(true);
        // The rectangle spans the ascent and descent of the incoming paint, read before the span's
        // size is applied, so its height follows the line's font. padding serves as both the
        // corner radius and the left text inset.
        final RectF rect = new RectF(x, y + paint.ascent(), x + this.width, y + paint.descent());
        canvas.drawRoundRect(rect, this.padding, this.padding, paint);

        paint.setColor(this.textColor);
        paint.setTextSize(this.textSize);
        canvas.drawText(text, start, end, x + this.padding, y, paint);
    }

    @Override
    public int getSize(@NonNull final Paint paint, final CharSequence text, @IntRange(from = 0) final int start, @IntRange(from = 0) final int end,
                       @Nullable final Paint.FontMetricsInt fm) {
        final float paintTextSize = paint.getTextSize();
        paint.setTextSize(this.textSize);
        final float measureText = paint.measureText(text, start, end);
        paint.setTextSize(paintTextSize);
        // Example: 50 px of text with padding 10 gives 50 + 12 = 62 px.
        this.width = (int) (measureText + this.padding * 1.2);
        return this.width;
    }
}
