/*
 * Supplies an empty string through a static method and holds no state.
 */
package unnamed;

public class EmptyStrings {
    public static String empty() {
        return "";
    }
}
