/*
 * On long press of an ebook row, asks the holder's listener to show license options for the
 * reading's license id and type, then reports the press as consumed.
 */
package app.home2;

import android.view.View;

import app.license2.Reading;

public final class StateDataLongClickListener implements View.OnLongClickListener {
    public final ItemViewHolder fragment;
    public final Reading data;

    public StateDataLongClickListener(ItemViewHolder itemViewHolder, Reading reading) {
        this.fragment = itemViewHolder;
        this.data = reading;
    }

    @Override
    public final boolean onLongClick(View view) {
        Reading data = this.data;
        String licenseId = data.getLicenseId();
        String licenseType = data.getLicenseType();
        // An empty string is passed as the title, whereas the License-based variant passes the
        // license title.
        this.fragment.listener.showLicenseOptions("", licenseId, licenseType);
        return true;
    }
}
