/*
 * Sends clicks to one of three actions chosen by actionId. Id 0 toggles playback on a stream view,
 * id 1 resets the cover in the cover-checking sheet, and any other id passes the click to the
 * image handler of the square category item. target is cast per case, so it must match its id.
 */
package app.ui.actions;

import android.view.View;
import android.widget.ImageView;

import com.telvatix.elibrary.android.features.bib.BibCoverCheckingBottomSheet;
import com.telvatix.elibrary.android.features.library.client.category.CategorySectionSquareItemViewHolder;
import com.melnetec.mediaplayer.stream.StreamView;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryImageClickListener implements View.OnClickListener {
   // Selects which click action runs on the target.
   public final int actionId;
   public final Object target;

   public CategoryImageClickListener(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * Calls the stream view's togglePlayback directly.
    */
   private final void togglePlayback(StreamView streamView, View view) {
      Intrinsics.checkNotNullParameter(streamView, "this$0");
      streamView.togglePlayback();
   }

   /**
    * Passes the sheet and the clicked view to the sheet's static reset handler.
    */
   private final void resetCover(BibCoverCheckingBottomSheet sheet, View view) {
      BibCoverCheckingBottomSheet.onResetClick(sheet, view);
   }

   /**
    * Reached for any id other than 0 or 1, so target must be an ImageView.
    */
   private final void clickImage(ImageView imageView, View view) {
      CategorySectionSquareItemViewHolder.onImageClick(imageView, view);
   }

   @Override
   public final void onClick(View view) {
      switch(this.actionId) {
      case 0:
         togglePlayback((StreamView)this.target, view);
         break;
      case 1:
         resetCover((BibCoverCheckingBottomSheet)this.target, view);
         break;
      default:
         clickImage((ImageView)this.target, view);
      }

   }
}
