/*
 * When the bottom sheet dialog is shown, this makes its bottom_layout view's background
 * transparent. If that view is absent, nothing changes.
 */
package app.main;

import android.content.DialogInterface;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telvatix.elibrary.android.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetDialog sheet = this.dialog;
        // The dialog captured at construction is the one styled, not the onShow argument.
        Intrinsics.checkNotNullParameter(sheet, "$dialog");
        View view = sheet.findViewById(R.id.bottom_layout);
        if (view == null) {
            return;
        }
        view.setBackgroundResource(android.R.color.transparent);
    }
}
