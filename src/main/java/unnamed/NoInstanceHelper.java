/*
 * Holds two identical private static helpers that ignore their argument and throw
 * UnsupportedOperationException.
 */
package unnamed;

public final class NoInstanceHelper {
    private static final void throwPrivateCallAlt(Object _this) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
    private static final void throwPrivateCall(Object _this) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
