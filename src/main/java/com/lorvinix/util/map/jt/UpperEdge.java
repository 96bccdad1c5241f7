/*
 * Draws the upper edge for the third and fourth quadrants and both axes, recomputing bounds before
 * each draw. The first and second quadrants draw nothing.
 */
package com.lorvinix.util.map.jt;

import android.graphics.Canvas;

/**
 * 地图 - 上边
 */
public class UpperEdge extends BaseEdge {

    @Override
    public void drawFirstQuadrant(Canvas canvas) {
    }

    @Override
    public void drawSecondQuadrant(Canvas canvas) {
    }

    @Override
    public void drawThirdQuadrant(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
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
        this.drawLeft = this.left + EDGE_INSET;
        // The top stays at the raw top while the bottom, left and right move in 3px. For example,
        // top 20, bottom 60 gives 20 and 57 with radius 22. The shadow rises 3px.
        this.drawTop = this.top;
        this.drawRight = this.right - EDGE_INSET;
        this.drawBottom = this.bottom - EDGE_INSET;
        this.cornerRadius = (this.bottom - this.top) / 2.f + RADIUS_PADDING;
        this.shadowDirY = -1;
        this.shadowDirX = 0;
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
