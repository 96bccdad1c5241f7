/*
 * Mutable pair of a string key and the long timestamp recorded for it.
 */
package unnamed;

public class TimedKey {
    public String key;
    public long timestamp;
    public TimedKey(String key, long timestamp) {
        this.key = key; this.timestamp = timestamp;
    }
}
