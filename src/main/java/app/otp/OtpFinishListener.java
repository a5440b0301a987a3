/*
 * Holds one object that serves two roles. As an activity-result callback it treats the object as
 * an OtpActivity and either finishes it or reports a cancel; as a Firebase component factory it
 * returns the object itself.
 */
package app.otp;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telvatix.elibrary.android.features.otp.OtpActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OtpFinishListener implements ActivityResultCallback<ActivityResult>, ComponentFactory {
    /**
     * Must be an OtpActivity when used as a result callback, or the cast throws; create returns it
     * unchanged whatever its type.
     */
    public final Object activity;

    public OtpFinishListener(Object obj) {
        this.activity = obj;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        OtpActivity otpActivity = (OtpActivity) this.activity;
        Intrinsics.checkNotNullParameter(otpActivity, "this$0");
        // -1 is RESULT_OK
        if (result.getResultCode() == -1) {
            otpActivity.finish();
        } else {
            // Any other code, such as RESULT_CANCELED (0) or a custom code, goes to
            // onResultCanceled and the activity stays open.
            otpActivity.onResultCanceled();
        }
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The same instance is returned on every call; the container is not read.
        return this.activity;
    }
}
