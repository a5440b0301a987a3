/*
 * When a track finishes, forwards the player's current track index together with the MediaPlayer's
 * final position and duration, both in milliseconds, to the player's listener.
 */
package app.ui.actions2;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
   public final AudioPlayer player;

   public PlaybackCompletionListener(AudioPlayer player) {
      this.player = player;
   }

   @Override
   public final void onCompletion(MediaPlayer mp) {
      AudioPlayer player = this.player;
      int track = player.currentPosition;
      int position = mp.getCurrentPosition();
      int duration = mp.getDuration();
      player.listener.onPositionChanged(track, position, duration);
   }
}
