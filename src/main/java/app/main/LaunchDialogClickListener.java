/*
 * Click handler for a dialog on the main screen that compares the client id parsed from the stored
 * access token with expectedUserId. A match opens the waiting list through the given launcher, and
 * a mismatch asks the main view model to switch to that client. The dialog is dismissed afterwards
 * in either case.
 */
package app.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.activity.Navigator;
import session.prefs.SessionPrefs;
import app.ui.StringExtKt;

import com.telvatix.elibrary.android.features.main.MainActivity;
import com.telvatix.utilities.android.models.UserPayloadModel;

public final class LaunchDialogClickListener implements View.OnClickListener {

    /**
     * Used as the starting activity for the waiting list, while mainActivity supplies the view
     * model.
     */
    public final MainActivity activity;
    public final String expectedUserId;
    public final ActivityResultLauncher launcher;
    public final MainActivity mainActivity;
    public final Dialog dialog;

    public LaunchDialogClickListener(String expectedUserId,
                                     MainActivity activity,
                                     ActivityResultLauncher launcher,
                                     MainActivity mainActivity, Dialog dialog) {
        this.expectedUserId = expectedUserId;
        this.activity = activity;
        this.launcher = launcher;
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        ActivityResultLauncher launcher = this.launcher;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(launcher, "$launcher");
        MainActivity mainActivity = this.mainActivity;
        Dialog dialog = this.dialog;
        SharedPreferences prefs = SessionPrefs.INSTANCE.getPrefs();
        String token = SessionPrefs.INSTANCE.getPreference("pref_access_token");
        UserPayloadModel payload = StringExtKt.parseUserPayload(token);
        String clientId = payload != null ? payload.getClientId() : null;
        String expectedUserId = this.expectedUserId;
        // A token that parses to no payload gives a null client id, which matches only a null
        // expectedUserId.
        if (kotlin.jvm.internal.Intrinsics.areEqual(clientId, expectedUserId)) {
            Navigator.openWaitingList(activity, true, launcher);
        } else {
            MainViewModel mainViewModel = mainActivity.mainVm;
            // An unset view model throws here, before dismiss runs, so the dialog stays open.
            if (mainViewModel == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainVm");
                throw null;
            }
            mainViewModel.switchClient(expectedUserId, null);
        }
        dialog.dismiss();
    }
}
