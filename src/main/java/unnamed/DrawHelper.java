/*
 * Acts as a facade over a drawing pipeline. The constructor creates one DrawData and gives that
 * same instance to both the draw controller and the attribute controller, so the two share state.
 * The position controller is built without data, and each resolvePosition call passes the shared
 * DrawData in. Every other public method forwards a single call to one controller, so any required
 * call order is whatever those controllers impose.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import com.mvc.mmk.animation.data.Value;
import com.mvc.mmk.draw.controller.AttributeController;
import com.mvc.mmk.draw.controller.DrawController;
import com.mvc.mmk.draw.controller.PositionController;
import com.mvc.mmk.draw.data.DrawData;

public class DrawHelper {
    private DrawData drawData;
    private DrawController drawController;
    private PositionController pointCalculator;
    private AttributeController attributeController;

    public DrawHelper() {
        drawData = new DrawData();
        drawController = new DrawController(drawData);
        pointCalculator = new PositionController();
        attributeController = new AttributeController(drawData);
    }

    /**
     * All painting is done by the draw controller, which holds the same DrawData instance the
     * attribute controller was given.
     */
    public void draw(@NonNull Canvas canvas) {
        drawController.draw(canvas);
    }

    @NonNull
    public DrawData getDrawData() {
        if (drawData == null) {
            drawData = new DrawData();
        }

        return drawData;
    }

    public void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        attributeController.initAttributes(context, attrs);
    }

    /**
     * The arguments arrive y first and are forwarded in that order, so a caller passing x then y
     * would swap them.
     */
    public Pair<Integer, Integer> resolvePosition(int yCoordinate, int xCoordinate) {
        return pointCalculator.resolvePosition(drawData, yCoordinate, xCoordinate);
    }

    public void setDrawEnabled(boolean enabled) {
        drawController.setDrawEnabled(enabled);
    }

    public void setClickListener(@Nullable DrawController.ClickListener listener) {
        drawController.setClickListener(listener);
    }

    public void onTouchEvent(@Nullable MotionEvent event) {
        drawController.onTouchEvent(event);
    }

    public void setAutoReset(boolean autoReset) {
        drawController.setAutoReset(autoReset);
    }

    public void applyAnimationValue(@Nullable Value animationValue) {
        drawController.applyAnimationValue(animationValue);
    }
}
