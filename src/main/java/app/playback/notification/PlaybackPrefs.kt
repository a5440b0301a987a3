/*
 * Holds process-wide playback state as observable LiveData fields and mirrors selected values into
 * the private "playback-service-settings-preference" store. The setters write the preference first
 * and then post to LiveData; postValue delivers on the main thread later, so these methods can be
 * called from player or background threads. updatePlayingState and updatePauseState call each
 * other only with false, so a true call causes exactly one opposite false write and stops there.
 */
package app.playback.notification

import android.content.Context
import androidx.lifecycle.MutableLiveData

object PlaybackPrefs{

    /**
     * Starts as an empty string; setActiveContentId never posts an empty value, so once set it
     * keeps the last non-empty id.
     */
    val activeContentId = MutableLiveData<String>().apply { value = ("") }

    val activeEpisodeId = MutableLiveData<String>().apply { value = ("") }

    //tracks whether playback is paused
    val paused = MutableLiveData<Boolean>().apply { value = (false) }

    //true after playing starts, false after a pause
    val userPaused  = MutableLiveData<Boolean>()

    //tracks whether playback is ended
    val ended: MutableLiveData<Boolean> = MutableLiveData(false)

    val duration = MutableLiveData<Long>().apply { value = (0) }

    val position = MutableLiveData<Long>().apply { value = (0) }

    val preparing: MutableLiveData<Boolean> = MutableLiveData(false)

    val transitioning: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * -1 means no sleep timer; any value above zero blocks updatePauseState from recording a
     * pause.
     */
    val sleepTimerMillis = MutableLiveData<Long>().apply { value = (-1) }

    val playbackSpeeds = listOf(
        Pair(1f, "1X"),
        Pair(1.5f, "1.5X"),
        Pair(2f, "2X"),
        Pair(3f, "3X"),
        Pair(4f, "4X"),
    )

    //playback speed of player
    val selectedSpeed = MutableLiveData<Pair<Float, String>>().apply { value = (playbackSpeeds[0]) }

    /**
     * Returns "" when the key is absent, stored as null, or reading throws, so callers never
     * receive null.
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
        // An empty id is still persisted, but the LiveData keeps its previous value; e.g. passing
        // "" after "abc" leaves activeContentId at "abc".
        if (value.length > 0) {
            activeContentId.postValue(value)
        }
    }

    fun setActiveEpisodeId(service: PlaybackNotificationService, value: String) {
        service.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE).edit()
            .putString("pref-active-episode-id", value).apply()
        if (value.length > 0) {
            activeEpisodeId.postValue(value)
        }
    }

    //value should be true if pause or stop condition needs to trigger
    fun updatePauseState(context: Context, value: Boolean) {
        // A pause is recorded only when no transition or preparation is in progress and no sleep
        // timer is running, with a null timer counted as -1; e.g. sleepTimerMillis of 60000 skips
        // both the preference write and the playing-state reset.
        val canUpdatePauseState = transitioning.value != true &&
                preparing.value != true &&
                (sleepTimerMillis.value ?: -1L) <= 0L
        if (canUpdatePauseState) {
            context.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE)
                .edit().putBoolean("pref-pause-state", value)
                .apply()
            if (value) {
                PlaybackPrefs.updatePlayingState(context, false)
                userPaused.postValue(false)
                return
            }
        }
    }

    //value should be true if play or start condition needs to trigger
    fun updatePlayingState(context: Context, value: Boolean) {
        context.getSharedPreferences("playback-service-settings-preference", Context.MODE_PRIVATE).edit()
            .putBoolean("pref-playing-state", value)
            .apply()
        // Starting playback clears the paused, ended, preparing and transitioning flags and
        // cancels the sleep timer by posting -1.
        if (value) {
            PlaybackPrefs.updatePauseState(context, false)
            userPaused.postValue(true)
            paused.postValue(false)
            ended.postValue(false)
            sleepTimerMillis.postValue(-1)
            preparing.postValue(false)
            transitioning.postValue(false)
        }
    }

}
