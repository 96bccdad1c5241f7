/*
 * Draws the inner edge, extending com.lorvinix.util.map.jt.BaseEdge, for the first and fourth
 * quadrants and both axes by running updateBounds and then draw. The second and third quadrants
 * draw nothing.
 */
package com.lorvinix.util.map.jt07;

import android.graphics.Canvas;

/**
 * 地图 - 左边
 */
public class InnerEdge extends com.lorvinix.util.map.jt.BaseEdge {
    @Override
    public void drawFirstQuadrant(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }

    @Override
    public void drawSecondQuadrant(Canvas canvas) {
    }

    @Override
    public void drawThirdQuadrant(Canvas canvas) {
    }

    @Override
    public void drawFourthQuadrant(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }

    @Override
    public void setSelected(Boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public void updateBounds() {
        // Moves the box 3px left and trims 3px off the top and bottom. For example, left 10, top
        // 20, right 110, bottom 60 gives 7, 23, 107, 57. The radius is 40/2+2 = 22, taken from the
        // raw height, and the shadow falls left.
        this.drawLeft = this.left - EDGE_INSET;
        this.drawTop = this.top + EDGE_INSET;
        this.drawRight = this.right - EDGE_INSET;
        this.drawBottom = this.bottom - EDGE_INSET;
        this.cornerRadius = (this.bottom - this.top) / 2.f + RADIUS_PADDING;
        this.shadowDirY = 0;
        this.shadowDirX = -1;
        if (this.fixedRadius > 0) {
            this.cornerRadius = this.fixedRadius;
        }
    }

    @Override
    public void drawXAxis(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }

    @Override
    public void drawYAxis(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }
}
