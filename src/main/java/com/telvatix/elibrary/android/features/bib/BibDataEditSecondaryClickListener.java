/*
 * Forwards a click to BibDataEditBottomSheet.onSetTypeClick with the sheet and binding captured at
 * construction.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.binding.BibDataEditBinding;

public final class BibDataEditSecondaryClickListener implements View.OnClickListener {

    public final BibDataEditBottomSheet sheet;
    public final BibDataEditBinding item;

    /**
     * Both values are stored without checks, so a null only surfaces inside onSetTypeClick.
     */
    public BibDataEditSecondaryClickListener(BibDataEditBinding detailScreenBinding, BibDataEditBottomSheet bottomSheet) {
        this.sheet = bottomSheet;
        this.item = detailScreenBinding;
    }

    @Override
    public final void onClick(View view) {
        BibDataEditBottomSheet.onSetTypeClick(this.sheet, this.item, view);
    }
}
