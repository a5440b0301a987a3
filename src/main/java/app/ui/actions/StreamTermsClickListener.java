/*
 * Sends clicks either to playback toggling on a stream view (id 0) or to closing the terms-of-use
 * screen (any other id). target is typed KeyEvent.Callback because both View and Activity
 * implement it, and each case casts it to the concrete type.
 */
package app.ui.actions;

import android.view.KeyEvent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.files.UserSessionPrefs;

import com.telvatix.elibrary.android.features.register.TermsOfUseActivity;
import com.melnetec.mediaplayer.stream.StreamView;

import kotlin.jvm.internal.Intrinsics;

public final class StreamTermsClickListener implements View.OnClickListener {
   // Selects which click action runs on the target.
   public final int actionId;
   public final KeyEvent.Callback target;

   public StreamTermsClickListener(KeyEvent.Callback target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   private final void togglePlayback(StreamView streamView, View view) {
      Intrinsics.checkNotNullParameter(streamView, "this$0");
      streamView.togglePlayback();
   }

   /**
    * Sets exactly one static session flag before closing. If isRentalChanged is true, it sets
    * isBookAdded. Otherwise it sets isOtpRequired. Neither flag is cleared here.
    */
   private final void closeTerms(TermsOfUseActivity termsActivity, View view) {
      ComponentActivity activity = termsActivity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      if (UserSessionPrefs.isRentalChanged) {
         UserSessionPrefs.isBookAdded = true;
      } else {
         UserSessionPrefs.isOtpRequired = true;
      }

      // The flags are set before this call, so they are already in place when the screen closes.
      activity.onBackPressed();
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
      case 0:
         togglePlayback((StreamView)this.target, view);
         break;
      default:
         closeTerms((TermsOfUseActivity)this.target, view);
      }

   }
}
