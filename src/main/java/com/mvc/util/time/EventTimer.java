package com.mvc.util.time;

/**
 * Timing of a tracked event span, kept like the other trackers: paused with the app, resumed
 * when it returns, and ended (reportStop) with the action that closed it.
 */
public class EventTimer extends TimeStatsBase {

    static final String STATUS_KEY = "statusev0731";
    static final String BEGIN_VALUE = "beginev0731";
    static final String PENDING_KEY = "pendingev0731";
    static final String START_KEY = "startev0731";
    static final String PAUSE_KEY = "pauseev0731";

    public void startTiming() {
        if (isTiming()) {
            return;
        }
        preferences.edit().putString(STATUS_KEY, BEGIN_VALUE).putLong(START_KEY, System.currentTimeMillis()).commit();
    }

    public boolean isTiming() {
        return BEGIN_VALUE.equalsIgnoreCase(preferences.getString(STATUS_KEY, ""));
    }

    /** Stops a running timing and remembers that it should resume. */
    public void pauseTiming() {
        if (isTiming()) {
            preferences.edit().putString(PENDING_KEY, "1").putString(STATUS_KEY, "").putLong(PAUSE_KEY, System.currentTimeMillis()).commit();
        } else {
            preferences.edit().putString(PENDING_KEY, "-1").commit();
        }
    }

    public void resumeIfPending() {
        if ("1".equals(preferences.getString(PENDING_KEY, "-1"))) {
            // The start moves on by the paused time, so the span keeps the time before the pause
            // and leaves out the time in the background.
            long now = System.currentTimeMillis();
            long start = preferences.getLong(START_KEY, now) + now - preferences.getLong(PAUSE_KEY, now);
            preferences.edit().putString(STATUS_KEY, BEGIN_VALUE).putLong(START_KEY, start).putString(PENDING_KEY, "-1").commit();
        }
    }

    /** Ends the timing; action names what ended it ("welcome" ends it silently). */
    public void reportStop(String action) {
        if (!isTiming()) {
            return;
        }
        long seconds = (System.currentTimeMillis() - preferences.getLong(START_KEY, System.currentTimeMillis())) / 1000;
        preferences.edit().putString(STATUS_KEY, "").commit();
        if (!"welcome".equals(action)) {
            log("event span " + seconds + "s ended by " + action);
        }
    }
}
