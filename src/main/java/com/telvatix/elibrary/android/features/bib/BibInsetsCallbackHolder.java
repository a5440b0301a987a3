/*
 * Acts as both a window-insets listener and an activity-result callback. Insets go to
 * BibLibraryFragment's static handler, and its return value is passed back to the framework.
 * Activity results are received and discarded.
 */
package com.telvatix.elibrary.android.features.bib;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BibInsetsCallbackHolder implements OnApplyWindowInsetsListener, ActivityResultCallback {
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        // The result is ignored
        ActivityResult result = (ActivityResult) obj;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return BibLibraryFragment.onApplyWindowInsets(view, insets);
    }
}
