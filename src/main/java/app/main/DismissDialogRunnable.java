/*
 * Dismisses a dialog that is still visible and then restarts the main screen with
 * restartMain(false), unless the activity is finishing.
 */
package app.main;

import android.app.AlertDialog;

import com.telvatix.elibrary.android.features.main.MainActivity;

public final class DismissDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public DismissDialogRunnable(MainActivity mainActivity, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        if (mainActivity.isFinishing()) {
            return;
        }
        AlertDialog alertDialog = this.dialog;
        // If the dialog was already closed, no restart happens.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            mainActivity.restartMain(false);
        }
    }
}
