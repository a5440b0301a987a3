/*
 * Gathers the login form's views from an already inflated view tree into typed public fields. bind
 * looks up eleven ids under the given root and throws NullPointerException for the first one that
 * is absent. It then casts each found view to its field type and passes them, with the root, to
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the password login form (fragment_login). */
public final class LoginBinding {
    @NonNull
    public final FrameLayout root;
    public final LinearLayout contentLayout;
    public final ImageView logoImage;
    public final EditText emailInput;
    public final LinearLayout passwordLayout;
    public final EditText passwordInput;
    public final ImageButton togglePasswordButton;
    public final FrameLayout loginButton;
    public final ProgressBar progressBar;
    public final Button forgotPasswordButton;
    public final TextView registerButton;
    public final FrameLayout ssoContainer;

    public LoginBinding(@NonNull FrameLayout root, LinearLayout contentLayout, ImageView logoImage,
            EditText emailInput, LinearLayout passwordLayout, EditText passwordInput,
            ImageButton togglePasswordButton, FrameLayout loginButton, ProgressBar progressBar,
            Button forgotPasswordButton, TextView registerButton, FrameLayout ssoContainer) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.togglePasswordButton = togglePasswordButton;
        this.loginButton = loginButton;
        this.progressBar = progressBar;
        this.forgotPasswordButton = forgotPasswordButton;
        this.registerButton = registerButton;
        this.ssoContainer = ssoContainer;
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        // Order matters: the position of each id decides which constructor argument its view
        // becomes; for example, index 2, R.id.emailInput, is found[2] and ends up in emailInput.
        int[] ids = {R.id.login_content, R.id.login_logo, R.id.emailInput, R.id.login_password_layout,
                R.id.login_password, R.id.login_toggle_password, R.id.login_button, R.id.login_progress,
                R.id.login_submit, R.id.login_forgot, R.id.login_sso_container};
        View[] found = new View[ids.length];
        // The loop stops at the first missing id, so later ids are not checked and only one name
        // is reported.
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a FrameLayout and each view must match its cast, or this line throws
        // ClassCastException; the loop above checks only that each view is present.
        return new LoginBinding((FrameLayout) view, (LinearLayout) found[0], (ImageView) found[1],
                (EditText) found[2], (LinearLayout) found[3], (EditText) found[4], (ImageButton) found[5],
                (FrameLayout) found[6], (ProgressBar) found[7], (Button) found[8], (TextView) found[9],
                (FrameLayout) found[10]);
    }
}
