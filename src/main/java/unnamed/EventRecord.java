/*
 * Plain mutable holder for one logged event: its labels, duration, timestamp, message and extra
 * string pairs.
 */
package unnamed;

import java.util.HashMap;

public class EventRecord {

    public String category;

    public String tag;

    public String eventName;

    public long duration;

    public long timestamp;

    public String message;

    public HashMap<String, String> extras;
}
