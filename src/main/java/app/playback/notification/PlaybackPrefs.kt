package app.playback.notification

import android.content.Context
import androidx.datastore.preferences.protobuf.e_2
import androidx.lifecycle.u_2

object PlaybackPrefs{

    val activeContentId = u_2<String>().apply { k("") }

    val activeEpisodeId = u_2<String>().apply { k("") }

    //tracks whether playback is paused
    val paused = u_2<Boolean>().apply { k(false) }

    //true after playing starts, false after a pause
    val userPaused  = u_2<Boolean>()

    //tracks whether playback is ended
    val ended: u_2<Boolean> = e_2.b(false)

    val duration = u_2<Long>().apply { k(0) }

    val position = u_2<Long>().apply { k(0) }

    val preparing: u_2<Boolean> = e_2.b(false)

    val transitioning: u_2<Boolean> = e_2.b(false)

    /**
     * -1 is the default; any value at or below 0 lets pause-state updates through.
     */
    val sleepTimerMillis = u_2<Long>().apply { k(-1) }

    val playbackSpeeds = listOf(
        Pair(1f, "1X"),
        Pair(1.5f, "1.5X"),
        Pair(2f, "2X"),
        Pair(3f, "3X"),
        Pair(4f, "4X"),
    )

    //playback speed of player
    val selectedSpeed = u_2<Pair<Float, String>>().apply { k(playbackSpeeds[0]) }

    /**
     * Missing keys, null values and any read failure all return "", so callers cannot tell them
     * apart.
     */
    fun getPrefString(context: Context, key: String): String = try {
        val preference = context.getSharedPreferences(
            "playback-service-settings-preference",
            Context.MODE_PRIVATE
        ).getString(key, "")

        preference ?: ""
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }

    fun setActiveContentId(service: PlaybackNotificationService, value: String) {
        service.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE).edit()
            .putString("pref-active-content-id", value).apply()
        // An empty value is still saved to preferences, but activeContentId is not updated with
        // it.
        if (value.length > 0) {
            activeContentId.i(value)
        }
    }

    fun setActiveEpisodeId(service: PlaybackNotificationService, value: String) {
        service.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE).edit()
            .putString("pref-active-episode-id", value).apply()
        if (value.length > 0) {
            activeEpisodeId.i(value)
        }
    }

    //value should be true if pause or stop condition needs to trigger
    fun updatePauseState(context: Context, value: Boolean) {
        // Pause state is left untouched while transitioning, preparing or a positive sleep timer
        // is set; an unset timer counts as -1.
        val canUpdatePauseState = transitioning.d() != true &&
                preparing.d() != true &&
                (sleepTimerMillis.d() ?: -1L) <= 0L
        if (canUpdatePauseState) {
            context.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE)
                .edit().putBoolean("pref-pause-state", value)
                .apply()
            if (value) {
                // Passing false keeps updatePlayingState from calling back here, so the two
                // methods don't recurse.
                PlaybackPrefs.updatePlayingState(context, false)
                userPaused.i(false)
                return
            }
        }
    }

    //value should be true if play or start condition needs to trigger
    fun updatePlayingState(context: Context, value: Boolean) {
        context.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE).edit()
            .putBoolean("pref-playing-state", value)
            .apply()
        if (value) {
            // Runs before the flags below are reset, so it still sees their old values and may
            // skip the pause write.
            PlaybackPrefs.updatePauseState(context, false)
            userPaused.i(true)
            paused.i(false)
            ended.i(false)
            sleepTimerMillis.i(-1)
            preparing.i(false)
            transitioning.i(false)
        }
    }

}
