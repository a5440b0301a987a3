/*
 * Starts a primary or secondary task, each returning a nullable future.
 */
package app.tasks

import app.concurrent.ListenableFuture

interface TaskSource {
    fun startPrimary(): ListenableFuture<Void?>?
    fun startSecondary(): ListenableFuture<Void?>?
}
