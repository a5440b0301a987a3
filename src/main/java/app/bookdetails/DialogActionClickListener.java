/*
 * Submits the details from a dialog to the book details view model, then closes that dialog. The
 * content type of the fragment's current content decides how the stored strings map onto the
 * arguments of submitBibAction. Bibliography passes the title, author and publisher in that order.
 * Equipment passes the title, then the publisher in the second slot and null in the third. Both
 * branches pass the content type last, and any other type submits nothing.
 */
package app.bookdetails;

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import android.app.Dialog;
import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionClickListener implements View.OnClickListener {
    public final BookDetailsFragment owner;
    public final String title;
    public final String author;
    public final String publisher;
    public final Dialog dialog;

    public DialogActionClickListener(BookDetailsFragment bookDetailsFragment, String title, String author, String publisher, Dialog dialog) {
        this.owner = bookDetailsFragment;
        this.title = title;
        this.author = author;
        this.publisher = publisher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BookDetailsFragment bookDetailsFragment = this.owner;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(bookDetailsFragment, "this$0");
        ContentModel contentModel = bookDetailsFragment.content;
        String currentType = null;
        String contentType = contentModel == null ? null : contentModel.getContentType();
        if (Intrinsics.areEqual(contentType, "bibliography")) {
            BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.bookDetailsVm;
            if (bookDetailsViewModel != null) {
                String titleValue = this.title;
                // For bibliography the title and author must be non-null. The publisher is not
                // checked and may be passed as null.
                Intrinsics.checkNotNull(titleValue);
                String authorValue = this.author;
                Intrinsics.checkNotNull(authorValue);
                String publisherValue = this.publisher;
                ContentModel currentContent = bookDetailsFragment.content;
                if (currentContent != null) {
                    currentType = currentContent.getContentType();
                }
                bookDetailsViewModel.submitBibAction(titleValue, authorValue, publisherValue, currentType);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                throw null;
            }
        } else if (Intrinsics.areEqual(contentType, "equipment")) {
            BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.bookDetailsVm;
            if (bookDetailsViewModel != null) {
                String titleValue = this.title;
                // Equipment needs only a title, and the stored author is ignored.
                Intrinsics.checkNotNull(titleValue);
                String publisherValue = this.publisher;
                ContentModel currentContent = bookDetailsFragment.content;
                if (currentContent != null) {
                    currentType = currentContent.getContentType();
                }
                bookDetailsViewModel.submitBibAction(titleValue, publisherValue, null, currentType);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                throw null;
            }
        }
        // This runs for every content type, including unknown or absent content, so the dialog
        // closes even when nothing was submitted. It is skipped only when a missing view model
        // throws first.
        dialog.dismiss();
    }
}
