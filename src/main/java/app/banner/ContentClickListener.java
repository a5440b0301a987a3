/*
 * Forwards a tap to the holder's action listener as a license click, passing the item's adapter
 * position, the bound model and the cover image captured when the listener was built.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class ContentClickListener implements View.OnClickListener {
    public final PopularBookViewHolder holder;
    public final ContentModel model;

    public final ImageView coverView;

    public ContentClickListener(PopularBookViewHolder holder, ContentModel model, ImageView coverView) {
        this.holder = holder;
        this.model = model;
        this.coverView = coverView;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // The position is read at tap time, so it follows moves in the list; RecyclerView
            // reports NO_POSITION (-1) when the holder has no bound position.
            contentActionListener.onLicenseClicked(holder.getAbsoluteAdapterPosition(), this.model, this.coverView);
        }
    }
}
