/*
 * Marked deprecated, an RxJava Scheduler subclass whose private constructor throws
 * IllegalStateException whenever invoked.
 */
package unnamed;

import rx.Scheduler;

// 空调度器：不可实例化，createWorker 返回 null
@Deprecated
public final class NullScheduler2 extends Scheduler {

    private NullScheduler2() { throw new IllegalStateException("No instances!"); }

    @Override
    public Worker createWorker() {
        return null;
    }
}
