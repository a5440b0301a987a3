/*
 * Reports a tap as a license click to the holder's action listener, with the item's adapter
 * position, the model, and a cover view looked up inside the stored item layout.
 */
package app.banner;

import android.view.View;

import app.rental.ViewExtensionKtKt;
import app.ui.list.ContentActionListener;

import com.telvatix.components.android.model.ContentModel;

public final class LicenseClickListener implements View.OnClickListener {
    public final View itemLayout;
    public final ContentModel model;
    public final PopularBookViewHolder holder;

    public LicenseClickListener(View itemLayout, ContentModel model, PopularBookViewHolder holder) {
        this.holder = holder;
        this.model = model;
        this.itemLayout = itemLayout;
    }

    @Override
    public final void onClick(View view) {
        PopularBookViewHolder holder = this.holder;
        View itemLayout = this.itemLayout;
        ContentActionListener contentActionListener = holder.actions;
        if (contentActionListener != null) {
            // findCoverView runs only when a listener is present, and at tap time. It searches the
            // layout given to the constructor, not the tapped view passed to onClick.
            contentActionListener.onLicenseClicked(holder.getAbsoluteAdapterPosition(), this.model, ViewExtensionKtKt.findCoverView(itemLayout));
        }
    }
}
