/*
 * Mutable int holder implementing Value; it reads 0 until setValue is called.
 */
package unnamed;

import com.mvc.mmk.animation.data.Value;

public class IntValue implements Value {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
