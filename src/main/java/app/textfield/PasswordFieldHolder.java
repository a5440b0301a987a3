package app.textfield;

import android.widget.EditText;

/**
 * A password field with a show/hide toggle: the input, and refreshState(), which brings the
 * toggle in line with the input's current masking (app.onboarding.ScreenActionClickListener).
 */
public abstract class PasswordFieldHolder {
    public EditText passwordInput;

    public abstract void refreshState();
}
