package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class BitFlags {
    private static final AtomicReference<Long> flags = new AtomicReference<Long>(0L);

    /**
     * Add flags if absent, giving up after 5 attempts
     * @param newFlags flags to add
     */
    public static void addFlags(long newFlags) {
        // At most five compare-and-set attempts are made. If all of them lose races, the flags are
        // not added and no error is raised.
        int retrySetCount=0;
        do {
            if(retrySetCount++ >= 5)
                break;
            // keep the stored reference, compareAndSet compares by identity
            Long old = flags.get();
            long newVal = old | newFlags;
            // OR-ing means bits that are already set stay set, so adding the same flags twice is
            // harmless.
            if(flags.compareAndSet(old, newVal))
                break;
        } while(true);
    }
}
