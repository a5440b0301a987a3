/*
 * Click handler that withdraws a vote: it calls the activity's addVote with the action "UnVote"
 * for the content's id and a ToggleVoteThree callback built from the content and holder. The
 * request is sent only when the holder has an activity, the content has both a catalog id and a
 * content id, and that catalog id equals the catalog id of the activity's current poll.
 */
package app.catalog;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity;
import com.telvatix.elibrary.android.model.CatalogPollsModel;

public final class PollVoteClickListener implements View.OnClickListener {

    public final /* synthetic */ ContentViewHolder holder;

    public final /* synthetic */ ContentModel content;

    public PollVoteClickListener(ContentModel contentModel, ContentViewHolder contentViewHolder) {
        this.holder = contentViewHolder;
        this.content = contentModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContentViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
        ContentModel content = this.content;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(content, "$data");
        CatalogContentsActivity activity = holder.activity;
        if (activity != null) {
            // The callback is created before the checks below, so it exists even when no request
            // ends up being sent.
            ContentViewHolder.ToggleVoteThree toggleVoteThree = new ContentViewHolder.ToggleVoteThree(content, holder);

            // Only withdraw the vote when the content belongs to the poll shown in the activity
            String catalogId = content.getCatalogId();
            if (catalogId != null) {
                String contentId = content.getContentId();
                if (contentId != null) {
                    CatalogPollsModel.CatalogPoll catalogPoll = activity.poll;
                    // equals is called on catalogId, which is non-null here, so a missing poll or
                    // a poll with a null catalog id compares unequal; for example, content from
                    // catalog "A" while the activity shows a poll of catalog "B" sends nothing.
                    if (catalogId.equals(catalogPoll != null ? catalogPoll.getCatalogId() : null)) {
                        activity.addVote(contentId, "UnVote", toggleVoteThree);
                    }
                }
            }
        }
    }
}
