/*
 * Turns a long press into a license long-click on the holder's action listener, sending only the
 * bound model's license id.
 */
package app.banner;

import android.view.View;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class ContentLongClickListener implements View.OnLongClickListener {

    public final PopularBookViewHolder holder;
    public final ContentModel model;

    public ContentLongClickListener(ContentModel model, PopularBookViewHolder holder) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final boolean onLongClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // A null model sends a null license id instead of failing.
            contentActionListener.onLicenseLongClicked(this.model != null ? this.model.getLicenseId() : null);
        }
        // Returning true marks the long press as consumed, so the view does not also fire a normal
        // click; this holds even when no listener is set.
        return true;
    }
}
