/*
 * On long press of a video license row, maps the license type label to an AvailabilityType. It
 * then opens the video options dialog, titled with the license title, with a
 * ContentOptionsCallback that carries the fragment, the license id and the resolved type. The
 * dialog appears only while the home fragment is added, and the press is consumed either way.
 */
package app.home2;

import android.content.Context;
import android.view.View;

import app.activity.DialogUtilsKt;
import app.content.AvailabilityType;
import app.license2.License;

import java.util.LinkedHashMap;

public final class ItemLicenseLongClickListener implements View.OnLongClickListener {
    public final ContentViewHolder fragment;
    public final License data;

    public ItemLicenseLongClickListener(ContentViewHolder contentViewHolder, License license) {
        this.fragment = contentViewHolder;
        this.data = license;
    }

    @Override
    public final boolean onLongClick(View view) {
        License data = this.data;
        HomeFragment homeFragment = this.fragment.listener;
        String title = data.title;
        String licenseId = data.licenseId;
        String licenseType = data.licenseType;
        // A label absent from BY_LABEL yields null, which the next line replaces.
        AvailabilityType type = AvailabilityType.Companion.getBY_LABEL().get(licenseType);
        // Unknown license types fall back to RENT
        AvailabilityType availabilityType = type == null ? AvailabilityType.RENT : type;
        // The callback is built before the isAdded check, so it exists even when no dialog
        // follows.
        ContentOptionsCallback callback = new ContentOptionsCallback(homeFragment, licenseId, availabilityType);
        // isAdded guards requireContext, which would throw on a detached fragment.
        if (homeFragment.isAdded()) {
            Context context = homeFragment.requireContext();
            DialogUtilsKt.showVideoDialog(context, title, callback);
        }
        return true;
    }
}
