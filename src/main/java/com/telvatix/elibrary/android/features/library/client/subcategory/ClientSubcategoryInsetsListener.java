/*
 * Adapts two callback interfaces: insets go to ClientSubcategoryActivity.applyWindowInsets and its
 * result is returned as is, while the listener event only checks that each listener is a non-null
 * AnalyticsListener.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ClientSubcategoryInsetsListener implements OnApplyWindowInsetsListener, ListenerSet.Event {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ClientSubcategoryActivity.applyWindowInsets(view, insets);
    }

    /**
     * A null or wrongly typed listener throws; otherwise nothing happens.
     */
    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }
}
