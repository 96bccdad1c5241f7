package com.mvc.widget.tagview;

import android.util.Log;

/**
 * Logging helpers that prefix each message with {@link #LOG_PREFIX}. Only {@link TagLog#error(String, String)}
 * writes to the log; the other methods only build the prefixed message.
 */
class TagLog {
    /**
     * This is prepended with no separator, so the message "x" becomes "[kaede]x".
     */
    public static final String LOG_PREFIX = "[kaede]";

    /**
     * Builds a prefixed verbose message when {@link TagDefaults#debugEnabled} is set.
     */
    public static void verbose( String tag, String msg ) {
        if (!TagDefaults.debugEnabled)
            return;

        msg = LOG_PREFIX + msg;
    }

    /**
     * Sends an error to the log.
     * 
     * @param msg the error message to send
     */
    public static void error( String tag, String msg ) {
        // The tag goes to Log.e unchanged; only the message carries the prefix. This is the only
        // method here that writes to the log.
        Log.e(tag, LOG_PREFIX + msg);
    }

    /**
     * Builds a prefixed info message.
     */
    public static void info( String tag, String msg ) {
        msg = LOG_PREFIX + msg;
    }

    /**
     * Builds a prefixed debug message when {@link TagDefaults#debugEnabled} is set.
     */
    public static void debug( String tag, String msg ) {
        if (!TagDefaults.debugEnabled)
            return;

        msg = LOG_PREFIX + msg;
    }

    /**
     * Builds a prefixed warning message.
     */
    public static void warn( String tag, String msg ) {
        msg = LOG_PREFIX + msg;
    }
}
