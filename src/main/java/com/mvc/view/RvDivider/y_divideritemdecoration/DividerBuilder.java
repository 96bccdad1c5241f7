/*
 * Collects a DividerStyle for each side through chained setters and turns them into a
 * DividerConfig. Any side left unset gets a disabled grey style with zero size and paddings.
 */
package com.mvc.view.RvDivider.y_divideritemdecoration;

import android.support.annotation.ColorInt;

/**
 * 分隔线构建者
 */

public class DividerBuilder {
    private DividerStyle left;
    private DividerStyle top;
    private DividerStyle right;
    private DividerStyle bottom;

    /**
     * Writes the defaults into the builder's own fields, so a second build call returns the same
     * style objects.
     */
    public DividerConfig build() {
        // One instance is shared by all unset sides, so changing its public fields through the
        // config changes each of those sides together.
        DividerStyle defaultDivider = new DividerStyle(false, 0xff666666, 0, 0, 0);
        if (left == null) {
            left = defaultDivider;
        }
        if (top == null) {
            top = defaultDivider;
        }
        if (right == null) {
            right = defaultDivider;
        }
        if (bottom == null) {
            bottom = defaultDivider;
        }
        return new DividerConfig(left, top, right, bottom);
    }

    /**
     * Each side setter replaces that side's whole style; size and paddings are in dp.
     */
    public DividerBuilder bottom(boolean enable, @ColorInt int color, float size, float paddingStart, float paddingEnd) {
        bottom = new DividerStyle(enable, color, size, paddingStart, paddingEnd);
        return this;
    }

    public DividerBuilder left(boolean enable, @ColorInt int color, float size, float paddingStart, float paddingEnd) {
        left = new DividerStyle(enable, color, size, paddingStart, paddingEnd);
        return this;
    }

    public DividerBuilder right(boolean enable, @ColorInt int color, float size, float paddingStart, float paddingEnd) {
        right = new DividerStyle(enable, color, size, paddingStart, paddingEnd);
        return this;
    }

    public DividerBuilder top(boolean enable, @ColorInt int color, float size, float paddingStart, float paddingEnd) {
        top = new DividerStyle(enable, color, size, paddingStart, paddingEnd);
        return this;
    }
}
