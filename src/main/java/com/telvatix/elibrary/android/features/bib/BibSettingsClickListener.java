/*
 * Dispatches a click by kind. Kind 0 forwards to BibManagementActivity's status-check handler.
 * Kind 1 calls scrollToStart2 on the EpubActivity's ReaderSettings. Any other kind re-applies a
 * HomeFragment's theme colors. Both non-zero kinds null-check the target first.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.epub.ReaderSettings;
import app.home2.HomeFragment;

import com.melnetec.ebookreader.epub.EpubActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BibSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BibSettingsClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BibManagementActivity.onCheckStatusClicked((BibManagementActivity) this.target, view);
                return;
            case 1:
                EpubActivity epubActivity = (EpubActivity) this.target;
                Intrinsics.checkNotNullParameter(epubActivity, "this$0");
                ReaderSettings readerSettings = epubActivity.epubSettings;
                // epubSettings must be assigned before the click; while it is still null, the
                // click throws UninitializedPropertyAccessException instead of scrolling.
                if (readerSettings != null) {
                    readerSettings.scrollToStart2();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("epubSettings");
                    throw null;
                }
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.applyThemeColors();
                return;
        }
    }
}
