/*
 * Pairs a name with the wall-clock time, in epoch milliseconds, at which create was called.
 */
package unnamed;

public class TimestampedEntry {
    public long timestamp;
    public String name;

    public static TimestampedEntry create(String name){
        TimestampedEntry r = new TimestampedEntry();
        r.name = name;
        r.timestamp = System.currentTimeMillis();
        return r;
    }
}
