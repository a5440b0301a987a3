/*
 * One object serving three single-method interfaces, each reading the shared target differently.
 * As a tab strategy it labels a tab from a title array; as a future function it enables a host
 * task's owner controller once the previous step completes; as a listener event it pushes the
 * player's current media metadata to each listener.
 */
package com.telvatix.elibrary.android.features.search;

import futures.FutureFunction;

import app.concurrent.ListenableFuture;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import util.ListenerRegistry;

import camera.Host;

/**
 * The target's type depends on which interface method runs: String[] titles for tabs, a Host.Task
 * for apply, an ExoPlayerImpl.ComponentListener for invoke.
 */
public final class SearchResultTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy, ListenerRegistry.Event, FutureFunction {
    public final Object target;

    public SearchResultTabConfigurator(Object target) {
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        Object titles = this.target;
        // Passing the whole array plus the position lets setTabTitle pick the label for this tab.
        SearchResultFragment.setTabTitle((String[]) titles, tab, position);
    }

    @Override
    public ListenableFuture apply(Object input) {
        Object task = this.target;
        // The input is the Void result of the previous step and carries no data; the cast only
        // checks its type.
        Void unused = (Void) input;
        // Returns the controller's future instead of waiting, so the chain continues when enabling
        // finishes.
        return ((Host.Task) task).owner.controller.setEnabled(true);
    }

    /**
     * Reads metadata through this$0, the player behind the component listener, at call time, so
     * each listener receives the value current when the event runs.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onMediaMetadataChanged(((ExoPlayerImpl.ComponentListener) this.target).this$0.mediaMetadata);
    }
}
