/*
 * Paints a pill-shaped tag: a background of two half-circle arcs joined by a rectangle, an
 * optional bitmap shown as a circle at the left end, and one line of text after it. setText and
 * setBitmap store content and rebuild the layout or shader. onBoundsChange rebuilds both, because
 * the text width and bitmap scale depend on the bounds. Both rebuild steps return early while the
 * bounds are empty, so content set before layout is handled on the first bounds change; text that
 * does not fit is ellipsized at the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public class TagDrawable extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint;
    private BoringLayout.Metrics metrics;
    private BoringLayout layout;
    private CharSequence text;
    private int textOffset;
    private int endPadding;
    private Bitmap bitmap;
    private RectF rect;
    private BitmapShader shader;
    private Matrix matrix;
    private int color;

    public TagDrawable(int textOffset, int endPadding, Typeface typeface, int textColor,
                       int textSize, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        // Copies paint before draw changes its color to the background color, so text keeps
        // textColor, typeface and size.
        textPaint = new TextPaint(paint);
        metrics = new BoringLayout.Metrics();
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        metrics.ascent = fm.ascent;
        metrics.bottom = fm.bottom;
        metrics.descent = fm.descent;
        metrics.top = fm.top;
        metrics.leading = fm.leading;
        rect = new RectF();
        matrix = new Matrix();
        this.textOffset = textOffset;
        this.endPadding = endPadding;
        this.color = color;
    }

    private void updateTextLayout() {
        if (text == null) {
            return;
        }
        Rect bounds = getBounds();
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        // Width left after the avatar square, textOffset and endPadding, e.g. bounds 200x40 with
        // offset 8 and padding 12 leave 140; negative results clamp to 0.
        int width = bounds.width() - bounds.height() - textOffset - endPadding;
        width = Math.max(0, width);
        // Adds 0.5 before rounding, so a measured 99.2 becomes 100.
        metrics.width = Math.round(textPaint.measureText(text, 0, text.length()) + 0.5f);
        if (layout == null) {
            layout = BoringLayout.make(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                    1, 1, metrics, true, TextUtils.TruncateAt.END, width);
        } else {
            layout = layout.replaceOrMake(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                    1, 1, metrics, true, TextUtils.TruncateAt.END, width);
        }
    }

    private void updateShaderMatrix() {
        if (bitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        matrix.reset();
        // Scales so the shorter side equals the height, then centers: a 100x50 bitmap at height 40
        // scales by 0.8 to 80x40 and shifts -20 in x, cropping to the middle.
        float scale = (float) bounds.height() / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale, 0, 0);
        matrix.postTranslate((bounds.height() - bitmap.getWidth() * scale) / 2,
                (bounds.height() - bitmap.getHeight() * scale) / 2);
        // shader is non-null here because a non-null bitmap is only set by setBitmap, which
        // creates the shader first.
        shader.setLocalMatrix(matrix);
    }

    public void setText(CharSequence text) {
        this.text = text;
        updateTextLayout();
        invalidateSelf();
    }

    public void setBitmap(Bitmap bitmap) {
        if (this.bitmap == bitmap) {
            return;
        }
        this.bitmap = bitmap;
        if (bitmap != null) {
            shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            updateShaderMatrix();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving lets restoreToCount undo the translate applied for the text.
        int state = canvas.save();
        Rect bounds = getBounds();
        float cornerRadius = (float) bounds.height() / 2;

        // draw bg
        paint.setShader(null);
        paint.setColor(color);
        // Left half-circle sweeps from 90 to 270 degrees and the right half from 270 for 180
        // degrees, joined by the rectangle between the two arc centers.
        rect.set(1, 0, bounds.height() + 1, bounds.height());
        canvas.drawArc(rect, 90f, 180f, true, paint);
        rect.set(bounds.width() - bounds.height(), 0, bounds.width(), bounds.height());
        canvas.drawArc(rect, 270f, 180f, true, paint);
        rect.set(cornerRadius, 0, bounds.width() - cornerRadius, bounds.height());
        canvas.drawRect(rect, paint);

        // draw avatar
        if (bitmap != null) {
            paint.setShader(shader);
            // The circle at the left end, with radius half the height, is filled from the shader
            // whose matrix maps the bitmap into that square.
            canvas.drawCircle(cornerRadius, cornerRadius, cornerRadius, paint);
        }

        // draw text
        if (text != null && layout != null) {
            float x = bounds.height() + textOffset;
            // Text starts after the avatar square plus textOffset and is centered vertically by
            // the layout's height.
            float y = (bounds.height() - layout.getHeight()) / 2f;
            canvas.translate(x, y);
            layout.draw(canvas);
        }

        canvas.restoreToCount(state);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateTextLayout();
        updateShaderMatrix();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
