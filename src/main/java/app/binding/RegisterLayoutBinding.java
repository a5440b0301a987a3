/*
 * Holds the nine required views of the registration form below a FrameLayout root. inflate builds
 * the layout and hands it to bind. bind searches for each id in turn, throws a
 * NullPointerException naming the first one missing, and passes the views by position to the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the registration form after a QR code sign-in (activity_register). */
public final class RegisterLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final EditText etxtEmail;
    @NonNull
    public final EditText etxtPassword;
    @NonNull
    public final ImageView passwordToggle;
    /** The surname field (RegisterLoginJob sends the value its watcher keeps as the surname). */
    @NonNull
    public final EditText etxtConfirmPassword;
    @NonNull
    public final EditText etxtName;
    @NonNull
    public final EditText etxtStaffId;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final ProgressBar progressBar;

    public RegisterLayoutBinding(@NonNull FrameLayout root, @NonNull ImageView imgLogo, @NonNull EditText etxtEmail, @NonNull EditText etxtPassword, @NonNull ImageView passwordToggle, @NonNull EditText etxtConfirmPassword, @NonNull EditText etxtName, @NonNull EditText etxtStaffId, @NonNull Button btnRegister, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.imgLogo = imgLogo;
        this.etxtEmail = etxtEmail;
        this.etxtPassword = etxtPassword;
        this.passwordToggle = passwordToggle;
        this.etxtConfirmPassword = etxtConfirmPassword;
        this.etxtName = etxtName;
        this.etxtStaffId = etxtStaffId;
        this.btnRegister = btnRegister;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's own layout_ attributes have no parent to turn
        // them into params; they are dropped until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding by hand keeps the return value as the form's root
        // instead of the parent. parent must not be null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RegisterLayoutBinding bind(@NonNull View view) {
        // The id order matches the constructor's parameters after root. For example,
        // register_confirm_password at index 4 fills etxtConfirmPassword, and register_progress at
        // index 8 fills progressBar.
        int[] ids = {R.id.register_logo, R.id.register_email, R.id.register_password, R.id.register_password_toggle, R.id.register_confirm_password, R.id.register_name, R.id.register_staff_id, R.id.register_submit, R.id.register_progress};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Stops at the first absent id, and getResourceName puts that view's full resource
            // name in the message.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root and each found view are cast to the constructor's types, so a view of another
        // class fails with ClassCastException.
        return new RegisterLayoutBinding((FrameLayout) view, (ImageView) found[0], (EditText) found[1], (EditText) found[2], (ImageView) found[3], (EditText) found[4], (EditText) found[5], (EditText) found[6], (Button) found[7], (ProgressBar) found[8]);
    }
}
