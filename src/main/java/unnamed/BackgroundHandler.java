/*
 * Lazily starts one shared background HandlerThread and a Handler bound to its Looper, using
 * double-checked locking on the class so concurrent first callers create only one thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundHandler {
    private volatile static HandlerThread handlerThread;

    private volatile static Handler threadHandler;
    private volatile static Handler fallbackHandler;

    public static HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            synchronized (BackgroundHandler.class) {
                if (handlerThread == null) {
                    HandlerThread localHandlerThread = new HandlerThread("default_npth_thread");
                    localHandlerThread.start();
                    // The handler is set before the thread field is published, so a caller that
                    // sees a non-null thread also sees the handler.
                    threadHandler = new Handler(localHandlerThread.getLooper());
                    handlerThread = localHandlerThread;
                }
            }
        }
        return handlerThread;
    }

    public static Handler getHandler() {
        if (threadHandler == null) {
            getHandlerThread();
        }
        return threadHandler;
    }
}
