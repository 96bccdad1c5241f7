package unnamed;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/** The RxJava scheduler of the main (UI) thread. */
public final class MainThreadScheduler {
    private MainThreadScheduler() {
    }

    public static Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
