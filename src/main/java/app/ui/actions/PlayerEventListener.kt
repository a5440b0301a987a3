package app.ui.actions

import com.google.android.exoplayer2.Player
import com.melnetec.mediaplayer.stream.StreamPlayer

/**
 * The stream player's own listener: the screen stays on while a stream plays, and a stream set to
 * autoPlay starts once it is ready.
 */
class PlayerEventListener(private val streamPlayer: StreamPlayer) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        streamPlayer.keepScreenOn = isPlaying
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY && streamPlayer.autoPlay && !streamPlayer.player.isPlaying) {
            streamPlayer.player.play()
        }
    }
}
