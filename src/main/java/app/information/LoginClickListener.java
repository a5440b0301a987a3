/*
 * Handles two kinds of click: submitting the email login form, or, for any other kind, forwarding
 * to CompleteBibCreateBottomSheet's submit handler. The login branch trims the entered email and,
 * only when it is not blank, hides the keyboard and shows a confirmation dialog whose positive
 * action is a request-OTP callback bound to that email.
 */
package app.information;

import android.view.View;
import android.widget.EditText;

import app.dialog3.DialogUtils;
import app.license.EmailLoginBinding;
import kotlin.text.StringsKt;
import app.ui.ActivityUtilsKt;
import app.ui.StringExtKt;

import com.telvatix.elibrary.android.R;
import com.telvatix.elibrary.android.features.bib.CompleteBibCreateBottomSheet;
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LoginClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    InformationEmailLoginActivity activity = (InformationEmailLoginActivity) target;
                    EmailLoginBinding binding = activity.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Because the text is trimmed first, input made only of spaces counts as
                    // blank, so nothing happens and no error is shown.
                    String email = StringsKt.trim((CharSequence) ((EditText) binding.inputEmail).getText().toString()).toString();
                    if (!StringsKt.isBlank(email)) {
                        ActivityUtilsKt.hideKeyboard(activity, null);
                        // The callback captures the trimmed email, so the OTP request uses the
                        // same address that the confirmation message shows.
                        InformationEmailLoginActivity.RequestOtpAction callback = new InformationEmailLoginActivity.RequestOtpAction(activity, email);
                        String title = activity.getString(R.string.email_login_confirm_title);
                        // The email is inserted as the format argument of the message string
                        // resource.
                        String message = activity.getResources().getString(R.string.logout_message, email);
                        String positive = activity.getString(R.string.positive);
                        String negative = activity.getString(R.string.negative_text);
                        DialogUtils.showConfirmDialog(activity, title, message, positive, negative, callback);
                    }
                    break;
                }
            default:
                CompleteBibCreateBottomSheet.onSubmitClick((CompleteBibCreateBottomSheet) target, view);
        }
    }
}
