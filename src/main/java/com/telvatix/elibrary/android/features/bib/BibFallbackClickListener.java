/*
 * Sends a click to BibDataEditBottomSheet's keyword-search handler for kind 0. For any other kind
 * it only logs a debug line under the EpubActivity's log tag, so the click has no visible effect.
 */
package com.telvatix.elibrary.android.features.bib;

import android.util.Log;
import android.view.View;

import com.melnetec.ebookreader.epub.EpubActivity;

public final class BibFallbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BibFallbackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BibDataEditBottomSheet.onSearchKeywordClick((BibDataEditBottomSheet) this.target, view);
                return;
            default:
                // The target is cast to EpubActivity here only to obtain its log tag.
                Log.d(((EpubActivity) this.target).getLogTag(), "do nothing");
                return;
        }
    }
}
