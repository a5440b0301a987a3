/*
 * Builds threads that all share one fixed name and the daemon flag given at construction.
 */
package app.tasks2

import java.util.concurrent.ThreadFactory

internal class DaemonThreadFactory(
    private val threadName: String,
    private val daemon: Boolean
) : ThreadFactory {

    override fun newThread(r: Runnable?): Thread {
        return Thread(r, threadName).apply {
            isDaemon = daemon
        }
    }
}
