/*
 * Bundles three unrelated callbacks with a string helper. fromBundle rebuilds a TrackOverride from
 * the group Bundle and the track-index array stored under TrackOverride's keys. applyWindowInsets
 * hands the insets to ClientSubcategoryActivity, and invoke does nothing beyond checking the
 * listener's type.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory;

import media.DashboardClickListener;

import android.os.Bundle;
import android.view.View;

import insets.OnApplyWindowInsetsListener;
import insets.WindowInsetsCompat;

import com.google.android.exoplayer2.Bundleable;

import primitives.IntArrays;

import tracks.TrackOverride;

import util.ListenerRegistry;

import java.util.Collections;

public final class ClientSubcategoryBundleFactory implements OnApplyWindowInsetsListener, Bundleable.Creator, ListenerRegistry.Event {
    /**
     * Returns the builder unfinished so callers can keep appending; for example ("[", 2, "..", 5,
     * "]") yields a builder holding "[2..5]".
     */
    public static StringBuilder concatenate(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundle groupBundle = bundle.getBundle(TrackOverride.KEY_GROUP);
        // getClass() on a missing group bundle throws NullPointerException here, before the
        // CREATOR sees it; the same guard follows for the track array.
        groupBundle.getClass();
        DashboardClickListener dashboardClickListener = (DashboardClickListener) DashboardClickListener.CREATOR.fromBundle(groupBundle);
        int[] intArray = bundle.getIntArray(TrackOverride.KEY_TRACKS);
        intArray.getClass();
        // An empty array maps to the shared empty list; otherwise the list views indices 0 up to
        // the array length, so three tracks give a view over positions 0 to 2.
        return new TrackOverride(dashboardClickListener, intArray.length == 0 ? Collections.emptyList() : new IntArrays.IntListView(0, intArray.length, intArray));
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        return ClientSubcategoryActivity.applyContentInsets(view, insets);
    }

    /**
     * Only casts and null-checks: a listener of another type throws ClassCastException, null
     * throws NullPointerException, and no method on it runs.
     */
    @Override
    public void invoke(Object listener) {
        ((analytics.PlaybackEventListener) listener).getClass();
    }
}
