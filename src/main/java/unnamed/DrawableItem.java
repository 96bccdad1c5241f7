/*
 * Draws by running the inherited prepare step on the canvas, then render.
 */
package unnamed;

import android.graphics.Canvas;

public class DrawableItem  extends BaseDrawItem {

    public void draw(Canvas canvas) {
        prepare(canvas);
        render();
    }
}
