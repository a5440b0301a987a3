/*
 * Translates ExoPlayer callbacks into saved playback state for PlaybackNotificationService. When
 * playback starts, it stamps service.duration with the current epoch second and records the media
 * length. When playback stops, it packages that stamp, the clamped position and the service's ids
 * into a ListeningSession, saves it on the IO dispatcher and zeroes the stamp. On end of media it
 * either shuts the service down or flags ended, and on ready it seeks to service.startPosition and
 * starts playback.
 */
package app.playback.notification

import android.content.Context
import app.listening.ListeningSession
import com.google.android.exoplayer2.Player
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackStateListener(private val service: PlaybackNotificationService) :
    Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            //currently playing
            service.duration = System.currentTimeMillis() / 1000
            PlaybackPrefs.updatePlayingState(service, true)
            // player.duration is negative while the length is unknown; it is stored as-is, but
            // only positive lengths reach the LiveData.
            val d = service.player.duration
            service.getSharedPreferences(
                "playback-service-settings-preference",
                Context.MODE_PRIVATE
            ).edit()
                .putLong("pref-duration", d).apply()
            if (d > 0L) {
                PlaybackPrefs.duration.postValue(d)
            }
        } else {
            //paused or stopped
            PlaybackPrefs.updatePauseState(service, true)
            val duration = service.duration
            // Clamps the position to the media length; if the result is negative, as when duration
            // is unknown, it falls back to the last posted position floored at 0.
            val positionMs =
                Math.min(service.player.currentPosition, service.player.duration).takeIf { it >= 0 }
                    ?: PlaybackPrefs.position.value.run { Math.max(this ?: 0L, 0L) }
            val playedAt = System.currentTimeMillis() / 1000
            val contentId = service.getSessionId().orEmpty()
            val channelId = service.getChannelId().orEmpty()
            val audioTitle = service.getSourceUri().orEmpty()
            val id = UUID.randomUUID().toString()

            val session = ListeningSession(
                duration,
                playedAt,
                contentId,
                channelId,
                audioTitle,
                positionMs,
                id,
                0L
            )

            service.scope.launch(Dispatchers.IO, block = SaveLastPositionCoroutine(service, session))

            // The session already holds the start stamp, so zeroing it here does not change what
            // is saved.
            service.duration = 0L
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // The values match Player.STATE_ENDED (4) and Player.STATE_READY (3); other states are
        // ignored.
        when (state) {
            //playback ended
            4 -> {
                // A missing preference and a failed read both leave the player alive when the
                // media ends.
                val releaseOnEnd = try {
                    service.getSharedPreferences(
                        "playback-service-settings-preference",
                        Context.MODE_PRIVATE
                    )
                        .getBoolean("pref-release-player-on-ended", false)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }

                if (releaseOnEnd) {
                    // After 700 ms, the stop and stopSelf calls switch to the main thread, where
                    // the player is accessed.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(700)
                        withContext(Dispatchers.Main) {
                            service.player.stop()
                            service.stopSelf()
                        }
                    }
                } else {
                    PlaybackPrefs.ended.postValue(true)
                }
            }

            //player ready
            3 -> {
                // startPosition is applied only when it is below the duration; e.g. 30000 against 20000
                // skips the seek but play() still runs.
                if (!service.player.isPlaying) {
                    val startTime = service.startPosition
                    if (startTime < service.player.duration) {
                        service.player.seekTo(service.player.currentMediaItemIndex, startTime)
                    }

                    service.player.play()
                }
            }
        }
    }
}
