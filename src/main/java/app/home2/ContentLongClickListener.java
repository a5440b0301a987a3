/*
 * Handles a long press on a license row by opening the home fragment's delete dialog for the
 * content's item id, with its reference id as the second argument and the bibliography type.
 */
package app.home2;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import app.content.AvailabilityType;

public final class ContentLongClickListener implements View.OnLongClickListener {
    public final ContentModel content;
    public final LicenseViewHolder fragment;

    public ContentLongClickListener(ContentModel contentModel, LicenseViewHolder licenseViewHolder) {
        this.content = contentModel;
        this.fragment = licenseViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContentModel content = this.content;
        // Content is dereferenced with no null check, so the content given to the constructor must
        // not be null; only a null item id skips the dialog.
        String itemId = content.getItemId();
        if (itemId != null) {
            // The reference id is passed on unchecked and may be null.
            String referenceId = content.getReferenceId();
            HomeFragment homeFragment = this.fragment.listener;
            HomeFragment.showDeleteDialog(homeFragment, itemId, referenceId, AvailabilityType.BIBLIOGRAPHY);
        }
        return true;
    }
}
