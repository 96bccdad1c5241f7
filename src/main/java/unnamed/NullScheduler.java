/*
 * Scheduler that can never be constructed: its private constructor throws, and createWorker
 * returns null.
 */
package unnamed;

import rx.Scheduler;

@Deprecated
public final class NullScheduler extends Scheduler {
    private NullScheduler() {
        throw new IllegalStateException("No instances!");
    }

    @Override
    public Worker createWorker() {
        return null;
    }
}
