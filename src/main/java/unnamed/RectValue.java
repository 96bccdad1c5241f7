/*
 * Mutable holder of a rectangle's four integer edges, all starting at zero. The setters store
 * values as given, so nothing keeps left ≤ right or top ≤ bottom.
 */
package unnamed;

import com.mvc.mmk.animation.data.Value;

public class RectValue extends BaseValue implements Value {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
