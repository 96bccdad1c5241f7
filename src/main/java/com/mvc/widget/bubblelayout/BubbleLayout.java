/*
 * Draws a filled rounded rectangle with a triangular arrow behind its children, and pads the
 * content so it stays inside the rectangle. The arrow side decides both the padding and the shape.
 * For that reason setArrowDirection reapplies the padding, while setArrowPosition and
 * setBubbleColor only redraw.
 */
package com.mvc.widget.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A rounded speech bubble around its content, with an arrow on one side at a given position
 * (pixels from the left or top edge).
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;
    private final float corner;
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp. At density 2 the arrow is 16 px deep, the corners are 12 px, and the
        // arrow starts 24 px from the edge.
        arrowSize = 8 * density;
        corner = 6 * density;
        arrowPosition = 12 * density;
        paint.setColor(Color.parseColor("#cc000000"));
        // A FrameLayout skips onDraw unless this flag is cleared, and without it the bubble would
        // not appear.
        setWillNotDraw(false);
        applyPadding();
    }

    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        applyPadding();
        invalidate();
    }

    public void setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private void applyPadding() {
        int a = (int) arrowSize;
        int p = (int) corner;
        // Every side gets the corner radius as padding, and the arrow side gets the arrow depth on
        // top of it. At density 2 with BOTTOM this gives 12, 12, 12 and 28 px.
        setPadding(p + (arrowDirection == ArrowDirection.LEFT ? a : 0), p + (arrowDirection == ArrowDirection.TOP ? a : 0),
                p + (arrowDirection == ArrowDirection.RIGHT ? a : 0), p + (arrowDirection == ArrowDirection.BOTTOM ? a : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The rounded box is the whole view less an arrow-deep strip on the arrow side, which
        // leaves room for the triangle there.
        RectF box = new RectF(arrowDirection == ArrowDirection.LEFT ? arrowSize : 0,
                arrowDirection == ArrowDirection.TOP ? arrowSize : 0,
                w - (arrowDirection == ArrowDirection.RIGHT ? arrowSize : 0),
                h - (arrowDirection == ArrowDirection.BOTTOM ? arrowSize : 0));
        path.reset();
        path.addRoundRect(box, corner, corner, Path.Direction.CW);
        switch (arrowDirection) {
            case BOTTOM:
                // The arrow is a triangle whose base is twice the arrow size wide and starts at
                // arrowPosition; its tip touches the view edge. At density 2 with BOTTOM and a
                // height of 100, the points are (24, 84), (40, 100) and (56, 84).
                path.moveTo(arrowPosition, box.bottom);
                path.lineTo(arrowPosition + arrowSize, h);
                path.lineTo(arrowPosition + arrowSize * 2, box.bottom);
                break;
            case TOP:
                path.moveTo(arrowPosition, box.top);
                path.lineTo(arrowPosition + arrowSize, 0);
                path.lineTo(arrowPosition + arrowSize * 2, box.top);
                break;
            case LEFT:
                path.moveTo(box.left, arrowPosition);
                path.lineTo(0, arrowPosition + arrowSize);
                path.lineTo(box.left, arrowPosition + arrowSize * 2);
                break;
            default:
                // RIGHT falls into this default branch.
                path.moveTo(box.right, arrowPosition);
                path.lineTo(w, arrowPosition + arrowSize);
                path.lineTo(box.right, arrowPosition + arrowSize * 2);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        // Called after the path is drawn, so anything the superclass draws appears over the
        // bubble.
        super.onDraw(canvas);
    }
}
