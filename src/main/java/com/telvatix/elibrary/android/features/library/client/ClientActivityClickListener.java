/*
 * Routes a view click to one of two activity handlers, picking by the kind fixed at construction
 * and casting the stored owner to the activity type that handler needs.
 */
package com.telvatix.elibrary.android.features.library.client;

import android.view.View;

import app.dialog3.ThemeActivity;

import com.telvatix.elibrary.android.features.history.HistoryActivity;

import kotlin.jvm.internal.Intrinsics;

// Click listener shared by two screens; kind selects which handler runs.
public final class ClientActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeActivity owner;

    public ClientActivityClickListener(ThemeActivity themeActivity, int kind) {
        this.kind = kind;
        this.owner = themeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeActivity themeActivity = this.owner;
        // Kind 0 expects a ClientCategoryActivity owner and every other kind expects a
        // HistoryActivity, so pairing a kind with the wrong owner fails with a ClassCastException
        // on click.
        switch (this.kind) {
            case 0:
                ClientCategoryActivity.onBackClicked((ClientCategoryActivity) themeActivity, view);
                return;
            default:
                HistoryActivity historyActivity = (HistoryActivity) themeActivity;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                historyActivity.applyButtonStyles();
                return;
        }
    }
}
