/*
 * Binds layout email_login: each inflate variant inflates the layout and hands its root to bind,
 * which looks up the four child views in a fixed order and builds the binding only if all are
 * found. getRoot returns that root cast to LinearLayout.
 */
package app.license;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvatix.elibrary.android.R;

/** View binding for layout/email_login.xml: the email sign-in page of the member information: the app logo, the email field and the send button. */
public final class EmailLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final EditText inputEmail;

    @NonNull
    public final Button btnLogin;

    /** Shown while the sign-in request runs. */
    @NonNull
    public final ProgressBar progressView;

    /**
     * Private, so bind is the only way to build an instance, and only after every lookup
     * succeeded.
     */
    private EmailLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLogo, @NonNull EditText inputEmail, @NonNull Button btnLogin, @NonNull ProgressBar progressView) {
        this.rootView = rootView;
        this.imageLogo = imageLogo;
        this.inputEmail = inputEmail;
        this.btnLogin = btnLogin;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so a true attachToParent needs a non-null
        // parent, or addView throws.
        View root = inflater.inflate(R.layout.email_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one ends in a NullPointerException naming its id. */
    @NonNull
    public static EmailLoginBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; each break follows an assignment, so after a
        // break it names the first view not found.
        int id = 0;
        // Any break skips the return and falls through to the throw after this block.
        missingId: {
            id = R.id.email_login_logo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }
            id = R.id.email_login_input;
            EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputEmail == null) {
                break missingId;
            }
            id = R.id.email_login_button;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }
            id = R.id.email_login_progress;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other type throws ClassCastException here.
            return new EmailLoginBinding((LinearLayout) rootView, imageLogo, inputEmail, btnLogin, progressView);
        }
        // getResourceName gives the full "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
