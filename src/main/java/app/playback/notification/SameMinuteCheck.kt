/*
 * An equality test for distinctUntilChanged: it reads both longs as minute counts and compares the
 * resulting durations.
 */
package app.playback.notification

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object SameMinuteCheck : (Long, Long) -> Boolean {
    override fun invoke(previous: Long, current: Long): Boolean {
        return previous.toDuration(DurationUnit.MINUTES) == current.toDuration(DurationUnit.MINUTES)
    }
}
