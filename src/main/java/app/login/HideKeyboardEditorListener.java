/*
 * On the Done action of a login text field, starts the login attempt and then hides the soft
 * keyboard for that field's window.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telvatix.elibrary.android.features.login.LoginFragment;

public final class HideKeyboardEditorListener implements TextView.OnEditorActionListener {
    private final LoginFragment owner;

    public HideKeyboardEditorListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        LoginFragment self = this.owner;

        if (actionId == 6) { // IME_ACTION_DONE
            self.attemptLogin();

            // requireActivity throws if the fragment is detached. If the input-method service is
            // missing, the keyboard just stays up.
            FragmentActivity activity = self.requireActivity();
            Object systemService = activity.getSystemService("input_method");
            InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Returning false reports the action as not consumed, so the field's default editor
        // handling still runs.
        return false;
    }
}
