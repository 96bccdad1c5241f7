/*
 * Draws one dot of a circle page indicator. It takes the dot's position and center, picks a color
 * and radius from the config held by PaintHolder and from the animated RadiusValue, then paints a
 * filled circle with the inherited paint. Any other kind of Value is ignored.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.mvc.mmk.animation.data.Value;
import com.mvc.mmk.draw.data.IndicatorConfig;
import com.mvc.mmk.draw.data.Orientation;

public class CircleIndicatorDrawer extends PaintHolder {
    public CircleIndicatorDrawer(@NonNull Paint paint, @NonNull IndicatorConfig indicatorConfig) {
        super(paint, indicatorConfig);
    }

    public void drawItem(
            @NonNull Canvas canvas,
            @NonNull Value value,
            int position,
            int coordinateX,
            int coordinateY) {

        // Only RadiusValue carries the normal and selected radii, so any other value returns
        // before the shared paint is touched.
        if (!(value instanceof RadiusValue)) {
            return;
        }

        RadiusValue v = (RadiusValue) value;

        int color = data.getDefaultColor();
        int selectedColor = data.getSelectedColor();

        int radius = data.getRadius();
        int selectedPosition = data.getSelectedPosition();
        int selectingPosition = data.getPreviousPosition();
        int lastPosition = data.getFirstPosition();

        // In RTL mode the dot at the previous position keeps the normal radius and default color;
        // otherwise the dot at the first position does. Every other dot gets the selected color,
        // and the selected position also gets the selected radius. E.g. LTR with first 0 and
        // selected 2: dot 0 is plain, dot 1 gets the selected color at normal radius, and dot 2
        // gets the selected color and radius.
        int radiusToDraw = v.getNormalRadius();
        if (data.isRtl()) {
            if (position == selectingPosition) {
                radiusToDraw = v.getNormalRadius();
            } else {
                if (position == selectedPosition) {
                    radiusToDraw = v.getSelectedRadius();
                }
                color = selectedColor;
            }
        } else {
            if (position == lastPosition) {
                radiusToDraw = v.getNormalRadius();
            } else {
                if (position == selectedPosition) {
                    radiusToDraw = v.getSelectedRadius();
                }
                color = selectedColor;
            }
        }

        // The paint is shared across calls, so its color has to be set on every call before
        // drawing.
        paint.setColor(color);

        Orientation orientation = data.getOrientation();
        if (orientation == Orientation.HORIZONTAL) {
            canvas.drawCircle(coordinateX, coordinateY, radiusToDraw, paint);
        } else {
            canvas.drawCircle(coordinateX, coordinateY, radiusToDraw, paint);
        }
    }
}
