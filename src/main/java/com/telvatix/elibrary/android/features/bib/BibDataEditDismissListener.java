/*
 * Serves two dialog fragments from one listener: kind 0 sends the click to the bib-data edit
 * sheet's publisher-search handler, and any other kind dismisses a BookDetailFragment.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.filter.BookDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BibDataEditDismissListener implements View.OnClickListener {

    public final DialogFragment fragment;
    public final int kind;

    /**
     * Unlike the other listeners here, the fragment comes first and the kind second.
     */
    public BibDataEditDismissListener(DialogFragment dialogFragment, int kind) {
        this.kind = kind;
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BibDataEditBottomSheet.onSearchPublisherClick((BibDataEditBottomSheet) this.fragment, view);
                return;
            default:
                // This cast fails with ClassCastException if a non-zero kind was paired with a
                // fragment of another type.
                BookDetailFragment bookDetailFragment = (BookDetailFragment) this.fragment;
                Intrinsics.checkNotNullParameter(bookDetailFragment, "this$0");
                bookDetailFragment.dismiss();
                return;
        }
    }
}
