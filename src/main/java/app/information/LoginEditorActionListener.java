/*
 * Turns the keyboard action on the email field into a click on the login button, so typing and
 * tapping both go through the button's own handler.
 */
package app.information;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import app.license.EmailLoginBinding;

import com.telvatix.elibrary.android.information.InformationEmailLoginActivity;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final InformationEmailLoginActivity activity;

    public LoginEditorActionListener(InformationEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        InformationEmailLoginActivity activity = this.activity;
        // 6 is the IME "done" action
        if (n == 6) {
            EmailLoginBinding binding = activity.binding;
            if (binding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((Button) binding.btnLogin).performClick();
        }
        // Returns false in every case, so the action is never reported as consumed and the
        // system's default handling for it still runs.
        return false;
    }
}
