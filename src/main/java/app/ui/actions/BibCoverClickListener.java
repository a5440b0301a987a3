/*
 * Sends clicks to one of two actions. Id 0 opens the quality menu of a stream view, and any other
 * id runs the add-cover action of the cover-checking bottom sheet. target is cast to the matching
 * type in onClick, and a mismatch throws ClassCastException.
 */
package app.ui.actions;

import android.view.View;

import app.login.ResultDispatcher;

import com.telvatix.elibrary.android.features.bib.BibCoverCheckingBottomSheet;
import com.melnetec.mediaplayer.stream.StreamView;

public final class BibCoverClickListener implements View.OnClickListener {
   // Selects which click action runs on the target.
   public final int actionId;
   public final Object target;

   public BibCoverClickListener(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * Does nothing when the stream view has no toggle-menu listener. Otherwise it gives the
    * listener a new ResultDispatcher built from the stream view and 1.
    */
   private final void openQualityMenu(StreamView streamView, View view) {
      StreamView.ToggleMenuListener listener = streamView.toggleMenuListener;
      if (listener != null) {
         ResultDispatcher dispatcher = new ResultDispatcher(streamView, 1);
         listener.onQualitySelected(dispatcher);
      }

   }

   /**
    * Passes the click on to the sheet's static add-cover handler, together with the clicked view.
    */
   private final void addCover(BibCoverCheckingBottomSheet sheet, View view) {
      BibCoverCheckingBottomSheet.onAddCoverClick(sheet, view);
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
      case 0:
         openQualityMenu((StreamView)this.target, view);
         break;
      default:
         addCover((BibCoverCheckingBottomSheet)this.target, view);
      }

   }
}
