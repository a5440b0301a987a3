/*
 * Handles the QR login screen's result: a failed result stops loading and drops any pending code,
 * while a successful one stores the scanned payload and, once location is ready and known, passes
 * the code and location to the activity.
 */
package app.onboarding;

import android.content.Intent;
import android.location.Location;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.rental.LocationDialogs;
import kotlin.jvm.internal.Intrinsics;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;

/**
 * The target is the OnboardingActivity that receives the QR login result.
 */
public final class QrLoginResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public QrLoginResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        Intent intent;
        OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;
        // -1 is RESULT_OK, and any other code counts as failure.
        if (activityResult.getResultCode() != -1) {
            onboardingActivity.hideLoading();
            onboardingActivity.setPendingQrCode(null);
            return;
        }
        if (activityResult.getData() != null) {
            intent = activityResult.getData();
        } else {
            intent = null;
        }
        if (intent != null) {
            // A successful result without an intent or without this extra is ignored, and the
            // loading state stays as it was.
            String stringExtra = intent.getStringExtra("key-payload-qr-login");
            if (stringExtra != null) {
                onboardingActivity.setPendingQrCode(stringExtra);
                // When location is not ready, the code stays pending, loading stops and a
                // location-unavailable dialog opens with ClearActivityFieldAction as its callback.
                if (!onboardingActivity.getLocationReady()) {
                    onboardingActivity.hideLoading();
                    ClearActivityFieldAction clearActivityFieldAction = new ClearActivityFieldAction(onboardingActivity);
                    LocationDialogs.INSTANCE.showLocationUnavailableDialog(onboardingActivity, clearActivityFieldAction);
                    return;
                }
                onboardingActivity.showLoading();
                String str = onboardingActivity.getPendingQrCode();
                Intrinsics.checkNotNull(str);
                Location location = onboardingActivity.getCurrentLocation();
                // With no current location known, loading stays shown and the code stays pending.
                if (location != null) {
                    onboardingActivity.handleQrCode(str, location);
                }
            }
        }
    }
}
