/*
 * Holds three mutable int fields, each with a plain getter and setter, so the triple can be passed
 * wherever an animation Value is expected; all three start at zero.
 */
package unnamed;

import com.mvc.mmk.animation.data.Value;

/**
 * Three int values usable as an animation {@link Value}.
 *
 */
public class AnimatedTriple implements Value {
    private int first;
    private int second;
    private int third;

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
