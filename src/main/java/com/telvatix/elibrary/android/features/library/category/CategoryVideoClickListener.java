/*
 * Dispatches a click by kind. Kind 0 forwards an ImageView to CategoryVideoItemViewHolder's cover
 * handler, and kind 1 clicks a ToggleButton when one was given. Any other kind calls
 * resumePlaybackIfActive on a PodcastDetailsActivity after checking it is not null.
 */
package com.telvatix.elibrary.android.features.library.category;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryVideoClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CategoryVideoClickListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CategoryVideoItemViewHolder.onCoverClick((ImageView) this.target, view);
                return;
            case 1:
                ToggleButton toggleButton = (ToggleButton) this.target;
                // A null ToggleButton leaves the click with no effect. Otherwise performClick
                // toggles the button and runs its listeners.
                if (toggleButton != null) {
                    toggleButton.performClick();
                    return;
                }
                return;
            default:
                PodcastDetailsActivity podcastDetailsActivity = (PodcastDetailsActivity) this.target;
                Intrinsics.checkNotNullParameter(podcastDetailsActivity, "this$0");
                podcastDetailsActivity.resumePlaybackIfActive();
                return;
        }
    }
}
