/*
 * Handles a long press on a content row by asking the home fragment to show its delete dialog for
 * the content's reference id, tagged with the equipment availability type. The fragment is reached
 * through the holder's listener field when the press happens.
 */
package app.home2;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import app.content.AvailabilityType;

/**
 * Long-press opens the equipment details choice keyed by reference id.
 */
public final class ContentIdLongClickListener implements View.OnLongClickListener {
    public final ContentModel content;
    public final ContentItemViewHolder holder;

    public ContentIdLongClickListener(ContentModel contentModel, ContentItemViewHolder holder) {
        this.content = contentModel;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContentModel content = this.content;
        // A null content or a null reference id skips the dialog, but the press is still reported
        // as consumed.
        if (content != null) {
            String referenceId = content.getReferenceId();
            if (referenceId != null) {
                HomeFragment homeFragment = this.holder.listener;
                // The third argument is passed as null here; only the reference id identifies the
                // entry.
                HomeFragment.showDeleteDialog(homeFragment, referenceId, null, AvailabilityType.EQUIPMENT);
            }
        }
        return true;
    }
}
