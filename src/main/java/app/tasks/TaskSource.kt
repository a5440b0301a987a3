package app.tasks

import futures.ResultFuture

/**
 * Either start method may return null instead of a future.
 */
interface TaskSource {
    fun startPrimary(): ResultFuture<Void?>?
    fun startSecondary(): ResultFuture<Void?>?
}
