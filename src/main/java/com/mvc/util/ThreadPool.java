/*
 * Creates each executor once when the class loads and hands them out through static getters, with
 * several getter names returning the same pool. The singleton is itself an Executor that sends
 * work to the cached pool. delay() uses the single scheduler thread only to wait, then runs the
 * task on the cached pool. None of the pools is shut down here, so they live as long as the
 * process.
 */
package com.mvc.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background threads: a cached pool for general work, pools for network and
 * disk/IO work, a single serial thread, and a scheduler for delayed runs.
 */
public class ThreadPool implements Executor {

    private static final ExecutorService CACHED = Executors.newCachedThreadPool();
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(4);
    private static final ExecutorService IO = Executors.newFixedThreadPool(2);
    /**
     * At least two threads, even on a single-core device; an eight-core device gets eight.
     */
    private static final ExecutorService COMPUTE =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    /**
     * One thread, so tasks run in submission order and never overlap.
     */
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    private static final ThreadPool INSTANCE = new ThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        CACHED.execute(command);
    }

    /** An executor that starts each task after the given delay. */
    public Executor delay(final long time, final TimeUnit unit) {
        return new Executor() {
            @Override
            public void execute(final Runnable command) {
                // The scheduler thread only times the wait. Handing the task on to CACHED keeps a
                // long task from holding up that single thread and the delayed tasks queued behind
                // it.
                SCHEDULER.schedule(new Runnable() {
                    @Override
                    public void run() {
                        CACHED.execute(command);
                    }
                }, time, unit);
            }
        };
    }

    /** General background work. */
    public static ExecutorService getExecutor() {
        return CACHED;
    }

    public static ExecutorService getCachedExecutor() {
        return CACHED;
    }

    public static ExecutorService getCacheExecutor() {
        return CACHED;
    }

    public static ExecutorService backgroundExecutor() {
        return CACHED;
    }

    /** Network requests. */
    public static ExecutorService networkExecutor() {
        return NETWORK;
    }

    public static ExecutorService getNetworkExecutor() {
        return NETWORK;
    }

    public static ExecutorService getNetExecutor() {
        return NETWORK;
    }

    /** File and database work. */
    public static ExecutorService ioExecutor() {
        return IO;
    }

    public static ExecutorService getIoExecutor() {
        return IO;
    }

    public static ExecutorService diskExecutor() {
        return IO;
    }

    public static ExecutorService getLocalExecutor() {
        return IO;
    }

    public static ExecutorService computeExecutor() {
        return COMPUTE;
    }

    /** Tasks that must run one after another. */
    public static ExecutorService getSerialExecutor() {
        return SERIAL;
    }
}
