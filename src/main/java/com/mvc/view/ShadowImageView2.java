/*
 * Image view that paints a white circle with a grey drop shadow, then draws its image on top.
 */
package com.mvc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ShadowImageView2 extends ImageView {
    Paint mPaint = null;

    public ShadowImageView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);

        // Shadow layers need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle's right edge sits at width minus 10. The shadow, shifted 5 pixels and blurred
        // 5 pixels, therefore reaches exactly the view's width.
        mPaint.setShadowLayer(5, 5, 5, Color.GRAY);
        RectF oval = new RectF(0, 0, getWidth() - 10, getHeight() - 10);
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - 10, mPaint);
        super.onDraw(canvas);
    }
}
