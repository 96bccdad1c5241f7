/*
 * A mutable pair of max and min integers for the animation Value interface; both start at 0, and
 * nothing keeps min at or below max.
 */
package unnamed;

import com.mvc.mmk.animation.data.Value;

public class SlideValue implements Value {

    private int max;
    private int min;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
