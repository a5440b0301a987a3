package app.tasks3

/**
 * Thread checks of the task helpers; the companion gives the calling thread's name for their
 * messages.
 */
class ThreadChecks {
    companion object {
        fun currentThreadName(): String = Thread.currentThread().name
    }
}
