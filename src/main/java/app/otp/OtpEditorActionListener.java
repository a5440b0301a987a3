/*
 * Submits the OTP on the activity when the keyboard's Done action fires in the field this listener
 * is attached to.
 */
package app.otp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telvatix.elibrary.android.features.otp.OtpActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OtpEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Activity whose submitOtp runs on Done.
     */
    public final OtpActivity activity;

    public OtpEditorActionListener(OtpActivity otpActivity) {
        this.activity = otpActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        OtpActivity otpActivity = this.activity;
        // Throws if the activity is null, whatever the action.
        Intrinsics.checkNotNullParameter(otpActivity, "this$0");
        // Only IME_ACTION_DONE submits; other actions such as Next or Go are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            otpActivity.submitOtp();
            // Returning false in both cases leaves the event unconsumed, so the editor's default
            // handling of the action still runs.
            return false;
        }
        return false;
    }
}
