package unnamed

/** An action that may suspend, run once to its end. */
fun interface SuspendAction {
    suspend fun run()
}
