package unnamed

/**
 * Runs a block off the main thread (on a new thread, started unless start is false).
 */
object CoroutineHelper {
    @JvmStatic
    fun launch(start: Boolean = true, block: () -> Unit): Thread = newThread(start, block = block)

    @JvmStatic
    fun startThread(start: Boolean = true, block: () -> Unit): Thread = newThread(start, block = block)
}
