package com.telvatix.elibrary.android.features.library.client.subcategory;

import analytics.PlaybackEventListener;

import android.view.View;

import insets.OnApplyWindowInsetsListener;
import insets.WindowInsetsCompat;

import util.ListenerRegistry;

/**
 * One object serves two interfaces; insets handling is delegated to ClientSubcategoryActivity.
 */
public final class ClientSubcategoryInsetsListener implements OnApplyWindowInsetsListener, ListenerRegistry.Event {
    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        return ClientSubcategoryActivity.applyWindowInsets(view, insets);
    }

    /**
     * Only casts the listener, so a listener of another type throws ClassCastException.
     */
    @Override
    public void invoke(Object listener) {
        ((PlaybackEventListener) listener).getClass();
    }
}
