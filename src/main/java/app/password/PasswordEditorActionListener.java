/*
 * Makes the keyboard's done action on the change-password screen submit the form by clicking the
 * activity's button, so both paths run the same handler.
 */
package app.password;

import android.view.KeyEvent;
import android.widget.TextView;

import com.telvatix.elibrary.android.features.password.ChangePasswordActivity;

import databinding.ActivityChangePasswordBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final ChangePasswordActivity activity;

    public PasswordEditorActionListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ChangePasswordActivity changePasswordActivity = activity;
        Intrinsics.checkNotNullParameter(changePasswordActivity, "this$0");
        // Action id 6 is EditorInfo.IME_ACTION_DONE; every other action id does nothing here.
        if (actionId == 6) {
            ActivityChangePasswordBinding binding = changePasswordActivity.binding;
            if (binding != null) {
                binding.button.performClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Returns false even after clicking, so the event is not marked consumed and the
        // TextView's default handling for the action still runs.
        return false;
    }
}
