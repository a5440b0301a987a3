/*
 * Routes a click by action code: 0 hands the view to VideoListActivity.handleClick, and any other
 * code asks a LibraryTabsFragment for its profile-switch listener and calls it if one is set.
 */
package com.telvatix.elibrary.android.features.library.client.video;

import android.view.View;

import app.library.viewmodel.LibraryTabsFragment;

public final class VideoListClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public VideoListClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VideoListActivity.handleClick((VideoListActivity) this.target, view);
                return;
            default:
                // target must be a LibraryTabsFragment here, or the cast throws; with no listener
                // the click is dropped.
                LibraryTabsFragment.ProfileSwitchListener profileSwitchListener = ((LibraryTabsFragment) this.target).getSwitchListener();
                if (profileSwitchListener != null) {
                    profileSwitchListener.onSwitchProfile();
                    return;
                }
                return;
        }
    }
}
