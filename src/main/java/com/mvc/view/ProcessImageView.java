/*
 * Draws its image clipped to a rounded rectangle and overlays the current progress as white
 * percent text. setProgress stores the value and requests a redraw through postInvalidate.
 */
package com.mvc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProcessImageView extends ImageView {
    int width = 0;		// 长
    int height = 0;	// 宽
    Context context = null;	// 上下文对象
    int progress = 0;
    private Paint paint;
    public ProcessImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF rect = new RectF(0, 0, w, h);
        // 第二个参数是x半径，第三个参数是y半径
        path.addRoundRect(rect, 10, 10, Path.Direction.CW);
        // The clip is applied before super.onDraw so the image itself gets the rounded corners.
        canvas.clipPath(path);
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);
		/*设置字体的属性*/
        paint.setAntiAlias(true);
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(2);
        Rect bounds = new Rect();
        // Measuring "100%" fixes the text's left edge, so "5%" starts where "100%" would and is
        // not centred itself.
        paint.getTextBounds("100%", 0, 4, bounds);
		/*绘制出其对应的文本*/
        canvas.drawText(this.progress + "%", getWidth() / 2 - bounds.width() / 2,
                getHeight() / 2, paint);


    }


    public void setProgress(int progress) {
        this.progress = progress;	// 将进度值赋值到组件
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        this.postInvalidate();	// 重画进度值
    }


}
