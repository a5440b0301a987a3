/*
 * Chains submitted tasks onto the wrapped executor so that each queued task is started when the
 * one before it finishes. Each task is wrapped to call scheduleNext in a finally block, so the
 * chain continues even when a task throws. All queue access holds lock.
 */
package app.database

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor internal constructor(private val executor: Executor) : Executor {

    private val tasks = ArrayDeque<Runnable?>()
    private var active: Runnable? = null

    private val lock = Any()

    fun scheduleNext() {
        synchronized(lock) {
            val poll = tasks.poll()
            active = poll
            if (poll != null) {
                executor.execute(active)
            }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            // Runs the task, then hands over to the next queued one
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            // Only an idle executor starts the chain here; otherwise the running task's finally
            // block will pick this one up.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
