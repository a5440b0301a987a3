/*
 * Runnable with two roles. For kind 0, dialog is an AlertDialog and target is a PdfActivity: if
 * the dialog is still showing, it is closed, the activity goes back, the hide timer is cancelled
 * and countdownShown is cleared. Any other kind casts target to a String and hands it to dialog
 * cast as a StringReceiver.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import callbacks.StringReceiver;

import com.melnetec.ebookreader.pdf.PdfActivity;

public final class DialogDismissRunnable implements Runnable {
    public final int kind;
    public final Object dialog;
    public final Object target;

    public DialogDismissRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.dialog = obj;
        this.target = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        Object obj2 = this.dialog;
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) obj2;
                Intrinsics.checkNotNullParameter(alertDialog, "$dialog");
                PdfActivity pdfActivity = (PdfActivity) obj;
                Intrinsics.checkNotNullParameter(pdfActivity, "this$0");
                // The isShowing check makes a late run harmless: if the dialog was already closed,
                // the activity is left untouched.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    pdfActivity.onBackPressed();
                    pdfActivity.cancelHideTimer();
                    pdfActivity.countdownShown = false;
                    return;
                }
                return;
            default:
                ((StringReceiver) obj2).receive((String) obj);
                return;
        }
    }
}
