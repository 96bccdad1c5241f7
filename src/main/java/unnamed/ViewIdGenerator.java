/*
 * Returns view ids that do not repeat: below API 17 it uses its own atomic counter, otherwise
 * View.generateViewId.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于生成不重复的 View id
 */


public class ViewIdGenerator {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * This compare-and-set loop returns the current value and advances the counter without a lock.
     * After 0x00FFFFFF it wraps to 1, so ids stay within 1..0xFFFFFF.
     */
    private static int generateId() {
        int result, newValue;
        do {
            result = nextId.get();
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
        } while (!nextId.compareAndSet(result, newValue));
        return result;
    }

    public static int createViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return generateId();
        } else {
            return View.generateViewId();
        }
    }
}
