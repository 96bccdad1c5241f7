/*
 * Draws the lower edge for the first and second quadrants and both axes, recomputing bounds before
 * each draw. The third and fourth quadrants draw nothing.
 */
package com.lorvinix.util.map.jt;

import android.graphics.Canvas;

/**
 * 地图 - 下边
 */
public class LowerEdge extends BaseEdge {

    @Override
    public void drawFirstQuadrant(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }

    @Override
    public void drawSecondQuadrant(Canvas canvas) {
        this.updateBounds();
        this.draw(canvas);
    }

    @Override
    public void drawThirdQuadrant(Canvas canvas) {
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
        //边框左侧
        this.drawLeft = this.left + EDGE_INSET;
        //边框顶部
        this.drawTop = this.top + EDGE_INSET;
        //边框右侧
        this.drawRight = this.right - EDGE_INSET;
        //边框底部
        this.drawBottom = this.bottom;
        //边框弧度
        this.cornerRadius = (this.bottom - this.top) / 2.f + RADIUS_PADDING;
        // The bottom stays at the raw bottom while the other sides move in 3px. For example, top
        // 20, bottom 60 gives drawTop 23, drawBottom 60 and radius 22. The shadow falls 3px
        // straight down.
        this.shadowDirY = 1;
        this.shadowDirX = 0;
        // A fixedRadius above 0 replaces the height-based radius; 0 or the default -1 keeps it.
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
