/*
 * Handles a tap on a tag in the book details list by reading the owning fragment's current content
 * type and, for the bibliography and equipment types only, labelling the screen with the tag id
 * and asking the fragment's view model to load the books for that tag. The fragment, its content
 * and its view model are read at click time and not when the listener is built, so a click acts on
 * whatever the fragment holds at that moment. Any other content type, or no content at all, makes
 * the click do nothing.
 */
package app.bookdetails;

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel;
import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import app.model.TagsModel;
import kotlin.jvm.internal.Intrinsics;

public final class BibliographyClickListener implements View.OnClickListener {
    public final BookItemViewHolder owner;
    public final TagsModel item;

    public BibliographyClickListener(BookItemViewHolder bookItemViewHolder, TagsModel tagsModel) {
        this.owner = bookItemViewHolder;
        this.item = tagsModel;
    }

    @Override
    public final void onClick(View view) {
        BookItemViewHolder bookItemViewHolder = this.owner;
        TagsModel tagsModel = this.item;
        Intrinsics.checkNotNullParameter(bookItemViewHolder, "this$0");
        // The fragment is reached through the holder's listener field, so a holder without a
        // listener fails at the next line.
        BookDetailsFragment bookDetailsFragment = bookItemViewHolder.listener;
        ContentModel contentModel = bookDetailsFragment.content;
        String contentType = contentModel == null ? null : contentModel.getContentType();
        // Bibliography content puts the tag id in the title, while the equipment branch below puts
        // it in the subtitle; both then send the same load request.
        if (Intrinsics.areEqual(contentType, "bibliography")) {
            bookDetailsFragment.setContentTitle(tagsModel.getTagId());
            BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.bookDetailsVm;
            if (bookDetailsViewModel != null) {
                String tagId = tagsModel.getTagId();
                // A tag without an id fails here with a NullPointerException after the title has
                // already been set, so the load never starts.
                Intrinsics.checkNotNull(tagId);
                ContentModel currentContent = bookDetailsFragment.content;
                // The type passed to loadTagBooks is read from the fragment again, so it is the
                // same value the branch was chosen by, for example "bibliography".
                Intrinsics.checkNotNull(currentContent);
                String currentType = currentContent.getContentType();
                Intrinsics.checkNotNull(currentType);
                bookDetailsViewModel.loadTagBooks(tagId, currentType);
                return;
            }
            // A missing view model passes the field name to throwUninitializedPropertyAccessException and then throws a
            // NullPointerException, so the click fails rather than being ignored.
            Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
            throw null;
        } else if (Intrinsics.areEqual(contentType, "equipment")) {
            // The equipment branch differs from the bibliography branch only in setting the
            // subtitle instead of the title.
            bookDetailsFragment.setContentSubtitle(tagsModel.getTagId());
            BookDetailsViewModel bookDetailsViewModel = bookDetailsFragment.bookDetailsVm;
            if (bookDetailsViewModel != null) {
                String tagId = tagsModel.getTagId();
                Intrinsics.checkNotNull(tagId);
                ContentModel currentContent = bookDetailsFragment.content;
                Intrinsics.checkNotNull(currentContent);
                String currentType = currentContent.getContentType();
                Intrinsics.checkNotNull(currentType);
                bookDetailsViewModel.loadTagBooks(tagId, currentType);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bookDetailsVm");
                throw null;
            }
        }
    }
}
