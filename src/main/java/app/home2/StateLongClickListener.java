/*
 * On long press of a book row, forwards the license's title, id and type to showLicenseOptions on
 * the holder's host, and reports the press as consumed.
 */
package app.home2;

import android.view.View;

import app.license2.License;

public final class StateLongClickListener implements View.OnLongClickListener {
    public final BookViewHolder fragment;
    public final License data;

    public StateLongClickListener(BookViewHolder bookViewHolder, License license) {
        this.fragment = bookViewHolder;
        this.data = license;
    }

    @Override
    public final boolean onLongClick(View view) {
        License data = this.data;
        String licenseId = data.licenseId;
        String licenseType = data.licenseType;
        // License fields are read directly here, while the Reading variant uses getters.
        this.fragment.host.showLicenseOptions(data.title, licenseId, licenseType);
        return true;
    }
}
