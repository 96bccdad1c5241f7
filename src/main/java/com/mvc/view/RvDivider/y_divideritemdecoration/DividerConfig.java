/*
 * Holds the four DividerStyle objects, one per side, that the decoration reads for one item
 * position. The fields are public and are also exposed through getters and setters.
 */
package com.mvc.view.RvDivider.y_divideritemdecoration;

public class DividerConfig {
    public DividerStyle left;
    public DividerStyle top;
    public DividerStyle right;
    public DividerStyle bottom;

    /**
     * Styles are stored as given; unlike DividerBuilder.build, this does not fill a null side with
     * a default.
     */
    public DividerConfig(DividerStyle left, DividerStyle top, DividerStyle right, DividerStyle bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public DividerStyle getBottom() {
        return bottom;
    }

    public DividerStyle getLeft() {
        return left;
    }

    public DividerStyle getRight() {
        return right;
    }

    public DividerStyle getTop() {
        return top;
    }

    public void setBottom(DividerStyle bottom) {
        this.bottom = bottom;
    }

    public void setLeft(DividerStyle left) {
        this.left = left;
    }

    public void setRight(DividerStyle right) {
        this.right = right;
    }

    public void setTop(DividerStyle top) {
        this.top = top;
    }
}
