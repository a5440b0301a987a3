/*
 * Makes the Done key on the forgot-password form behave like tapping its submit button.
 */
package app.login;

import android.view.KeyEvent;
import android.widget.TextView;

import app.binding.ForgotPasswordBinding;

public final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    private final ForgotPasswordFragment owner;

    public SubmitOnEnterListener(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ForgotPasswordFragment fragment = owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

        if (actionId == 6) { // IME_ACTION_DONE
            ForgotPasswordBinding binding = fragment.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
            // performClick runs the button's own click listener, so the keyboard path and the tap
            // path share one submit handler.
            binding.submitButton.performClick();
        }

        // false keeps the default editor handling in place.
        return false;
    }

}
