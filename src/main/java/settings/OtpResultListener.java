/*
 * Takes the result of the OTP screen and, on success, opens the change-password screen with the
 * member id, reference code and OTP it returned, passing the fragment's password launcher along.
 * Each step is guarded. A non-OK result, a missing intent or extras, a detached fragment, or a
 * host that is not an AppCompatActivity each ends the callback without doing anything.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AppCompatActivity;
import app.activity.Navigator;
import kotlin.jvm.internal.Intrinsics;

public final class OtpResultListener implements ActivityResultCallback<ActivityResult> {
    public final SettingsFragment fragment;

    public OtpResultListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        SettingsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                BaseBundle extras = data.getExtras();
                if (extras != null) {
                    // Missing keys default to an empty string, so all three values are non-null
                    // even when the OTP screen left them out; the checks below only confirm that.
                    String memberId = extras.getString("otp-activity-key-member-id", "");
                    String refCode = extras.getString("otp-activity-key-ref-code", "");
                    String otp = extras.getString("otp-activity-key-otp", "");
                    Intrinsics.checkNotNull(memberId);
                    Intrinsics.checkNotNull(refCode);
                    Intrinsics.checkNotNull(otp);
                    // A null passwordLauncher throws here, before any navigation.
                    ActivityResultLauncher<Intent> launcher = fragment.passwordLauncher;
                    Intrinsics.checkNotNullParameter(launcher, "launcher");
                    // isAdded is checked first because requireActivity throws for a fragment that
                    // is not attached to an activity.
                    if (fragment.isAdded()) {
                        FragmentActivity activity = fragment.requireActivity();
                        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                        if (appCompatActivity != null) {
                            Navigator.openChangePassword(appCompatActivity, memberId, refCode, otp, launcher, false);
                        }
                    }
                }
            }
        }
    }
}
