/*
 * Holds one object for two unrelated callbacks. As an activity-result callback it treats the
 * object as an OtpActivity and shows a success toast on RESULT_OK; as an ExoPlayer ListenerSet
 * event it treats it as MediaMetadata and delivers it to each player listener. The object must
 * match the role in use, or the cast throws ClassCastException.
 */
package app.otp;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.otp.OtpActivity;

import app.ui.ActivityUtilsKt;
import com.google.android.exoplayer2.util.ListenerSet;

public final class OtpResultListener implements ActivityResultCallback<ActivityResult>, ListenerSet.Event {
    /**
     * An OtpActivity for result callbacks, or a MediaMetadata for player events.
     */
    public final Object activity;

    public OtpResultListener(Object obj) {
        this.activity = obj;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        OtpActivity otpActivity = (OtpActivity) this.activity;
        // -1 is RESULT_OK
        if (result.getResultCode() == -1) {
            // Any other result code, such as a cancel, shows nothing.
            ActivityUtilsKt.showToast(otpActivity, otpActivity.getString(R.string.otp_result_ok), 0);
        }
    }

    @Override
    public void invoke(Object obj) {
        ((com.google.android.exoplayer2.Player.Listener) obj).onMediaMetadataChanged((com.google.android.exoplayer2.MediaMetadata) this.activity);
    }
}
