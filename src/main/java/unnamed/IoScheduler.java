package unnamed;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The RxJava scheduler for blocking work (network, files). */
public final class IoScheduler {
    private IoScheduler() {
    }

    public static Scheduler getScheduler() {
        return Schedulers.io();
    }
}
