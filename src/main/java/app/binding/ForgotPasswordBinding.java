/*
 * Binds the forgot-password form: a content LinearLayout, a logo, the username field, the submit
 * button, and a FrameLayout overlay and progress bar, all under a FrameLayout root. inflate passes
 * the inflated tree to bind. bind fetches the six children by id in a single loop and stops at the
 * first missing one with a NullPointerException. The submit button is exposed under two field
 * names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvatix.elibrary.android.R;

/** Views of the forgot-password form (forgot_password_fragment). */
public final class ForgotPasswordBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final EditText editUsername;
    @NonNull
    public final Button button;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final ProgressBar progressBar;
    /** The same view as button. */
    @NonNull
    public final Button submitButton;

    public ForgotPasswordBinding(@NonNull FrameLayout root, @NonNull LinearLayout layout, @NonNull ImageView logo, @NonNull EditText editUsername, @NonNull Button button, @NonNull FrameLayout overlay, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.layout = layout;
        this.logo = logo;
        this.editUsername = editUsername;
        this.button = button;
        this.overlay = overlay;
        this.progressBar = progressBar;
        // submitButton is set from the same argument as button, so both fields refer to one view.
        this.submitButton = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that bind can run on it; the parent still
        // provides its layout params.
        View view = inflater.inflate(R.layout.forgot_password_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View view) {
        // Order matters here: found[i] is cast at index i in the constructor call, e.g. found[2]
        // is forgot_username as the EditText and found[3] is forgot_submit as the Button.
        int[] ids = {R.id.forgot_content, R.id.forgot_logo, R.id.forgot_username, R.id.forgot_submit, R.id.forgot_overlay, R.id.forgot_progress};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The loop throws at the first null and names ids[i]; views listed after it are not
            // looked up.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root itself must be a FrameLayout, or this cast throws ClassCastException.
        return new ForgotPasswordBinding((FrameLayout) view, (LinearLayout) found[0], (ImageView) found[1], (EditText) found[2], (Button) found[3], (FrameLayout) found[4], (ProgressBar) found[5]);
    }
}
