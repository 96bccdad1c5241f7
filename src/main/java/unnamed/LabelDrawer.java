/*
 * Extends TextRenderer with a stored draw position; drawLabel forwards to renderText and drawText
 * forwards to prepareText.
 */
package unnamed;

import android.graphics.Paint;

/**
 * 记录绘制位置的文本绘制器
 */
public class LabelDrawer extends TextRenderer {
    protected float drawX = 0;

    protected float drawY = 0;

    public void drawLabel(RenderTarget canvas, String text, Paint textPaint) {
        renderText(canvas, text, textPaint);
    }

    public void setDrawPosition(float x, float y) {
        drawX = x;
        drawY = y;
    }

    public void drawText(String text, Paint paint) {
        prepareText(text, paint);
    }
}
