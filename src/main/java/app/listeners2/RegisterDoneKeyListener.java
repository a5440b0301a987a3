/*
 * On the keyboard's done action, submits the registration on RegisterActivity and then hides the
 * soft keyboard for the window of the edited view.
 */
package app.listeners2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telvatix.elibrary.android.features.register.RegisterActivity;

public final class RegisterDoneKeyListener implements TextView.OnEditorActionListener {

    public final RegisterActivity activity;

    public RegisterDoneKeyListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(
            final TextView view, final int id, final KeyEvent event) {


        final RegisterActivity screen = activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");

        // Every other editor action is ignored.
        if (id == EditorInfo.IME_ACTION_DONE) {
            screen.submitRegistration();

            final Object service = screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The instanceof test also covers a null service, in which case hiding is skipped.
            final InputMethodManager imm = (service instanceof InputMethodManager) ? (InputMethodManager) service : null;

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Returns false even after handling the action, so it is not reported as consumed and
            // the default done handling can still run.
            return false;
        }

        return false;
    }
}
