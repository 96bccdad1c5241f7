package com.mvc.util.log;

import android.util.Log;

/**
 * Debug logging for the map, comment and live parts. The int forms take a log channel number
 * (100, 101, ...) that becomes part of the tag.
 */
public class Logger {

    private static final String TAG = "FanLog";

    /** The instance form, for callers that keep a logger. */
    public static final AppLogger appLogger = new AppLogger();

    public static AppLogger getAppLogger() {
        return appLogger;
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(int channel, String msg) {
        Log.d(TAG + channel, String.valueOf(msg));
    }

    public static void write(int channel, String msg) {
        log(channel, msg);
    }

    public static void printDebug(String msg) {
        d(msg);
    }

    public static class AppLogger {
        public void d(String msg) {
            Logger.d(msg);
        }

        public void e(String tag, String msg) {
            Logger.e(tag, msg);
        }

        public void log(int channel, String msg) {
            Logger.log(channel, msg);
        }
    }
}
