package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * The read lock is released in finally, even when function throws.
 */
private inline fun <T> ReentrantReadWriteLock.withReadLock(function: () -> T): T {
    val read = readLock()
    read.lock()
    try {
        return function()
    } finally {
        read.unlock()
    }
}

private inline fun <T> Lock.withLock(function: () -> T): T {
    lock()
    try {
        return function()
    } finally {
        unlock()
    }
}

private inline fun <T> ReentrantReadWriteLock.withWriteLock(function: () -> T): T {
    // The read lock is re-acquired in the "finally" block, so it is taken out here
    val read = readLock()
    // A read lock cannot be upgraded to a write lock, so every read hold of this
    // thread is released first. If the write lock is already held, nothing is released.
    val writeLockRequired = writeHoldCount == 0
    val readHolds = if (writeLockRequired) readHoldCount else 0
    repeat(readHolds) {
        read.unlock()
    }
    val write = writeLock()
    write.lock()
    try {
        return function()
    } finally {
        repeat(readHolds) {
            read.lock()
        }
        write.unlock()
    }
}
