/*
 * Serves two kinds of row with one click listener, chosen by the mode passed to the constructor.
 * Mode 0 treats the holder as a PopularBookViewHolder and the extra as a list, and reports a
 * content click to the holder's action listener. Any other mode treats the holder as a
 * ContentViewHolder and the extra as a publisher name, and asks its follow listener to list that
 * publisher's contents. In both branches, a missing listener makes the tap a no-op.
 */
package app.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.content.list.ContentViewHolder;
import follow.FollowListener;
import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class PublisherClickListener implements View.OnClickListener {

    // 0: content click on a popular book (extra is a list), otherwise publisher click (extra is the name)
    public final int mode;
    public final RecyclerView.ViewHolder holder;

    public final ContentModel model;

    public final Serializable extra;

    public PublisherClickListener(RecyclerView.ViewHolder viewHolder, ContentModel contentModel, Serializable serializable, int i) {
        this.mode = i;
        this.holder = viewHolder;
        this.model = contentModel;
        this.extra = serializable;
    }

    @Override
    public final void onClick(View view) {
        // The caller must pair the mode with matching holder and extra types, or the casts below
        // throw ClassCastException on the first tap.
        switch (this.mode) {
            case 0:
                PopularBookViewHolder popularHolder = (PopularBookViewHolder) this.holder;
                ArrayList list = (ArrayList) this.extra;
                ContentActionListener contentActionListener = popularHolder.actions;
                if (contentActionListener != null) {
                    contentActionListener.onContentClicked(this.model, list, null, null);
                    return;
                }
                return;
            default:
                ContentViewHolder contentHolder = (ContentViewHolder) this.holder;
                ContentModel contentModel = this.model;
                String textName = (String) this.extra;
                FollowListener followListener = contentHolder.followListener;
                if (followListener != null) {
                    // The model must be non-null in this branch, because its publisher id and
                    // content type are read directly.
                    followListener.onListPublisherContents(contentModel.getPublisherId(), textName, contentModel.getContentType());
                    return;
                }
                return;
        }
    }
}
