/*
 * Draws an indicator dot and a rounded bar on a Canvas from a SlideValue's min and max
 * coordinates. In horizontal orientation the bar's shape depends on how those coordinates moved
 * since the previous draw call, which lastLeft and lastRight record, and on a detached flag that
 * setDetached and reset change between calls. A short bar five radii long is drawn while an edge
 * moves. When nothing moved, the stored short bar is drawn once more after setDetached(true);
 * otherwise the full start-to-end span is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.mvc.mmk.animation.data.Value;
import com.mvc.mmk.draw.data.IndicatorConfig;
import com.mvc.mmk.draw.data.Orientation;

public class WormDrawer extends PaintHolder {

    /**
     * lastLeft and lastRight hold the previous draw's start and end, and detachLeft and
     * detachRight hold the last short bar's bounds for reuse.
     */
    private int lastLeft = 0, lastRight=0, defaultOffset=1, detachLeft=0, detachRight=0;
    private boolean isDetached = false;

    public RectF indicatorRect = new RectF();
    public RectF roundRect = new RectF();

    public WormDrawer(@NonNull Paint paint, @NonNull IndicatorConfig indicatorConfig) {
        super(paint, indicatorConfig);
    }

    public void draw(@NonNull Canvas canvas, @NonNull Value value, int x, int y) {
        // Any other Value type draws nothing and leaves the stored state unchanged.
        if (!(value instanceof SlideValue)) {
            return;
        }
        SlideValue val = (SlideValue) value;
        int start = ((SlideValue) value).getMin();
        int end = ((SlideValue) value).getMax();

        int radius = data.getRadius();
        int scrollColor = data.getScrollColor();
        int fillColor = data.getFillColor();
        if (data.getOrientation() == Orientation.HORIZONTAL) {
            indicatorRect.left = (float) start; //rectStart
            indicatorRect.right = (float)end; //rectEnd
            indicatorRect.top = (float)y - radius;
            indicatorRect.bottom = (float)y + (float)radius;

            // This case is checked before the rightward one, so if start shrank while end grew,
            // this branch still wins. Example with radius 6: start moving from 100 to 90 with end
            // at 140 gives a bar from 90 to 120.
            if (start<lastLeft || end<lastRight){//回弹或者快速左滑显示
                isDetached = false;
                StringBuilder sb =new StringBuilder()
                        .append("1 s< ").append(start<lastLeft).append(" e<").append(end<lastRight);
                roundRect.left = (float)start;
                roundRect.right = (float)(start + radius * 5);
                roundRect.top = (float)y - radius;
                roundRect.bottom = (float)y + radius;
                detachLeft=start;detachRight=start + radius * 5;
            }else if (start>lastLeft || end>lastRight){//快速右滑或者回弹显示
                isDetached = false;
                StringBuilder sb =new StringBuilder()
                        .append("2 s> ").append(start>lastLeft).append(" e>").append(end>lastRight);
                // Mirror of the branch above: with radius 6 and end moving to 150, the bar spans
                // 120 to 150.
                roundRect.left = (float)(end - radius * 5);
                roundRect.right = (float)end;
                roundRect.top = (float)y - radius;
                roundRect.bottom = (float)y + (float)radius;
                detachLeft=end - radius * 5;detachRight=end;
            }else {
                String s1 = "3 s isDetach " + isDetached;
                // The flag is cleared after one use, so the stored bar is drawn for a single
                // unchanged frame and the next unchanged frame shows the full span.
                if (isDetached){//停止后不移动状态
                    isDetached=false;
                    roundRect.left = (float)detachLeft;
                    roundRect.right = (float)detachRight;
                    roundRect.top = (float)y - radius;
                    roundRect.bottom = (float)y + (float)radius;
                }else {//停止后的状态
                    roundRect.left = start; //rectStart
                    roundRect.right = end; //rectEnd
                    roundRect.top = (float)y - radius;
                    roundRect.bottom = (float)y + (float)radius;
                }

            }
            // Recorded after the branch is chosen, so the next call compares against this frame.
            lastLeft=start; lastRight=end;
        } else {
            indicatorRect.left = (float)(x - radius);
            indicatorRect.right = (float)(x + radius);
            indicatorRect.top = (float)start;
            indicatorRect.bottom = (float)end;
            // Vertical mode ignores the movement state and always draws the full span.
            roundRect.set(indicatorRect);
        }


        paint.setColor(scrollColor);
        // The circle is painted first, so the bar covers it where they overlap.
        canvas.drawCircle((float) x, (float) y, (float) radius, paint);

        // draw worm
        paint.setColor(fillColor);
        canvas.drawRoundRect(roundRect, (float) radius, (float) radius, paint);
    }
    public void setDetached(boolean detached){
        isDetached=detached;
        String s = "set  isDetach " + isDetached;
    }
    /**
     * Zeroing the last positions makes the next horizontal draw compare against 0, so any positive
     * start or end takes the rightward branch.
     */
    public void reset(boolean detached){
        isDetached=detached;
        lastLeft=0;lastRight=0;detachLeft=0;detachRight=0;
        String s = "reset  isDetach " + isDetached;
    }
}
