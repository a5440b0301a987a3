/*
 * Routes a click to one of three handlers chosen by the kind passed at construction, and casts the
 * stored target to the type that kind expects. Kind 0 hands off to a static handler on
 * BibManagementActivity. Kind 1 puts an EpubActivity into reading mode. Any other value resets a
 * HomeFragment's search and then asks its callbacks to switch profile.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import app.epub.UnitActionFour;
import app.home2.HomeFragment;
import app.library.viewmodel.LibraryTabsFragment;

import com.melnetec.ebookreader.epub.EpubActivity;

public final class BibActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BibActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The kind and target are not checked against each other at construction, so a target of
        // the wrong type fails with ClassCastException only when the view is clicked.
        switch (kind) {
            case 0:
                BibManagementActivity.onLoadPresetBibClicked((BibManagementActivity) this.target, view);
                return;
            case 1:
                ((EpubActivity) this.target).setReadingMode(true, UnitActionFour.INSTANCE);
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                homeFragment.resetSearch();
                LibraryTabsFragment.ProfileSwitchListener profileSwitchListener = homeFragment.getCallbacks();
                // getCallbacks may return null; the click then only resets the search.
                if (profileSwitchListener != null) {
                    profileSwitchListener.onSwitchProfile();
                    return;
                }
                return;
        }
    }
}
