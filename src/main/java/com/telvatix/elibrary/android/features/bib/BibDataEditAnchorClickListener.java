/*
 * Forwards a click to BibDataEditBottomSheet.onSaveClick with the sheet and binding captured at
 * construction, plus the clicked view.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.binding.BibDataEditBinding;

public final class BibDataEditAnchorClickListener implements View.OnClickListener {

    public final BibDataEditBinding item;
    public final BibDataEditBottomSheet sheet;

    /**
     * Takes the binding first and the sheet second, the reverse of the static handler's argument
     * order.
     */
    public BibDataEditAnchorClickListener(BibDataEditBinding detailScreenBinding, BibDataEditBottomSheet bottomSheet) {
        this.item = detailScreenBinding;
        this.sheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        BibDataEditBottomSheet.onSaveClick(this.sheet, this.item, view);
    }
}
