package unnamed;

/**
 * Seconds the device clock is ahead of the server clock; countdowns subtract it. 0 until a
 * server time is known.
 */
public final class ServerTimeOffset {
    public static long offset = 0;

    private ServerTimeOffset() {
    }
}
