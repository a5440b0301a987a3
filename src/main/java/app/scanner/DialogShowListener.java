package app.scanner;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * OnShowListener that makes the background of the dialog's bottom sheet view transparent.
 *
 * @property dialog The bottom sheet dialog to modify on show.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    /**
     * @param dialog The bottom sheet dialog to make transparent when shown.
     */
    public DialogShowListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when the dialog is shown. Sets the background of the bottom sheet view,
     * if present, to transparent.
     */
    @Override
    public final void onShow(DialogInterface it) {
        AppCompatDialog dialog_1 = dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog_1, "$dialog");
        int bottomSheetId = 2131362283;
        // The view is looked up on show, after the dialog's content exists.
        View bottomLayout = dialog_1.findViewById(bottomSheetId);

        // A missing view leaves the background untouched instead of failing.
        if (bottomLayout != null) {
            bottomLayout.setBackgroundResource(android.R.color.transparent);
        }

    }
}
