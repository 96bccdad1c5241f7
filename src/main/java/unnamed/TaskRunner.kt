package unnamed

/**
 * A stored null counts as absent, so op runs again and its result is set.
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
    // Daemon and the other attributes are set before start(), because Thread.setDaemon throws once
    // the thread has started.
    if (isDaemon)
        thread.isDaemon = true
    // The default of -1 leaves the priority inherited from the creating thread.
    if (priority > 0)
        thread.priority = priority
    if (name != null)
        thread.name = name
    if (contextClassLoader != null)
        thread.contextClassLoader = contextClassLoader
    if (start)
        thread.start()
    return thread
}
