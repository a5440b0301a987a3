/*
 * Wraps its own MediaPlayer and serves as that player's prepared callback. onPrepared starts
 * playback, installs a completion listener and then tells the PlaybackListener that playback is
 * ready. isPrepared controls whether pause acts. The progress checker launched on the main scope
 * does nothing in either state.
 */
package app.ui.actions2

import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AudioPlayer(
    val items: ArrayList<*>,
    @JvmField
    val listener: PlaybackListener
) : MediaPlayer.OnPreparedListener {

    private val scope = CoroutineScope(Dispatchers.Main)
    private val player = MediaPlayer()

    private var wasPaused: Boolean = false
    @JvmField
    var isPrepared: Boolean = false
    @JvmField
    var currentPosition = 0

    init {
        if (player.isPlaying) {
            player.run {
                stop()
                release()
            }
        }
        toggleProgressChecker(true)
    }

    fun pause() {
        if (isPrepared) {
            player.pause()
            wasPaused = true
        }
    }

    /**
     * Doubles are truncated toward zero. Other non-Int types are parsed from their string form, so
     * a Float such as 1.5f throws NumberFormatException.
     */
    fun seek(number: Number) {
        when (number) {
            is Double -> player.seekTo(number.toInt())
            is Int -> player.seekTo(number)
            else -> player.seekTo(number.toString().toInt())
        }
    }

    fun toggleProgressChecker(check: Boolean) {
        scope.launch {
            // Both states currently do nothing.
            if (check) {
            } else {
            }
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        toggleProgressChecker(false)

        player.run {
            start()
            wasPaused = false
            // isPrepared stays false until after onReady returns, so a pause call made from
            // onReady has no effect.
            isPrepared = false
            setOnCompletionListener(PlaybackCompletionListener(this@AudioPlayer))
        }
        listener.onReady()
        isPrepared = true
    }
}
