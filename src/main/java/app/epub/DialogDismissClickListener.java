/*
 * On a click, closes the given dialog and then sends a back press to the reader activity, in that
 * order.
 */
package app.epub;

import android.view.View;

import androidx.activity.ComponentActivity;

import androidx.appcompat.app.AlertDialog;

import com.melnetec.ebookreader.epub.EpubActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final androidx.appcompat.app.AlertDialog dialog;
    public final EpubActivity activity;

    public DialogDismissClickListener(androidx.appcompat.app.AlertDialog dialog, EpubActivity activity){
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override public void onClick(View it) {
        AlertDialog appDialog = dialog;
        // Kotlin parameter checks throw NullPointerException if either field is null, before
        // anything is dismissed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDialog, "$dialog");

        ComponentActivity componentActivity = activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(componentActivity, "this$0");

            appDialog.dismiss();

            componentActivity.onBackPressed();

    }
}
