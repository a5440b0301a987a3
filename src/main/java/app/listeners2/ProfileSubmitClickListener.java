/*
 * Kind 0 gathers the AddProfileActivity state and starts an AddProfileCoroutine on the register
 * view model's scope with the IO dispatcher. Any other kind backs out of a
 * VideoSubcategoryActivity. The staff id, key prefix, OTP code and profile strings are read on the
 * click thread and captured at that moment. All of kind 0 sits in a try that prints and swallows
 * any Throwable, including the exceptions for a missing binding, view model, key prefix or OTP
 * code.
 */
package app.listeners2;

import android.view.View;

import com.telvatix.elibrary.android.features.library.client.video.VideoSubcategoryActivity;
import com.telvatix.elibrary.android.features.register.AddProfileActivity;
import com.telvatix.elibrary.android.model.request.OtpRegisterRequestBody;
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel;

import app.binding.LoadingPanelBinding;
import app.dialog3.ThemeActivity;

public final class ProfileSubmitClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Declared as ThemeActivity and cast to AddProfileActivity or VideoSubcategoryActivity
     * depending on kind.
     */
    public final ThemeActivity act;

    public ProfileSubmitClickListener(ThemeActivity act, int kind) {
        this.kind = kind;
        this.act = act;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final AddProfileActivity screen = (AddProfileActivity) act;

                try {
                    OtpRegisterRequestBody.Location staff = screen.location;
                    String staffId;
                    // the staff id field is only read when the location requires it
                    if (kotlin.jvm.internal.Intrinsics.areEqual(staff != null ? staff.requireStaffId : null, Boolean.TRUE)) {
                        LoadingPanelBinding binding = screen.binding;
                        if (binding == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The text is taken exactly as typed, with no trimming or emptiness check.
                        staffId = binding.input.getText().toString();
                    } else {
                        staffId = null;
                    }

                    RegisterViewModel vm = screen.registerVm;
                    if (vm == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("registerVm");
                        throw null;
                    }

                    String sub = screen.keyPrefix;
                    // A null keyPrefix or otpCode throws here, which is caught below, so the
                    // coroutine is never started.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(sub);

                    String otpCode = screen.otpCode;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(otpCode);

                    StatusResponseOTPModel.Data p = screen.profileData;
                    String res6 = (p != null) ? p.getSurname() : null;
                    // Each missing profile field becomes an empty string; with profileData null,
                    // surname, userID and name are all "".
                    String surname = (res6 != null) ? res6 : "";

                    StatusResponseOTPModel.Data p2 = screen.profileData;
                    String res4 = (p2 != null) ? p2.getUserID() : null;
                    String userID = (res4 != null) ? res4 : "";

                    StatusResponseOTPModel.Data p3 = screen.profileData;
                    String res5 = (p3 != null) ? p3.getName() : null;
                    String name = (res5 != null) ? res5 : "";

                    OtpRegisterRequestBody.Location location = screen.location;

                    // viewModelScope is cancelled when the view model is cleared, which stops an
                    // unfinished request.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AddProfileCoroutine(vm, staffId, location, surname, userID, name, otpCode, sub, null));

                } catch (Throwable ex) {
                    // Failures are only printed, and the click then ends.
                    ex.printStackTrace();
                }

                return;
            }

            default:
                ((VideoSubcategoryActivity) act).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
