package app.playback.notification

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun positionUpdateLoop(
    collector: FlowCollector<Unit>
){
    // Never exits on its own; emits at once, then once per second until the coroutine is
    // cancelled.
    while (true) {
        //send events to update the ui progress
        collector.emit(Unit)
        //update progress after every second
        delay(1000)
    }
}
