/*
 * Dispatches a click from one of three row view holders, choosing the branch by kind and casting
 * the stored holder and item to the types that branch needs. Branch 0 asks a category section's
 * listener to show more, 1 reports a chosen book from the history list, and any other kind runs a
 * related-item action through playScaleAnimation.
 */
package com.telvatix.elibrary.android.features.library.client.category;

import app.history.HistoryViewHolder;

import app.bookdetails.ItemViewHolder;

import app.rental.ViewExtensionKtKt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.model.response.CategorySectionResponseModel;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by several view holders; kind selects which handler runs.
public final class CategorySectionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public CategorySectionClickListener(RecyclerView.ViewHolder viewHolder, Object item, int kind) {
        this.kind = kind;
        this.holder = viewHolder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (this.kind) {
            case 0:
                // A null section is allowed; the listener then receives null for both content type
                // and title.
                CategorySectionResponseModel.Home home = (CategorySectionResponseModel.Home) this.item;
                ((CategorySectionViewHolder) viewHolder).getListener().onSeeMoreCategory(home != null ? home.getContentType() : null, home != null ? home.getTitle() : null);
                return;
            case 1:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
                // checkNotNullParameter throws if the holder is null, before the item is cast.
                Intrinsics.checkNotNullParameter(historyViewHolder, "this$0");
                ContentModel contentModel = (ContentModel) this.item;
                historyViewHolder.getListener().onBookSelected(contentModel);
                return;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(itemViewHolder, "this$0");
                View itemView = itemViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // As in the other related-item branches, the action is handed to
                // playScaleAnimation as a callback instead of being invoked here.
                ViewExtensionKtKt.playScaleAnimation(itemView, 0.97f, 130L, () -> { ((app.bookdetails.RelatedItemClickAction) this.item).invoke(); return kotlin.Unit.INSTANCE; });
                return;
        }
    }
}
