package com.mvc.util.time;

/**
 * Timing state of home-feed browsing, kept like {@link TimeRecorder} but under its own keys: a
 * running timing is paused when the app goes to the background and resumed when it returns.
 */
public class BrowseTimer extends TimeStatsBase {

    static final String STATUS_KEY = "statusbt0731";
    static final String BEGIN_VALUE = "beginbt0731";
    static final String PENDING_KEY = "pendingbt0731";

    /** Starts timing; does nothing while already timing. */
    public void startTiming() {
        if (isTiming()) {
            return;
        }
        preferences.edit().putString(STATUS_KEY, BEGIN_VALUE).commit();
        log("--------browse timing start--------");
    }

    public void start() {
        startTiming();
    }

    public void stopTiming() {
        if (!isTiming()) {
            return;
        }
        preferences.edit().putString(STATUS_KEY, "").commit();
        log("--------browse timing end--------");
    }

    /** Stops a running timing and remembers that it should resume. */
    public void pauseTiming() {
        if (isTiming()) {
            preferences.edit().putString(PENDING_KEY, "1").commit();
            stopTiming();
        } else {
            preferences.edit().putString(PENDING_KEY, "-1").commit();
        }
    }

    /** Restarts the timing that pauseTiming stopped. */
    public void resumeIfPending() {
        if ("1".equals(preferences.getString(PENDING_KEY, "-1"))) {
            startTiming();
        }
    }

    public boolean isTiming() {
        return BEGIN_VALUE.equalsIgnoreCase(preferences.getString(STATUS_KEY, ""));
    }
}
