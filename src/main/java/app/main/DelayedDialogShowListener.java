/*
 * When the dialog is shown, this schedules a DismissDialogRunnable for the activity and dialog to
 * run 2500 ms later.
 */
package app.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.telvatix.elibrary.android.features.main.MainActivity;

public final class DelayedDialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public DelayedDialogShowListener(MainActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.activity;
        // new Handler() binds to the current thread's Looper, so the runnable runs on the thread
        // that called onShow.
        new Handler().postDelayed(new DismissDialogRunnable(mainActivity, this.dialog), 2500L);
    }
}
