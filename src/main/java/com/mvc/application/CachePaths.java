/*
 * Once init installs it, the handler writes each uncaught exception's stack trace to its own
 * timestamped file. It then counts the crash in the private spcrash preferences and hands the
 * exception to the handler that was set before. The count is kept in the keys first and count, so
 * it survives the process ending between crashes.
 */
package com.mvc.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.mvc.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import unnamed.PrefKeys;

/**
 * Catches crashes: each uncaught exception is written to CRASH_LOG_DIR (shown by
 * CrashLogActivity). After three crashes within ten minutes the app is reset (the main
 * preferences, with the login, are cleared) and the marker file CRASH_LOG_DIR + "1" is written,
 * so that HomepageActivity2 tells the user on the next start.
 */
public class CachePaths implements Thread.UncaughtExceptionHandler {

    public static final String CRASH_LOG_DIR = FileUtils.getStoragePath() + "/CrashLog/";
    private static final String CRASH_PREFS = "spcrash";
    private static final long CRASH_WINDOW = 10 * 60 * 1000L;

    private static CachePaths instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CachePaths getInstance() {
        if (instance == null) {
            instance = new CachePaths();
        }
        return instance;
    }

    public void init(Context context) {
        // A second call returns here, so the handler never records itself as its own previous
        // handler.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Both steps share one try. If the log file cannot be written, the crash is not counted,
        // and nothing thrown here stops the previous handler from running.
        try {
            writeLog(ex);
            countCrash();
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeLog(Throwable ex) throws Exception {
        File dir = new File(CRASH_LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".log")));
        try {
            ex.printStackTrace(writer);
        } finally {
            writer.close();
        }
    }

    private void countCrash() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences(CRASH_PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // The window runs from the first crash, not from the last one. A first crash at t stores
        // first=t and count=1, and crashes at t+2 and t+5 minutes reach 2 and 3. With first absent
        // it reads 0, so the difference exceeds the window and a new count starts.
        int count = now - prefs.getLong("first", 0) > CRASH_WINDOW ? 1 : prefs.getInt("count", 0) + 1;
        if (count == 1) {
            prefs.edit().putLong("first", now).putInt("count", 1).commit();
            return;
        }
        if (count < 3) {
            prefs.edit().putInt("count", count).commit();
            return;
        }
        // Clearing spcrash also drops first, so the next crash opens a new window. commit writes
        // before returning, which matters because the process ends right after. writeLog has
        // already created the directory the marker goes into.
        prefs.edit().clear().commit();
        context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        FileWriter marker = new FileWriter(new File(CRASH_LOG_DIR, "1"));
        try {
            marker.write("1");
        } finally {
            marker.close();
        }
    }
}
