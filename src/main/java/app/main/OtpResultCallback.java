/*
 * Handles an activity result in one of two ways, chosen by variant. Variant 0 casts owner to
 * MainActivity and does nothing further. Any other value casts owner to OtpActivity and, on a
 * successful result with extras, opens the change-password screen with the returned member id,
 * reference code and OTP.
 */
package app.main;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.activity.Navigator;
import kotlin.jvm.internal.Intrinsics;

import com.telvatix.elibrary.android.features.main.MainActivity;
import com.telvatix.elibrary.android.features.otp.OtpActivity;

public final class OtpResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * variant must match owner's type, since each branch casts owner and a mismatch throws
     * ClassCastException.
     */
    public final int variant;

    public final Object owner;

    public OtpResultCallback(Object owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
      switch(variant) {
        case 0: {
          MainActivity activity = (MainActivity) owner;
          // For variant 0 the returned result is ignored.
          break;
        }
        default: {
          OtpActivity activity = (OtpActivity) owner;
          Intrinsics.checkNotNullParameter(activity, "this$0");
          // -1 is Activity.RESULT_OK. Cancelled results, missing data or missing extras end
          // without doing anything.
          if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
              BaseBundle extras = data.getExtras();
              if (extras != null) {
                // Missing or null values fall back to empty strings, so the not-null checks below
                // pass.
                String memberId = extras.getString("otp-activity-key-member-id", "");
                String refCode = extras.getString("otp-activity-key-ref-code", "");
                String otp = extras.getString("otp-activity-key-otp", "");
                Intrinsics.checkNotNull(memberId);
                Intrinsics.checkNotNull(refCode);
                Intrinsics.checkNotNull(otp);
                Navigator.openChangePassword(activity, memberId, refCode, otp, activity.getResultLauncher(), false);
              }
            }
          }
        }
      }
    }
}
