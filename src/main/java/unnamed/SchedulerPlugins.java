/*
 * Keeps one process-wide scheduler strategy in an atomic reference. getStrategy installs the
 * default when the slot is empty, and registerStrategy succeeds only while it is empty. A strategy
 * must therefore be registered before the first getStrategy call, or registration throws;
 * clearStrategy empties the slot again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.annotations.Experimental;

public final class SchedulerPlugins {

    private static final SchedulerPlugins INSTANCE = new SchedulerPlugins();
    
    private final AtomicReference<SchedulerStrategy> strategyRef;
    
    SchedulerPlugins() {
        strategyRef = new AtomicReference<SchedulerStrategy>();
    }
    
    public static SchedulerPlugins getInstance() {
        return INSTANCE;
    }
    
    public SchedulerStrategy getStrategy() {
        if (strategyRef.get() == null) {
            strategyRef.compareAndSet(null, SchedulerStrategy.getDefault());
        }
        return strategyRef.get();
    }
    
    public void registerStrategy(SchedulerStrategy strategy) {
        boolean result = strategyRef.compareAndSet(null, strategy);
        if (!result) {
            throw new IllegalStateException("Another strategy was already registered: " + strategyRef.get());
        }
    }
    
    @Experimental
    public void clearStrategy() {
        strategyRef.set(null);
    }
}
