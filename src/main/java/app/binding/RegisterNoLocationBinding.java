package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the register form without a location (activity_register_no_location). */
public final class RegisterNoLocationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final EditText emailField;
    /** The name field (its watcher sets the form's name); the OTP itself came from the OTP screen. */
    @NonNull
    public final EditText otpField;
    @NonNull
    public final EditText staffIdField;
    @NonNull
    public final EditText passwordField;
    @NonNull
    public final ImageView toggleButton;
    /** The surname field (its watcher sets the form's surname). */
    @NonNull
    public final EditText confirmPasswordField;
    @NonNull
    public final Button submitButton;
    /** The same view as otpField. */
    @NonNull
    public final EditText input;
    /** The same view as passwordField. */
    @NonNull
    public final EditText passwordInput;
    /** The same view as toggleButton. */
    @NonNull
    public final ImageView toggleIcon;
    @NonNull
    public final ProgressBar loadingView;
    /** The same view as otpField (the name, the first field the register check looks at). */
    @NonNull
    public final EditText usernameInput;
    /** The same view as staffIdField. */
    @NonNull
    public final EditText emailInput;
    /** The same view as emailField. */
    @NonNull
    public final EditText phoneInput;
    /** The same view as passwordField (the check that fails for too short a password). */
    @NonNull
    public final EditText confirmPasswordInput;

    public RegisterNoLocationBinding(@NonNull FrameLayout frame, @NonNull ImageView logoView, @NonNull EditText emailField, @NonNull EditText otpField, @NonNull EditText staffIdField, @NonNull EditText passwordField, @NonNull ImageView toggleButton, @NonNull EditText confirmPasswordField, @NonNull Button submitButton, @NonNull ProgressBar loadingView) {
        this.frame = frame;
        this.logoView = logoView;
        this.emailField = emailField;
        this.otpField = otpField;
        this.staffIdField = staffIdField;
        this.passwordField = passwordField;
        this.toggleButton = toggleButton;
        this.confirmPasswordField = confirmPasswordField;
        this.submitButton = submitButton;
        this.input = otpField;
        this.passwordInput = passwordField;
        this.toggleIcon = toggleButton;
        this.loadingView = loadingView;
        this.usernameInput = otpField;
        this.emailInput = staffIdField;
        this.phoneInput = emailField;
        this.confirmPasswordInput = passwordField;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return frame;
    }

    @NonNull
    public static RegisterNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_register_no_location, null, false));
    }

    @NonNull
    public static RegisterNoLocationBinding bind(@NonNull View view) {
        int[] ids = {R.id.reg_nl_logo, R.id.reg_nl_email, R.id.reg_nl_name, R.id.reg_nl_staff_id, R.id.reg_nl_password, R.id.reg_nl_toggle, R.id.reg_nl_surname, R.id.reg_nl_submit, R.id.reg_nl_loading};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new RegisterNoLocationBinding((FrameLayout) view, (ImageView) found[0], (EditText) found[1], (EditText) found[2], (EditText) found[3], (EditText) found[4], (ImageView) found[5], (EditText) found[6], (Button) found[7], (ProgressBar) found[8]);
    }
}
