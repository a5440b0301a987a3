/*
 * Logs out through the main activity's view model, then dismisses the given dialog.
 */
package app.main;

import android.app.Dialog;
import android.view.View;

import com.telvatix.elibrary.android.features.main.MainActivity;

public final class MainDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainDialogClickListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Dialog dialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
        MainViewModel mainViewModel = mainActivity.mainVm;
        // An unset view model throws before logout, so no logout happens and the dialog stays
        // open.
        if (mainViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainVm");
            throw null;
        }
        mainViewModel.logout();
        dialog.dismiss();
    }
}
