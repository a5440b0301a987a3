/*
 * Sends a tap on a license button to the holder's action listener, with the bound model's license
 * id and the button image view captured at construction.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class LicenseButtonClickListener implements View.OnClickListener {
    public final PopularBookViewHolder holder;
    public final ContentModel model;
    public final ImageView button;

    public LicenseButtonClickListener(PopularBookViewHolder holder, ContentModel model, ImageView button) {
        this.holder = holder;
        this.model = model;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // A null model yields a null license id, but the button view is still passed; with no
            // listener the tap is ignored.
            contentActionListener.onLicenseButtonClicked(this.model != null ? this.model.getLicenseId() : null, this.button);
        }
    }
}
