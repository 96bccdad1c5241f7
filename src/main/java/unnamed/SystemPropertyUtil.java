/*
 * Removes a system property, swallowing any failure and returning an empty string either way.
 */
package unnamed;

public final class SystemPropertyUtil {

    public static String clearSystemProperty(String key){
        try {
            System.clearProperty(key);
        } catch (Throwable e) {
        }
        return "";
    }

}
