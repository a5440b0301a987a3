/*
 * Dispatches a click from one of four list rows to that row's action, using kind to pick the
 * branch and casting target and payload to the types that branch expects. Branch 0 hands a client
 * category to its item view holder, 1 loads a poll's contents through the catalog view model, 2
 * passes a bookmark's position to the table-of-contents listener, and every other kind runs a
 * related-item action through playScaleAnimation.
 */
package com.telvatix.elibrary.android.features.library.client.category;

import android.view.View;

import app.catalog.PollButtonViewHolder;
import app.catalog.CatalogViewModel;
import app.bookdetails.BibItemHolder;
import app.bookdetails.RelatedItemClickAction;
import app.toc.TocAndBookmarksEventListener;
import app.library.CategoryListResponse;
import app.reading4.EpubBookmark;
import app.rental.ViewExtensionKtKt;
import reader.bookmark.BookmarkViewHolder;

import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity;
import com.telvatix.elibrary.android.model.CatalogPollsModel;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by several view holders; kind selects which handler runs.
public final class CategoryItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Its type, like payload's, depends on kind; in branch 0 target is the data item and payload
     * the holder, while in the other branches target is the holder.
     */
    public final Object target;
    public final Object payload;

    public CategoryItemClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ClientCategoryItemViewHolder) this.payload).onItemClick((CategoryListResponse.Data.ClientCategory) obj);
                return;
            case 1:
                PollButtonViewHolder pollButtonViewHolder = (PollButtonViewHolder) obj;
                Intrinsics.checkNotNullParameter(pollButtonViewHolder, "this$0");
                CatalogPollsModel.CatalogPoll catalogPoll = (CatalogPollsModel.CatalogPoll) this.payload;
                CatalogPollsActivity catalogPollsActivity = pollButtonViewHolder.getActivity();
                // Nothing happens when the holder has no activity or the poll has no catalog id,
                // but a catalogVm that was never set throws.
                if (catalogPollsActivity != null) {
                    String id = catalogPoll.getCatalogId();
                    if (id != null) {
                        CatalogViewModel catalogViewModel = catalogPollsActivity.catalogVm;
                        if (catalogViewModel != null) {
                            Boolean enabled = catalogPoll.isVoted();
                            // A null voted flag counts as not voted, so the contents load with
                            // false.
                            boolean prevState = enabled != null ? enabled.booleanValue() : false;
                            catalogViewModel.loadPollContents(id, prevState);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("catalogVm");
                        throw null;
                    }
                    return;
                }
                return;
            case 2:
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) obj;
                Intrinsics.checkNotNullParameter(bookmarkViewHolder, "this$0");
                EpubBookmark epubBookmark = (EpubBookmark) this.payload;
                TocAndBookmarksEventListener listener = bookmarkViewHolder.getListener();
                // Without a listener attached, the bookmark click does nothing.
                if (listener != null) {
                    // The stored percentage is passed on unchanged, together with the bookmark's
                    // href and type.
                    float endPercentage = epubBookmark.progression;
                    listener.onBookmarkSelected(epubBookmark.resourceHref, epubBookmark.resourceType, endPercentage);
                    return;
                }
                return;
            default:
                BibItemHolder bibItemHolder = (BibItemHolder) obj;
                Intrinsics.checkNotNullParameter(bibItemHolder, "this$0");
                View itemView = bibItemHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // The related-item action is not run here directly; it is passed to
                // playScaleAnimation as a callback, along with the item view.
                ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, () -> { ((RelatedItemClickAction) this.payload).invoke(); return kotlin.Unit.INSTANCE; });
                return;
        }
    }
}
