/*
 * Dispatches a click by kind. Kind 1 dismisses the bookmark dialog of an EpubActivity. Any other
 * kind except 0 opens MarcDetailsActivity for the content shown in a BookDetailsFragment, passing
 * its bibliography id, its content id and whether its content type is equipment. The target is
 * stored untyped and cast only when clicked.
 */
package app.ui.actions2;

import android.content.Intent;
import android.view.View;

import app.bookdetails.BookDetailsFragment;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.library.details.MarcDetailsActivity;
import com.melnetec.ebookreader.epub.EpubActivity;


import androidx.appcompat.app.AlertDialog;

/**
 * Kind 1 expects an EpubActivity as target, and any kind but 0 a BookDetailsFragment; kind 0
 * does nothing. A mismatch fails the cast.
 */
public final class ActionClickListener implements View.OnClickListener {
   /**
    * kind picks the branch of onClick, and target is the object that branch casts and acts on.
    */
   public final int kind;
   public final Object target;

   public ActionClickListener(Object view, int kind) {
      this.kind = kind;
      this.target = view;
   }

   @Override
   public final void onClick(View mView) {
      switch(this.kind) {
      case 0:
         break;
      case 1:
         EpubActivity epubActivity = (EpubActivity)this.target;
         int ignored = EpubActivity.initialPosition;
         AlertDialog detailsViewModel = epubActivity.getBookmarkDialog();
         // Nothing happens when no dialog is set.
         if(detailsViewModel != null) {
            detailsViewModel.dismiss();
         }
         break;
      default:
         BookDetailsFragment fragment = (BookDetailsFragment)this.target;
         String contentType;
         // The labelled block leaves contentType as the content's type, or null when there is no
         // content or it has no type; breaking out skips the null assignment.
         typeLookup: {
            ContentModel currentContent = fragment.content;
            if(currentContent != null) {
               contentType = currentContent.getContentType();
               if(contentType != null) {
                  break typeLookup;
               }
            }

            contentType = null;
         }

         // Calling equals on the literal handles a null contentType, giving false; only the exact
         // text equipment gives true.
         boolean isEquipment = "equipment".equals(contentType);
         Intent intent = new Intent(fragment.requireContext(), MarcDetailsActivity.class);
         ContentModel content = fragment.content;
         // Each extra is read from fragment.content at the moment of the click; with no content
         // both ids are put as null.
         intent.putExtra("BIBLIOGRAPHY_ID", content != null? content.getBibliographyUID() : null);
         ContentModel content1 = fragment.content;
         intent.putExtra("CONTENT_ID", content1 != null? content1.getContentId() : null);
         intent.putExtra("IS_EQUIPMENT", isEquipment);
         // The fragment must be attached here: requireContext above throws IllegalStateException
         // otherwise.
         fragment.startActivity(intent);
      }

   }
}
