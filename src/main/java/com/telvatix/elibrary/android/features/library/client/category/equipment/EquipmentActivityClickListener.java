/*
 * Handles back-button clicks for two screens by sending a back press through the owner's
 * OnBackPressedDispatcher, so registered back callbacks get the first chance to handle it.
 */
package com.telvatix.elibrary.android.features.library.client.category.equipment;

import android.view.View;

import app.dialog3.ThemeActivity;

import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by two screens; kind selects which handler runs.
public final class EquipmentActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeActivity owner;

    public EquipmentActivityClickListener(ThemeActivity themeActivity, int kind) {
        this.kind = kind;
        this.owner = themeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeActivity themeActivity = this.owner;
        switch (this.kind) {
            case 0:
                themeActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                // Both branches do the same thing; this one first casts the owner to
                // BookDetailsActivity, so any other owner type throws a ClassCastException.
                Intrinsics.checkNotNullParameter((BookDetailsActivity) themeActivity, "this$0");
                themeActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
