/*
 * Draws one frame of a worm-style page indicator: a circle in the unselected color at the given
 * center, then a rounded rectangle in the selected color spanning the animated start and end of an
 * IndicatorValue. Values of any other type draw nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.mvc.mmk.animation.data.Value;
import com.mvc.mmk.draw.data.IndicatorConfig;
import com.mvc.mmk.draw.data.Orientation;

public class RoundedIndicatorDrawer extends WormDrawer {
    public RoundedIndicatorDrawer(@NonNull Paint paint, @NonNull IndicatorConfig config) {
        super(paint, config);
    }

    @Override
    public void draw(
            @NonNull Canvas canvas,
            @NonNull Value value,
            int coordinateX,
            int coordinateY) {

        if (!(value instanceof IndicatorValue)) {
            return;
        }

        IndicatorValue indicatorValue = (IndicatorValue) value;
        int leftCoordinate = indicatorValue.getRectStart();
        int rightCoordinate = indicatorValue.getRectEnd();
        // Half the value's height goes to each side of the center line; height 10 at coordinateY
        // 50 gives top 45 and bottom 55.
        int height = indicatorValue.getHeight() / 2;

        int radius = data.getRadius();
        int selectedColor = data.getSelectedColor();
        int unselectedColor = data.getUnselectedColor();

        // Horizontal layouts place start and end on the x axis around coordinateY; vertical
        // layouts swap the axes and use them as top and bottom.
        if (data.getOrientation() == Orientation.HORIZONTAL) {

            // indicatorRect is an inherited field reused on every call, so all four edges are
            // overwritten on each branch.
            indicatorRect.left = leftCoordinate;
            indicatorRect.right = rightCoordinate;
            indicatorRect.top = coordinateY - height;
            indicatorRect.bottom = coordinateY + height;
        } else {


            indicatorRect.left = coordinateX - height;
            indicatorRect.right = coordinateX + height;
            indicatorRect.top = leftCoordinate;
            indicatorRect.bottom = rightCoordinate;
        }


        // The circle is drawn first, so the rounded rect in the selected color paints over it
        // where they overlap.
        paint.setColor(unselectedColor);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);

        paint.setColor(selectedColor);
        // The corner radius equals the dot radius, so a rectangle exactly twice the radius tall
        // has semicircular ends.
        canvas.drawRoundRect(indicatorRect, radius, radius, paint);
    }
}
