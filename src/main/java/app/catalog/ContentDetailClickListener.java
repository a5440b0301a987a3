/*
 * Click handler that asks the holder's activity to vote for one content item, passing a
 * ToggleVoteTwo built from the same content and holder as the callback. Nothing happens when the
 * holder has no activity.
 */
package app.catalog;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity;

public final class ContentDetailClickListener implements View.OnClickListener {

    public final /* synthetic */ ContentViewHolder holder;

    public final /* synthetic */ ContentModel content;

    public ContentDetailClickListener(ContentModel contentModel, ContentViewHolder contentViewHolder) {
        this.holder = contentViewHolder;
        this.content = contentModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentViewHolder holder = this.holder;
        // The captured holder and content are checked for null first, so a null in either throws
        // before any vote request is made.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
        ContentModel content = this.content;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "$data");
        CatalogContentsActivity activity = holder.activity;
        if (activity != null) {
            activity.voteForContent(content, new ContentViewHolder.ToggleVoteTwo(content, holder));
        }
    }
}
