/*
 * Draws the outer edge, extending com.lorvinix.util.map.jt.BaseEdge, for the second and third
 * quadrants and both axes; the first and fourth quadrants draw nothing. Several paths wrap
 * updateBounds in logMessage and logBounds, which do nothing unless debug is set.
 */
package com.lorvinix.util.map.jt07;

import android.graphics.Canvas;

/**
 * 地图 - 右边
 */
public class OuterEdge extends com.lorvinix.util.map.jt.BaseEdge {
    @Override
    public void drawFirstQuadrant(Canvas canvas) {
    }

    @Override
    public void drawSecondQuadrant(Canvas canvas) {
        this.logMessage(" Edge Yuo areas20 ");
        this.updateBounds();
        this.logBounds();
        this.draw(canvas);
    }

    @Override
    public void drawThirdQuadrant(Canvas canvas) {
        this.logMessage(" Edge Yuo areas30 ");
        this.updateBounds();
        this.logBounds();
        this.draw(canvas);
    }

    @Override
    public void drawFourthQuadrant(Canvas canvas) {
    }

    @Override
    public void setSelected(Boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public void updateBounds() {
        // Left and right both move 3px right, so the width is kept but the box shifts outward; for
        // example, 10 and 110 become 13 and 113. The top and bottom trim 3px, and the shadow falls
        // 3px right.
        this.drawLeft = this.left + EDGE_INSET;
        this.drawTop = this.top + EDGE_INSET;
        this.drawRight = this.right + EDGE_INSET;
        this.drawBottom = this.bottom - EDGE_INSET;
        this.cornerRadius = (this.bottom - this.top) / 2.f + RADIUS_PADDING;
        this.shadowDirY = 0;
        this.shadowDirX = 1;
        // A fixedRadius above 0 replaces the radius computed from height.
        if (this.fixedRadius > 0) {
            this.cornerRadius = this.fixedRadius;
        }
    }

    @Override
    public void drawXAxis(Canvas canvas) {
        this.logMessage(" Edge Yuo X ");
        this.updateBounds();
        this.logBounds();
        this.draw(canvas);
    }

    @Override
    public void drawYAxis(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }
}
