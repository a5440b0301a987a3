/*
 * Completion callback that removes a pending callback from its owner's Handler, whatever the
 * cause.
 */
package app.dispatch

class RemoveCallbackFunction(
    val owner: TextToSpeechViewModel,
    val callback: TaskRunnable
) : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        owner.handler.removeCallbacks(callback)
    }
}
