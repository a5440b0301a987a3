/*
 * Runs one of two deferred actions chosen by kind: kind 0 moves an R2AudiobookActivity to its next
 * track, and any other kind submits a Dispatcher job to its executor at most once. The target is
 * cast to the type its branch needs, so kind and target must match.
 */
package app.ui.actions2;

import android.media.MediaPlayer;

import audiobook.AudiobookBinding;

import org.readium.r2.navigator.audiobook.R2AudiobookActivity;

import scheduling.Dispatcher;
import scheduling.JobRunnable;

public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public ActionRunnable(Object view, int kind) {
      this.kind = kind;
      this.target = view;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         R2AudiobookActivity activity = (R2AudiobookActivity)this.target;
         // currentResource stops at the last index: with 5 entries it rises to at most 4.
         if(activity.currentResource < activity.getPublication().getReadingOrder().size() - 1) {
            ++activity.currentResource;
         }

         AudioPlayer audioPlayer = activity.mediaPlayer;
         if(audioPlayer != null) {
            // Move on to the next track, stopping the current one first
            audioPlayer.currentPosition++;
            // Both flags are cleared before prepare(true) runs for the new track.
            audioPlayer.isPrepared = false;
            audioPlayer.isCompleted = false;
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            if(mediaPlayer.isPlaying()) {
               mediaPlayer.stop();
            }
            audioPlayer.prepare(true);
         }

         AudiobookBinding binding = activity.binding;
         // callOnClick runs the next button's click listener without a real touch, after the
         // resource index and player have already moved on.
         binding.nextButton.callOnClick();
         return;
      default:
         Dispatcher.Worker.Job it = (Dispatcher.Worker.Job)this.target;
         // Runs the job only once
         if(!it.scheduled.getAndSet(true)) {
            it.worker.dispatcher.executor.execute(new JobRunnable(it));
         }
      }

   }
}
