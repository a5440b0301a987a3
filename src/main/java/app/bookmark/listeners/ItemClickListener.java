/*
 * Handles clicks for three kinds of list item, picked by the kind fixed at construction. Kind 0
 * hands a chosen PDF bookmark back to the activity that opened the bookmark screen and closes that
 * screen. Kind 1 sends a category tap to the holder's listener as either a subcategory or a
 * category click. Any other kind turns a loan item into a ContentModel for a content click. In
 * kind 1 the roles are reversed compared with ActionClickListener: target is the CategoryItem and
 * data the ContentViewHolder.
 */
package app.bookmark.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import app.adapters.LoanListAdapter;
import app.category.CategoryItem;
import app.content.list.ContentViewHolder;
import app.library.ClientPageData;
import app.reading4.PdfBookmark;
import app.ui.list.ContentActionListener;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object data;

    /**
     * For kind 0 pass a PdfBookmarkViewHolder and a PdfBookmark, for kind 1 a CategoryItem and a
     * ContentViewHolder, otherwise a loan item and its LoanListAdapter; other pairings fail on the
     * casts in onClick.
     */
    public ItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind){
            case 0: {
                // return the chosen bookmark to the calling activity
                PdfBookmarkViewHolder pdfBookmarkViewHolder = (PdfBookmarkViewHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pdfBookmarkViewHolder, "this$0");
                PdfBookmark pdfBookmark = (PdfBookmark) this.data;
                int i = pdfBookmark.pageBookmark;
                String str = pdfBookmark.bookId;
                Activity activity = pdfBookmarkViewHolder.getListener();
                // Throws NullPointerException when the holder has no listener activity, before any
                // result is set.
                activity.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "bookId");
                Intent intent = new Intent();
                intent.putExtra("book-id", str);
                intent.putExtra("bookmark-page", i);
                // -1 is Activity.RESULT_OK; the caller finds the book id and page under the
                // book-id and bookmark-page extras, and setResult has to come before finish() for
                // the result to be delivered.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }

            case 1: {
                CategoryItem categoryItem = (CategoryItem) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(categoryItem, "$data");
                ContentViewHolder contentViewHolder = (ContentViewHolder) this.data;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentViewHolder, "this$0");
                ContentActionListener contentActionListener = contentViewHolder.listener;
                String str = categoryItem.getSubcategoryId();
                // A null or zero-length subcategory id routes to onCategoryClicked, any other id
                // to onSubcategoryClicked; without a listener the click is dropped in both cases.
                if (str == null || str.length() == 0) {
                    if (contentActionListener != null) {
                        contentActionListener.onCategoryClicked(categoryItem);
                        return;
                    }
                    return;
                } else if (contentActionListener != null) {
                    contentActionListener.onSubcategoryClicked(categoryItem);
                    return;
                }
                return;
            }

            default: {
                ClientPageData.LoanItem loanItem = (ClientPageData.LoanItem) this.target;
                ContentActionListener contentActionListener = ((LoanListAdapter) this.data).listener;
                if (contentActionListener != null) {
                    // Copies the same twelve fields as the booking branch of ActionClickListener
                    // plus the expiry date, thirteen in all; onContentClicked receives null for
                    // its other three arguments.
                    ContentModel contentModel = new ContentModel();
                    contentModel.setContentId(loanItem.getContentUid());
                    contentModel.setTitle(loanItem.getTitle());
                    contentModel.setCoverImage(loanItem.getCoverImage());
                    contentModel.setAuthorName(loanItem.getAuthorName());
                    contentModel.setPublisherName(loanItem.getPublisherName());
                    contentModel.setLicenseType(loanItem.getLicenseType());
                    contentModel.setCategoryName(loanItem.getCategoryName());
                    contentModel.setRating(loanItem.getRating());
                    contentModel.setFileType(loanItem.getFileType());
                    contentModel.setClientId(loanItem.getClientId());
                    contentModel.setRentalPeriod(loanItem.getRentalPeriod());
                    contentModel.setWaitingAmount(loanItem.getWaitingAmount());
                    contentModel.setExpireDate(loanItem.getExpireDate());
                    contentActionListener.onContentClicked(contentModel, null, null, null);
                    return;
                }
                return;
            }
        }

    }

}
