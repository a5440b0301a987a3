/*
 * Handles two clicks: action 0 selects the first tab of a SearchResultTabFragment, and any other
 * code forwards the click to a ToggleButton.
 */
package com.telvatix.elibrary.android.features.search;

import android.view.View;
import android.widget.ToggleButton;

public final class SearchToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SearchToggleClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((SearchResultTabFragment) this.target).selectTab(0);
                return;
            default:
                ToggleButton toggleButton = (ToggleButton) this.target;
                // A null toggle is ignored; performClick makes the button toggle and run its own
                // click handling as if tapped.
                if (toggleButton != null) {
                    toggleButton.performClick();
                    return;
                }
                return;
        }
    }
}
