/*
 * Holds a mutable pair of int bounds, start and end, as an animation Value; nothing keeps start
 * below end.
 */
package unnamed;

import com.mvc.mmk.animation.data.Value;

public class IntRangeValue extends AnimationBase implements Value {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
