/*
 * Implements three callback interfaces with fixed behaviour and no state: it ignores activity
 * results, leaves window insets to the caller, and answers the splash-screen condition with true.
 */
package com.telvatix.elibrary.android.features.library.client.category.equipment;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class EquipmentCategoryCallbacks implements OnApplyWindowInsetsListener, androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition, ActivityResultCallback<ActivityResult> {
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult result) {
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // The insets are passed on unchanged.
        return windowInsets;
    }

    @Override // androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
    public boolean shouldKeepOnScreen() {
        // Returning true on every call keeps the splash screen visible for as long as this
        // condition is installed.
        return true;
    }
}
