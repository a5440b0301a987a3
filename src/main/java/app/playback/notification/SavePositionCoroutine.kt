/*
 * Stores each position the flow emits in the service's shared preferences, and also posts it to
 * PlaybackPrefs.position when it is positive. Zero or negative positions are stored but not
 * posted.
 */
package app.playback.notification

import android.content.Context

class SavePositionCoroutine(private val service: PlaybackNotificationService) : suspend (Long) -> Unit {
    override suspend fun invoke(position: Long) {
        service.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE)
            .edit()
            .putLong("pref-current-position", position)
            .apply()

        if (position > 0) {
            PlaybackPrefs.position.postValue(position)
        }
    }
}
