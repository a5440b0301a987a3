/*
 * Converts a long press into a license long-click on the holder's action listener, carrying only
 * the license id of the bound model.
 */
package app.banner;

import android.view.View;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class LicenseLongClickListener implements View.OnLongClickListener {
    public final PopularBookViewHolder holder;
    public final ContentModel model;

    public LicenseLongClickListener(ContentModel model, PopularBookViewHolder holder) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final boolean onLongClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // A missing model yields a null id.
            contentActionListener.onLicenseLongClicked(this.model != null ? this.model.getLicenseId() : null);
        }
        // Returning true consumes the long press whether or not a listener exists.
        return true;
    }
}
