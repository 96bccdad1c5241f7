package com.zenvabex.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Waits for background work under Robolectric (without hosting what the app starts; ScreenHost.waitFor hosts it). */
public final class Ui {

    private Ui() {
    }

    /** Lets main-thread messages run while background threads work, until done holds or 10 s pass; returns done's last value. */
    public static boolean until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }
}
