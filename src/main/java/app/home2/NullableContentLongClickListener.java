/*
 * Opens the home fragment's delete dialog for a license row's item id on long press, passing the
 * reference id and the bibliography type. Null content or a null item id means no dialog, and the
 * press is still consumed.
 */
package app.home2;

import android.view.View;

import com.telvatix.components.android.model.ContentModel;

import app.content.AvailabilityType;

public final class NullableContentLongClickListener implements View.OnLongClickListener {
    public final ContentModel content;
    public final LicenseViewHolder fragment;

    public NullableContentLongClickListener(ContentModel contentModel, LicenseViewHolder licenseViewHolder) {
        this.content = contentModel;
        this.fragment = licenseViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ContentModel content = this.content;
        // This null check is what lets the listener be built with null content, unlike the variant
        // without it.
        if (content != null) {
            String itemId = content.getItemId();
            if (itemId != null) {
                // The reference id is not checked and may reach the dialog as null.
                String referenceId = content.getReferenceId();
                HomeFragment homeFragment = this.fragment.listener;
                HomeFragment.showDeleteDialog(homeFragment, itemId, referenceId, AvailabilityType.BIBLIOGRAPHY);
            }
        }
        return true;
    }
}
