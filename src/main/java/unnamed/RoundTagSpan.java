/*
 * Replacement span that draws a pill-shaped tag inline with text: a filled rounded background, an
 * optional circular bitmap at the left end, and one line of text cut with an ellipsis. The
 * constructor measures the text once and fixes both the tag width and a BoringLayout. getSize
 * reports that width and stretches the line's font metrics to the tag height. draw paints
 * everything relative to the span's left and top, and setBitmap can install the icon before
 * drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * 圆角tag Span
 *
 */
public class RoundTagSpan extends ReplacementSpan {

    private int paddingLeft;
    private int paddingRight;
    private int width;
    private int height;
    private int color;

    private CharSequence text;
    private BoringLayout textLayout;
    private TextPaint textPaint;
    private Paint fillPaint;
    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private Matrix matrix;
    private RectF rect;

    /**
     * @param text          CharSequence
     * @param tagHeight     int, height of the tag
     * @param maxWidth      int, max width of the tag
     * @param leftPadding   int
     * @param rightPadding  int
     * @param typeface      Typeface of the text
     * @param textColor     color of the text
     * @param textSize      text size
     * @param color         background color of tag
     */
    public RoundTagSpan(CharSequence text, int tagHeight, int maxWidth,
                        int leftPadding, int rightPadding,
                        Typeface typeface, int textColor, int textSize, int color) {


        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // fillPaint starts with the text colour so that the TextPaint copied from it draws text in
        // that colour; draw later repaints fillPaint with the background colour.
        this.fillPaint.setColor(textColor);
        this.fillPaint.setTypeface(typeface);
        this.fillPaint.setTextSize(textSize);
        this.textPaint = new TextPaint(fillPaint);
        this.rect = new RectF();
        this.matrix = new Matrix();
        this.text = text;
        this.paddingLeft = leftPadding;
        this.paddingRight = rightPadding;
        this.color = color;
        this.height = tagHeight;


        // Width reserves a square of tagHeight for the bitmap circle plus both paddings, capped by
        // maxWidth. For example, 50px text, padding 4 and 4, height 20 gives 78, and a maxWidth of
        // 60 gives 60.
        this.width = Math.round(Math.min(maxWidth,
                fillPaint.measureText(text, 0, text.length())
                        + leftPadding
                        + rightPadding
                        + tagHeight));
        // Space left for text, clamped at zero when maxWidth is smaller than the paddings plus
        // height; in the 60 example it is 32, so the text gets truncated.
        int realWidth = Math.max(0, (width - leftPadding - rightPadding - tagHeight));

        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        BoringLayout.Metrics metrics = new BoringLayout.Metrics();
        metrics.width = Math.round(textPaint.measureText(this.text, 0, this.text.length()) + 0.5f);
        metrics.ascent = metricsInt.ascent;
        metrics.bottom = metricsInt.bottom;
        metrics.descent = metricsInt.descent;
        metrics.top = metricsInt.top;
        metrics.leading = metricsInt.leading;

        // BoringLayout keeps the text on one line and ellipsizes at the end once it exceeds
        // realWidth.
        this.textLayout = BoringLayout.make(this.text, textPaint, realWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 1f, metrics, true, TextUtils.TruncateAt.END, realWidth);

    }

    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap != bitmap) {
            this.bitmap = bitmap;
            if (this.bitmap != null) {
                bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                matrix.reset();

                float r;
                // Scales so the shorter bitmap side equals the tag height, then centres it. A
                // 40x80 bitmap with height 20 gives r 0.5, a 20x40 image shifted by (0, -10), so
                // the circle crops its middle.
                r = ((float) height) / Math.min(this.bitmap.getWidth(), this.bitmap.getHeight());
                matrix.setScale(r, r, 0, 0);
                matrix.postTranslate((height - r * this.bitmap.getWidth()) / 2f,
                        (height - r * this.bitmap.getHeight()) / 2f);
                bitmapShader.setLocalMatrix(matrix);
            }
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // hh is the baseline-relative midpoint of the text. With ascent -30, descent 10 and
            // height 60, hh is -10, so ascent grows to -40 and descent to 20.
            int hh = (fm.ascent + fm.descent) / 2;
            fm.ascent = Math.min(fm.ascent, hh - height / 2);//extend ascent and descent around the middle so the text is centered on the tag
            fm.descent = Math.max(fm.descent, hh + height / 2);
            fm.top = Math.min(fm.top, fm.ascent);
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {

        canvas.save();
        canvas.translate(x, top);

        float rudius = height / 2f;

        // The shader is cleared first because an earlier draw may have left bitmapShader on the
        // shared paint, which would tile the bitmap over the background.
        fillPaint.setShader(null);
        fillPaint.setColor(color);

        // The left half-disc sweeps 90 to 270 degrees and the right one 270 to 90; the rectangle
        // then fills the space between the two arc centres.
        rect.set(1, 0, 1 + height, height);
        canvas.drawArc(rect, 90, 180, true, fillPaint);

        rect.set(width - height, 0, width, height);
        canvas.drawArc(rect, 270, 180, true, fillPaint);

        rect.set(rudius, 0, width - rudius, height);
        canvas.drawRect(rect, fillPaint);

        if (bitmap != null) {
            fillPaint.setShader(bitmapShader);
            canvas.drawCircle(rudius, rudius, rudius, fillPaint);
        }

        if (this.text != null && textLayout != null) {
            // Text starts after the bitmap square and left padding, centred vertically in the tag.
            canvas.translate(height + paddingLeft, (height - textLayout.getHeight()) / 2f);
            textLayout.draw(canvas);
        }
        canvas.restore();

    }


}
