/*
 * Passes a tap on a license button to the holder's action listener as the model's license id
 * together with the button image view given to the constructor.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;

import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class LicenseButtonTapListener implements View.OnClickListener {
    public final PopularBookViewHolder holder;
    public final ContentModel model;
    public final ImageView button;

    public LicenseButtonTapListener(PopularBookViewHolder holder, ContentModel model, ImageView button) {
        this.holder = holder;
        this.model = model;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // The license id falls back to null when there is no model; the tap is dropped when
            // the holder has no listener.
            contentActionListener.onLicenseButtonClicked(this.model != null ? this.model.getLicenseId() : null, this.button);
        }
    }
}
