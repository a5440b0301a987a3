/*
 * Acts as either a tab configuration strategy or a player listener event, and what owner means
 * depends on which interface method is called. onConfigureTab treats owner as
 * BibManagementActivity, while invoke treats it as a PlaybackInfo snapshot. Each instance must
 * therefore be used only through the interface that matches its owner.
 */
package com.telvatix.elibrary.android.features.bib;

import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.exoplayer2.PlaybackInfo;

public final class BibManagementTabHelper implements TabLayoutMediator.TabConfigurationStrategy, com.google.android.exoplayer2.util.ListenerSet.Event {

    public final Object owner;

    public BibManagementTabHelper(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        BibManagementActivity.configureHowtoTab((BibManagementActivity) this.owner, tab, position);
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo state = (PlaybackInfo) this.owner;
        ((Player.Listener) obj).onPlayerStateChanged(state.playWhenReady, state.playbackState);
    }
}
