package app.tasks3

/** Thread checks of the task executors; the check messages name the calling thread. */
class ThreadChecks {
    companion object {
        @JvmStatic
        fun currentThreadName(): String = Thread.currentThread().name
    }
}
