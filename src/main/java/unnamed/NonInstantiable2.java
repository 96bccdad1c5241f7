/*
 * Declares no members and, with a private constructor, cannot be instantiated or subclassed.
 */
package unnamed;

public final class NonInstantiable2 {
    private NonInstantiable2() {
    }
}
