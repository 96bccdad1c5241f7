/*
 * Two global logging switches, both false by default.
 */
package unnamed;

public class LogFlags {
    public static boolean verboseLogging;
    public static boolean debugLogging;
}
