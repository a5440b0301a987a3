package app.otp;

import support.ComponentContainer;
import support.ComponentFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telvatix.elibrary.android.features.otp.OtpActivity;

import kotlin.jvm.internal.Intrinsics;
import player.PlayerState;
import playback.ListenerSet;

public final class OtpFinishListener implements ActivityResultCallback<ActivityResult>, ComponentFactory, ListenerSet.Event {
    public final Object activity;

    public OtpFinishListener(Object obj) {
        this.activity = obj;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        ActivityResult result = (ActivityResult) obj;
        int i = OtpActivity.ZERO_CODE;
        OtpActivity otpActivity = (OtpActivity) this.activity;
        Intrinsics.checkNotNullParameter(otpActivity, "this$0");
        // -1 is RESULT_OK
        if (result.getResultCode() == -1) {
            otpActivity.finish();
        } else {
            // Every other result code, including RESULT_CANCELED, goes to onResultCanceled.
            otpActivity.onResultCanceled();
        }
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Returns the stored object itself, the same instance on every call.
        return this.activity;
    }

    @Override
    public final void invoke(Object obj) {
        com.google.android.exoplayer2.t_2.c_2 listener = (com.google.android.exoplayer2.t_2.c_2) obj;
        // As an event, activity must be a PlayerState; enabled is read once per dispatch.
        boolean enabled = ((PlayerState) this.activity).enabled;
        // getClass() only makes a null listener throw before i is called.
        listener.getClass();
        listener.i(enabled);
    }
}
