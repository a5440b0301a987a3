/*
 * When the editor action equals EDITOR_ACTION_DONE, registers the client on
 * RegisterNoLocationActivity and hides the keyboard. Every action returns false, leaving it
 * unconsumed.
 */
package app.listeners2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity;

import app.ui.ActivityUtilsKt;

public final class RegisterNoLocationDoneListener implements TextView.OnEditorActionListener {

    public final RegisterNoLocationActivity activity;

    public RegisterNoLocationDoneListener(final RegisterNoLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int id, final KeyEvent e) {
        final int EDITOR_ACTION_DONE = 6;


        final RegisterNoLocationActivity host = this.activity;

        if (id == EDITOR_ACTION_DONE) {
            // The client is registered before the keyboard is hidden.
            host.registerClient();
            // Passes a null view; hideKeyboard decides which window to use.
            ActivityUtilsKt.hideKeyboard(host, null);
        }

        final boolean result = false;
        return result;
    }
}
