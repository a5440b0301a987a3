package com.telvatix.elibrary.android.features.library.client.category.equipment;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telvatix.elibrary.android.features.deeplink.SchemeActivity;
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity;

import app.view.walk.o0_2;
import app.view.walk.t_2;

/**
 * This class holds three unrelated callbacks and keeps no state of its own.
 */
public final class EquipmentCategoryCallbacks implements t_2, t0.a_2.c_2, ActivityResultCallback<ActivityResult> {
    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult result) {
        int initialPosition = BookDetailsActivity.INITIAL_POSITION;
    }

    @Override // w0.t_2
    public o0_2 e(View view, o0_2 windowInsets) {
        // Insets handling is left to the equipment category activity, and its result is returned
        // unchanged.
        return EquipmentCategoryActivity.applyWindowInsets(view, windowInsets);
    }

    @Override // t0.a_2.c_2
    public boolean a() {
        int initialRoute = SchemeActivity.INITIAL_ROUTE;
        // Always answers true, whatever the state.
        return true;
    }
}
