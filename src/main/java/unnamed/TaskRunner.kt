/*
 * Creates threads. newThread builds a Thread whose run calls the block, applies only the options
 * supplied, and starts it unless start is false. The top-level helpers and every TaskRunner method
 * delegate to it and differ only in which options they expose. @JvmStatic lets Java call the
 * object's methods as statics.
 */
package unnamed

/**
 * Returns this thread's stored value, or computes, stores and returns a new one when it is null. A
 * computed null is stored and then recomputed on every call.
 */
private inline fun <T> ThreadLocal<T>.getOrPut(crossinline op: () -> T): T = get() ?: op().let {
    set(it)
    it
}

fun newThread(start: Boolean = true, isDaemon: Boolean = false, contextClassLoader: ClassLoader? = null, name: String? = null,
    priority: Int = -1, block: () -> Unit): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    // Options are applied before start because Thread rejects setDaemon on a running thread.
    if (isDaemon)
        thread.isDaemon = true
    // Zero or below, including the default -1, keeps the priority inherited from the creating
    // thread. Values above Thread.MAX_PRIORITY make the setter throw.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    if (start)
        thread.start()
    // When start is false, the caller must call start on the returned thread.
    return thread
}

/** Runs block on a new started thread. */
fun startThread(start: Boolean = true, block: () -> Unit): Thread = newThread(start, block = block)

/** Runs block on a new started thread. */
fun runInBackground(start: Boolean = true, block: () -> Unit): Thread = newThread(start, block = block)

/**
 * The thread helpers under one name, as most callers use them: each runs block on a new thread,
 * started unless start is false.
 */
object TaskRunner {
    // The unnamed. prefix picks the top-level function, so the call does not resolve to this
    // same-named member.
    @JvmStatic
    fun newThread(start: Boolean = true, isDaemon: Boolean = false, contextClassLoader: ClassLoader? = null,
                  name: String? = null, priority: Int = -1, block: () -> Unit): Thread =
        unnamed.newThread(start, isDaemon, contextClassLoader, name, priority, block)

    @JvmStatic
    fun newThread(block: () -> Unit): Thread = unnamed.newThread(block = block)

    @JvmStatic
    fun run(start: Boolean = true, isDaemon: Boolean = false, contextClassLoader: ClassLoader? = null,
            name: String? = null, priority: Int = -1, block: () -> Unit): Thread =
        unnamed.newThread(start, isDaemon, contextClassLoader, name, priority, block)

    @JvmStatic
    fun runAsync(start: Boolean = true, block: () -> Unit): Thread = unnamed.newThread(start, block = block)

    @JvmStatic
    fun runTask(start: Boolean = true, executor: () -> Unit): Thread = unnamed.newThread(start, block = executor)

    @JvmStatic
    fun runInBackground(start: Boolean = true, block: () -> Unit): Thread = unnamed.newThread(start, block = block)

    @JvmStatic
    fun runInThread(start: Boolean = true, block: () -> Unit): Thread = unnamed.newThread(start, block = block)

    @JvmStatic
    fun runThread(start: Boolean = true, block: () -> Unit): Thread = unnamed.newThread(start, block = block)

    @JvmStatic
    fun startThread(start: Boolean = true, block: () -> Unit): Thread = unnamed.newThread(start, block = block)

    @JvmStatic
    fun execute(start: Boolean = true, block: () -> Unit): Thread = unnamed.newThread(start, block = block)
}
