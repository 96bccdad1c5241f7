/*
 * Holds a single public string constant named CUSTOM_TAG.
 */
package unnamed;

public class CustomConstants {
    public static final String CUSTOM_TAG ="Custom0730";
}
