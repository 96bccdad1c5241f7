/*
 * Describes one side of an item divider: whether it is drawn, its ARGB color, its thickness, and
 * its start and end insets, with all lengths in dp.
 */
package com.mvc.view.RvDivider.y_divideritemdecoration;

import android.support.annotation.ColorInt;

public class DividerStyle {
    /**
     * 是否显示
     */
    public boolean enabled = false;
    /**
     * 颜色
     */
    public int color;
    /**
     * 大小
     */
    public float size;
    /**
     * 头部距离
     */
    public float paddingStart;
    /**
     * 尾部距离
     */
    public float paddingEnd;

    /**
     * Values are stored unchecked. In the decoration, a padding of 0 or less makes the band
     * overhang the item by its own thickness at that end, and a positive padding insets it.
     */
    public DividerStyle(boolean enabled, @ColorInt int color, float size, float paddingStart, float paddingEnd) {
        this.enabled = enabled;
        this.color = color;
        this.size = size;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    public int getColor() {
        return color;
    }

    public float getPaddingEnd() {
        return paddingEnd;
    }

    public float getPaddingStart() {
        return paddingStart;
    }

    public float getSize() {
        return size;
    }

    /**
     * When false, the side gets no offset and is not drawn, whatever its size.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPaddingEnd(float paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaddingStart(float paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
