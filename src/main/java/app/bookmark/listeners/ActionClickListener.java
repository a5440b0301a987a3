/*
 * Routes a view click to one of three actions picked by the kind given at construction. Kind 0
 * deletes a PDF bookmark through the bookmark activity's view model and shows a toast. Kind 1
 * passes a category item to a content view holder's listener. Any other kind copies a booking item
 * into a new ContentModel and reports it as a content click. What target and data must hold
 * depends on kind, and because all three fields are final a given instance takes the same branch
 * on every click.
 */
package app.bookmark.listeners;



import android.view.View;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.R;
import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity;

import app.adapters.BookingListAdapter;
import app.category.CategoryItem;
import app.library.ContentSource;
import app.content.list.ContentViewHolder;
import app.reading4.PdfBookmark;
import app.ui.ActivityUtilsKt;
import app.ui.list.ContentActionListener;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 are special, and every other value, negative
     * ones included, falls to the booking branch.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * For kind 0 pass a PdfBookmarkViewHolder and a PdfBookmark, for kind 1 a ContentViewHolder
     * and a CategoryItem, otherwise a booking item and its BookingListAdapter; any other pairing
     * throws ClassCastException in onClick.
     */
    public ActionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind){
            case 0: {
                PdfBookmarkViewHolder pdfBookmarkViewHolder = (PdfBookmarkViewHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfBookmarkViewHolder, "this$0");
                PdfBookmark pdfBookmark = (PdfBookmark) this.data;
                int i = pdfBookmark.pageBookmark;
                String str = pdfBookmark.bookId;
                PdfBookmarkActivity pdfBookmarkActivity = pdfBookmarkViewHolder.getListener();
                // The getClass() call throws NullPointerException when the holder has no listener
                // activity, before any deletion starts.
                pdfBookmarkActivity.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "bookId");
                PdfBookmarkViewModel viewModel = pdfBookmarkActivity.viewModel;
                if (viewModel != null) {
                    // delete the bookmark in the background, then confirm with a toast
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteBookmarkAction(str, viewModel, i).run(continuation));
                    // The toast is shown as soon as the coroutine is launched; it neither waits
                    // for DeleteBookmarkAction to finish nor checks its outcome.
                    ActivityUtilsKt.showToast(pdfBookmarkActivity, pdfBookmarkActivity.getString(R.string.delete_bookmark));
                    return;
                }
                // Reached only when the activity's viewModel is still null; the helper throws
                // UninitializedPropertyAccessException, so nothing is launched and the next line
                // never runs.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pdfBookmarkVm");
                throw null;
            }

            case 1: {
                ContentViewHolder contentViewHolder = (ContentViewHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentViewHolder, "this$0");
                CategoryItem categoryItem = (CategoryItem) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryItem, "$data");
                ContentActionListener contentActionListener = contentViewHolder.listener;
                // A holder without a listener ignores the click silently.
                if (contentActionListener != null) {
                    contentActionListener.onCategoryClicked(categoryItem);
                    return;
                }
                return;
            }

            default: {
                ContentSource.BookingItem bookingItem = (ContentSource.BookingItem) this.target;
                ContentActionListener contentActionListener = ((BookingListAdapter) this.data).listener;
                if (contentActionListener != null) {
                    // Twelve fields are copied from the booking item, and every other ContentModel
                    // field keeps what the constructor gives it; onContentClicked gets null for
                    // its three remaining arguments.
                    ContentModel contentModel = new ContentModel();
                    contentModel.setContentId(bookingItem.getContentUid());
                    contentModel.setTitle(bookingItem.getTitle());
                    contentModel.setCoverImage(bookingItem.getCoverImage());
                    contentModel.setAuthorName(bookingItem.getAuthorName());
                    contentModel.setPublisherName(bookingItem.getPublisherName());
                    contentModel.setLicenseType(bookingItem.getLicenseType());
                    contentModel.setCategoryName(bookingItem.getCategoryName());
                    contentModel.setRating(bookingItem.getRating());
                    contentModel.setFileType(bookingItem.getFileType());
                    contentModel.setClientId(bookingItem.getClientId());
                    contentModel.setRentalPeriod(bookingItem.getRentalPeriod());
                    contentModel.setWaitingAmount(bookingItem.getWaitingAmount());
                    contentActionListener.onContentClicked(contentModel, null, null, null);
                    return;
                }
                return;
            }
        }

    }
}
